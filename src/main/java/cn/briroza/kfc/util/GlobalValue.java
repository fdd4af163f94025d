package cn.briroza.kfc.util;

import android.content.Context;

import cn.briletia.coupon3.rpc.independent.IndCoupon;
import cn.briletia.coupon3.rpc.independent.SubShop;
import cn.briletia.coupon3.rpc.independent.TimePeriod;
import cn.briletia.coupon3.rpc.independent.Version;
import cn.briroza.kfc.io.PersistenceManager;
import cn.briroza.kfc.model.MAddress;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The data the screens share: the coupon list, the shops near the last place, the places found so
 * far, the starred coupons and the last version check. Lists and maps are read from what the tasks
 * and screens saved in PersistenceManager; the shop list, place list and star map are kept as one
 * instance each, which callers change in place.
 */
public class GlobalValue {

	private static final String KEY_COUPON_LIST = "key_coupon_list";
	private static final String KEY_SHOP_LIST = "key_shop_list";
	private static final String KEY_MADDRESS = "key_maddress";
	private static final String KEY_ADDRESS_CACHE_LIST = "key_address_cache_list";
	private static final String KEY_STAR_MAP = "key_star_map";

	/** The tags of the tag window that are no coupon tag: every coupon, and the starred ones. */
	public static final String TAG_ALL = "查看全部";
	public static final String TAG_STAR = "查看星标";

	private static GlobalValue mInstance;
	private Context mContext;
	private List<SubShop> mShopList;
	private List<MAddress> mAddressList;
	private HashMap<Integer, Boolean> mStarMap;
	private MAddress mAddress;
	private Version mVersion;
	private String mTag = TAG_ALL;

	public static synchronized GlobalValue getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new GlobalValue(context.getApplicationContext());
		}
		return mInstance;
	}

	private GlobalValue(Context context) {
		mContext = context;
	}

	private Object read(String key) {
		return PersistenceManager.getInstance(mContext).getObject(key);
	}

	/**
	 * The coupon list GetCouponTask saved last, in the server's order; empty when there is none.
	 */
	@SuppressWarnings("unchecked")
	public List<IndCoupon> getCouponList() {
		Object list = read(KEY_COUPON_LIST);
		return list instanceof List ? new ArrayList<IndCoupon>((List<IndCoupon>) list) : new ArrayList<IndCoupon>();
	}

	/**
	 * The coupons of the tag last asked for (all coupons at first).
	 */
	public synchronized List<IndCoupon> getSortedCouponList() {
		return getSortedCouponList(mTag);
	}

	/**
	 * The coupons of a tag: TAG_ALL gives every coupon, TAG_STAR the starred ones, any other tag the
	 * coupons that carry it. Coupons usable at this time of day come first, each group in the
	 * server's order. The tag is kept for getSortedCouponList().
	 */
	public synchronized List<IndCoupon> getSortedCouponList(String tag) {
		mTag = tag;
		List<IndCoupon> result = new ArrayList<IndCoupon>();
		for (IndCoupon coupon : getCouponList()) {
			if (TAG_ALL.equals(tag)) {
				result.add(coupon);
			} else if (TAG_STAR.equals(tag)) {
				Boolean star = getStarMap().get(coupon.getId());
				if (star != null && star) {
					result.add(coupon);
				}
			} else if (coupon.getTags() != null && coupon.getTags().contains(tag)) {
				result.add(coupon);
			}
		}
		Calendar calendar = Calendar.getInstance();
		final int now = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);
		// A stable sort: usable coupons move up, the order within each group stays.
		Collections.sort(result, new Comparator<IndCoupon>() {
			@Override
			public int compare(IndCoupon c1, IndCoupon c2) {
				return (isTimeAvailable(c2, now) ? 1 : 0) - (isTimeAvailable(c1, now) ? 1 : 0);
			}
		});
		return result;
	}

	/**
	 * As the coupon list shows it: the first valid period, both ends included, as HHmm numbers.
	 */
	private static boolean isTimeAvailable(IndCoupon coupon, int now) {
		List<TimePeriod> periods = coupon.getValid_time_periods();
		if (periods == null || periods.isEmpty()) {
			return false;
		}
		try {
			return Integer.valueOf(periods.get(0).getStart_time()) <= now
					&& now <= Integer.valueOf(periods.get(0).getEnd_time());
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * The shops GetShopTask found last, nearest first; never null, refilled in place.
	 */
	@SuppressWarnings("unchecked")
	public synchronized List<SubShop> getShopList() {
		if (mShopList == null) {
			Object list = read(KEY_SHOP_LIST);
			mShopList = list instanceof List ? new ArrayList<SubShop>((List<SubShop>) list) : new ArrayList<SubShop>();
		}
		return mShopList;
	}

	/**
	 * The places found so far with their addresses; never null, added to in place.
	 */
	@SuppressWarnings("unchecked")
	public synchronized List<MAddress> getAddressList() {
		if (mAddressList == null) {
			Object list = read(KEY_ADDRESS_CACHE_LIST);
			mAddressList = list instanceof List ? new ArrayList<MAddress>((List<MAddress>) list) : new ArrayList<MAddress>();
		}
		return mAddressList;
	}

	/**
	 * The current place: the one set last, else the one the shops were last fetched for, else an
	 * empty one.
	 */
	public synchronized MAddress getMAddress() {
		if (mAddress == null) {
			Object address = read(KEY_MADDRESS);
			mAddress = address instanceof MAddress ? (MAddress) address : new MAddress();
		}
		return mAddress;
	}

	public synchronized void setAddress(MAddress address) {
		mAddress = address;
	}

	/**
	 * Starred state by coupon id; never null, changed in place.
	 */
	@SuppressWarnings("unchecked")
	public synchronized HashMap<Integer, Boolean> getStarMap() {
		if (mStarMap == null) {
			Object map = read(KEY_STAR_MAP);
			mStarMap = map instanceof HashMap ? (HashMap<Integer, Boolean>) map : new HashMap<Integer, Boolean>();
		}
		return mStarMap;
	}

	/** The last version check, or null before one succeeded. */
	public synchronized Version getVersion() {
		return mVersion;
	}

	public synchronized void setVersion(Version version) {
		mVersion = version;
	}

	/**
	 * The title bar's landscape for this time of day: "dawn" 5-7 h, "day" 8-16 h, "dusk" 17-18 h,
	 * "night" otherwise.
	 */
	public String getTitlebarBkgTag() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour >= 5 && hour < 8) {
			return "dawn";
		} else if (hour >= 8 && hour < 17) {
			return "day";
		} else if (hour >= 17 && hour < 19) {
			return "dusk";
		}
		return "night";
	}
}
