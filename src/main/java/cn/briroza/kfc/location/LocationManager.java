/*
 * Gathers location fixes from the system gps, network and passive providers and from the AMap
 * proxy, and keeps one current fix. It stores that fix in PreferenceManager and passes it to a
 * single listener. startLocation and stopLocation post registration and removal to the main
 * looper. Each callback feeds setMLocation, which drops invalid fixes and chooses by provider
 * priority, and getLastLoction rebuilds the stored fix later.
 */
package cn.briroza.kfc.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;

import cn.briroza.kfc.io.PreferenceManager;
import cn.briroza.kfc.util.Constants;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

public class LocationManager implements Constants{
	public interface OnLocationChangedListener{
		public void onLocationChanged(Location location);
	}
	
	/**
	 * One day in milliseconds (86,400,000), passed as the last argument of every putString call in
	 * setLastLocation.
	 */
	private static final long DEFAULT_PERIOD_TIME = 1000 * 60 * 60 * 24;
	
	private static final String GPS_PROVIDER = "gps";
	private static final String NETWORK_PROVIDER = "network";
	private static final String PASSIVE_PROVIDER = "passive";
	private static final String AMAP_PROVIDER = "amap";
	private static final String BAIDU_PROVIDER = "baidu";
	
	private static final String KEY_PROVIDER = "location_provider";
	private static final String KEY_LATITUDE = "location_latitude";
	private static final String KEY_LONGITUDE = "location_longitude";
	
	/**
	 * Update request limits: at most one update per 1000 ms, with no minimum distance.
	 */
	private static final long MIN_TIME_UPDATE = 1000;
	private static final float MIN_DISTANCE_UPDATE = 0;
	/**
	 * Static, so the proxy is shared across instances; stopAmapLocation destroys and clears it.
	 */
	private static LocationManagerProxy mAmapManager;
	private static LocationManager instance = null;

	
	private Context mContext;
	private OnLocationChangedListener mOnLocationChangedListener;
	private Location mLocation;
	
	/**
	 * Each system-provider listener converts its fix with Transformer before passing it to
	 * setMLocation.
	 */
	private LocationListener mGpsListener = new MyLocationListener(){
		@Override
		public void onLocationChanged(Location location) {
			setMLocation(new Transformer().transform(location));
		}
	};
	private LocationListener mNetworkListener = new MyLocationListener(){
		@Override
		public void onLocationChanged(Location location) {
			setMLocation(new Transformer().transform(location));
		}
	};
	
	private LocationListener mPassiveListener = new MyLocationListener(){
		@Override
		public void onLocationChanged(Location location) {
			setMLocation(new Transformer().transform(location));
		}
	};
	
	/**
	 * Tags AMap fixes with provider "amap" so that getProviderPriority ranks them at 3.
	 */
	private AMapLocationListener mAmapListener = new MyLocationListener(){
		@Override
		public void onLocationChanged(AMapLocation location) {
			location.setProvider(AMAP_PROVIDER);
			setMLocation(location);
		}
	};
	
	private LocationManager(Context context){
		this.mContext = context.getApplicationContext();
	}
	
	/**
	 * Synchronized, so concurrent first calls create only one instance; later context arguments
	 * are ignored.
	 */
	public static synchronized LocationManager getInstance(Context context){
		if(instance == null){
			instance = new LocationManager(context);
		}
		return instance;
	}
	
	/**
	 * Registration runs on the main looper because requestLocationUpdates without a Looper
	 * argument needs a looper thread. mLocation is cleared first so the first valid fix of this
	 * run is accepted whatever its provider. Each request sits in its own try, so a missing
	 * provider or a denied permission skips only that one.
	 */
	public void startLocation(){
		new Handler(mContext.getMainLooper()).post(new Runnable() {
			public void run() {
				mLocation = null;
				android.location.LocationManager lm = (android.location.LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
				try{
					lm.requestLocationUpdates(GPS_PROVIDER, MIN_TIME_UPDATE, MIN_DISTANCE_UPDATE, mGpsListener);
				} catch(Exception e){
				}
				try{
					lm.requestLocationUpdates(NETWORK_PROVIDER, MIN_TIME_UPDATE, MIN_DISTANCE_UPDATE, mNetworkListener);
				} catch(Exception e){
				}
				try{
					lm.requestLocationUpdates(PASSIVE_PROVIDER, MIN_TIME_UPDATE, MIN_DISTANCE_UPDATE, mPassiveListener);
				} catch(Exception e){
				}
				try{
					LocationManager.this.startAmapLocation();
				} catch(Exception e){
				}
			}
		});
	}
	
	/**
	 * Mirrors startLocation on the main looper. mLocation is kept, so the last fix stays until the
	 * next start.
	 */
	public void stopLocation(){
		new Handler(mContext.getMainLooper()).post(new Runnable() {
			public void run() {
				android.location.LocationManager lm = (android.location.LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
				try{
					lm.removeUpdates(mGpsListener);
				} catch(Exception e){
				}
				try{
					lm.removeUpdates(mNetworkListener);
				} catch(Exception e){
				}
				try{
					lm.removeUpdates(mPassiveListener);
				} catch(Exception e){
				}
				try{
					LocationManager.this.stopAmapLocation();
				} catch(Exception e){
				}
			}
		});
	}
	
	/**
	 * Picks the best enabled provider for the criteria below and requests updates with the same
	 * time and distance limits as the system providers.
	 */
	private void startAmapLocation() {
		mAmapManager = LocationManagerProxy.getInstance(mContext);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE); // 低精度
		criteria.setAltitudeRequired(false); // 不要求海拔
		criteria.setBearingRequired(false); // 不要求方位
		criteria.setCostAllowed(false); // 不允许有花费
		// 获取最佳服务对象
		String provider = mAmapManager.getBestProvider(criteria, true);
		mAmapManager.requestLocationData(provider, MIN_TIME_UPDATE, MIN_DISTANCE_UPDATE, mAmapListener);
	}
	
	/**
	 * When no proxy exists, it only clears the field.
	 */
	private void stopAmapLocation(){
		if(mAmapManager != null){
			mAmapManager.removeUpdates(mAmapListener);
			mAmapManager.destroy();
		}
		mAmapManager = null;
	}
	
	/**
	 * Stores the provider and coordinates as strings under fixed keys, so only the latest accepted
	 * fix is kept.
	 */
	private void setLastLocation(Location location){
		String provider = location.getProvider();
		String strLatitude = String.valueOf(location.getLatitude());
		String strLongitude = String.valueOf(location.getLongitude());
		PreferenceManager.getInstance(mContext).putString(KEY_PROVIDER, provider, DEFAULT_PERIOD_TIME);
		PreferenceManager.getInstance(mContext).putString(KEY_LATITUDE, strLatitude, DEFAULT_PERIOD_TIME);
		PreferenceManager.getInstance(mContext).putString(KEY_LONGITUDE, strLongitude, DEFAULT_PERIOD_TIME);
	}
	
	/**
	 * With nothing stored, the defaults give a Location with an empty provider at 0.0, 0.0;
	 * isLocValid would reject it, but this method does not check it.
	 */
	public Location getLastLoction(){
		String provider = PreferenceManager.getInstance(mContext).getString(KEY_PROVIDER, "");
		String strLatitude = PreferenceManager.getInstance(mContext).getString(KEY_LATITUDE, "0.0");
		String strLongitude = PreferenceManager.getInstance(mContext).getString(KEY_LONGITUDE, "0.0");
		double latitude = Double.valueOf(strLatitude);
		double longitude = Double.valueOf(strLongitude);
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}
	
	/**
	 * Rejects fixes within 0.0001 degrees of (0, 0) or of (-1, -1) on both axes, and any fix
	 * outside longitude ±180 or latitude ±90. Example: latitude 0.00005 with longitude 0.00003 is
	 * rejected, while latitude 0.00005 with longitude 1 passes.
	 */
	private boolean isLocValid(Location loc) {
		if (Math.abs(loc.getLongitude()) < 0.0001
				&& Math.abs(loc.getLatitude()) < 0.0001) {
			return false;
		}
		if (Math.abs(loc.getLongitude() - (-1.00)) < 0.0001
				&& Math.abs(loc.getLatitude() - (-1.00)) < 0.0001) {
			return false;
		}
		if (Math.abs(loc.getLongitude()) > 180
				|| Math.abs(loc.getLatitude()) > 90) {
			return false;
		}
		return true;
	}
	
	
	/**
	 * No-op implementation of both listener interfaces, so each anonymous listener overrides only
	 * the callback it uses.
	 */
	private class MyLocationListener implements LocationListener, AMapLocationListener{
		@Override
		public void onLocationChanged(Location location) {
			
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		}

		@Override
		public void onProviderEnabled(String provider) {
			
		}

		@Override
		public void onProviderDisabled(String provider) {
			
		}

		@Override
		public void onLocationChanged(AMapLocation location) {
			
		}
	}
	
	/**
	 * Null and invalid fixes are dropped. A new fix replaces the current one only if its
	 * provider's priority is at least as high. startLocation clears mLocation, so each run takes
	 * the first fix it gets.
	 */
	private void setMLocation(Location location){
		if(location == null || !isLocValid(location))return;
		if(mLocation == null){
			mLocation = location;
			setLastLocation(mLocation);
			notifyLocation(mLocation);
		}else{
			String mProvider = mLocation.getProvider();
			String provider = location.getProvider();
			int mPriority = getProviderPriority(mProvider), priority = getProviderPriority(provider);
			// Equal priority also replaces, so a newer fix from the same provider wins. Example:
			// with a current gps fix (5), a new network fix (2) is dropped, while a gps fix
			// arriving over a network fix replaces it.
			if(priority >= mPriority){
				mLocation = location;
				setLastLocation(location);
				notifyLocation(location);
			}
		}
	}
	
	/**
	 * Ranks GPS_PROVIDER 5, BAIDU_PROVIDER 4, AMAP_PROVIDER 3, NETWORK_PROVIDER 2 and
	 * PASSIVE_PROVIDER 1; any other name gives 0.
	 */
	private int getProviderPriority(String provider){
		if(provider.equals(PASSIVE_PROVIDER)){
			return 1;
		}else if(provider.equals(NETWORK_PROVIDER)){
			return 2;
		}else if(provider.equals(GPS_PROVIDER)){
			return 5;
		}else if(provider.equals(AMAP_PROVIDER)){
			return 3;
		}else if(provider.equals(BAIDU_PROVIDER)){
			return 4;
		}
		return 0;
	}
	
	/**
	 * Does nothing when no listener is set. Only one listener is held, and
	 * setOnLocationChangedListener replaces it.
	 */
	private void notifyLocation(Location location){
		if(mOnLocationChangedListener != null) mOnLocationChangedListener.onLocationChanged(location);
	}
	
	public void setOnLocationChangedListener(OnLocationChangedListener l){
		this.mOnLocationChangedListener = l;
	}
	
}
