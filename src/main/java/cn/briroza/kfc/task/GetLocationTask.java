/*
 * On a worker thread, waits up to 10 seconds for a location from LocationManager, then matches it
 * against the cached address list and stores the result in GlobalValue. onLocationChanged records
 * the location and wakes the waiting thread through this object's monitor. The listener gets
 * OnLocatedFail when no location came, OnLocatedSuccess when a cached address lies within 100 m,
 * and OnGetLocate otherwise.
 */
package cn.briroza.kfc.task;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import cn.briroza.kfc.location.LocationManager;
import cn.briroza.kfc.model.MAddress;
import cn.briroza.kfc.util.GlobalValue;

import java.util.List;

public class GetLocationTask extends AsyncTask<Void, Void, Void> implements LocationManager.OnLocationChangedListener{
	private static final float MIN_ADDRESS_DISTANCE = 100;
	private static final int SLEEP_TIME = 10000;

	private Context mContext;
	private OnLocationTaskListener mOnLocationTaskListener;
	private Location mLocation;
	
	public interface OnLocationTaskListener{
		public void OnGetLocate(Location l);
		public void OnLocatedSuccess(MAddress mAddress);
		public void OnLocatedFail();
	}
	
	public GetLocationTask(Context context) {
		mContext = context;
		mLocation = null;
	}

	public void setOnLocationTaskListener(OnLocationTaskListener l){
		mOnLocationTaskListener = l;
	}
	
	@Override
	protected Void doInBackground(Void... arg0) {
		
		LocationManager.getInstance(mContext).setOnLocationChangedListener(this);
		LocationManager.getInstance(mContext).startLocation();
		synchronized (this) {
            try {
                // The wait ends early when onLocationChanged calls notify. A location delivered
                // before the wait begins still counts, since mLocation is read after the timeout.
                // Interruption is ignored.
                wait(SLEEP_TIME);
            } catch (InterruptedException e) {
            }
        }
		LocationManager.getInstance(mContext).stopLocation();
		if(mLocation == null){
			// Listener methods are called from doInBackground, so they run off the main thread.
			if(mOnLocationTaskListener != null){
				mOnLocationTaskListener.OnLocatedFail();
			}
		}else{
			String address = getCacheAddress();
			MAddress mAddress = new MAddress();
			mAddress.latitude = mLocation.getLatitude();
			mAddress.longitude = mLocation.getLongitude();
			mAddress.address = address;
			// The address is stored even when no cached address matched, in which case its text is
			// null.
			GlobalValue.getInstance(mContext).setAddress(mAddress);
			if(address != null){
				if(mOnLocationTaskListener != null){
					mOnLocationTaskListener.OnLocatedSuccess(mAddress);
				}
			}else if(mOnLocationTaskListener != null){
				mOnLocationTaskListener.OnGetLocate(mLocation);
			}
		}
		return null;
	}

	@Override
	public void onLocationChanged(Location location) {
		mLocation = location;
		synchronized (this) {
		    notify();
		}
	}

	private String getCacheAddress(){
		String address = null;
		List<MAddress> mAddressList = GlobalValue.getInstance(mContext).getAddressList();
		float minDistance = Float.MAX_VALUE;
		for(MAddress mAddress : mAddressList){
			Location location = new Location("kfc");
			location.setLatitude(mAddress.latitude);
			location.setLongitude(mAddress.longitude);
			float distance = mLocation.distanceTo(location);
			// Keeps the nearest cached address closer than 100 m. For example, entries at 40 m and
			// 80 m yield the 40 m one, and no entry under 100 m yields null.
			if(distance < MIN_ADDRESS_DISTANCE){
				if(distance < minDistance){
					minDistance = distance;
					address = mAddress.address;
				}
			}
		}
		return address;
	}
}
