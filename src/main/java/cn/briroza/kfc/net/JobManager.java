/*
 * Downloads the big picture of every coupon in the GlobalValue list, one at a time, through
 * ImageManager's async loader. Each successful callback re-enters getImage, which picks the first
 * coupon whose image is not yet stored. The chain therefore ends on its own once all images exist,
 * or at the first failure. Listeners receive (state, done, total), where done counts coupons whose
 * image file exists. stop only clears a flag: a load already in flight still completes, and the
 * next getImage call then reports STATE_NO.
 */
package cn.briroza.kfc.net;

import android.content.Context;
import android.graphics.Bitmap;

import cn.briletia.coupon3.rpc.independent.IndCoupon;
import cn.briroza.kfc.io.ImageManager;
import cn.briroza.kfc.util.GlobalValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JobManager implements ImageManager.OnImageLoadListener {
	
	public static final int STATE_NO = 0; // 未启动
	public static final int STATE_ING = 1; // 下载中
	public static final int STATE_FAIL = 2; // 下载失败
	public static final int STATE_YES = 3; // 下载完成
	
	private static JobManager instance = null;

	private boolean isRunning;
	
	/**
	 * True while an async load is outstanding. This lets start resume a stopped chain just by
	 * setting isRunning, because the pending callback will continue it.
	 */
	private boolean isLoading;
	
	private List<OnJobStateChangedListener> mListenerList;

	private Context mContext;
	
	private List<IndCoupon> mList; // 本地所有Coupon
	
	private JobManager(Context context) {
		mContext = context;
		mListenerList = new ArrayList<OnJobStateChangedListener>();
		isRunning = false;
	}

	/**
	 * Only the Context from the first call is kept; later arguments are ignored.
	 */
	public static JobManager getInstance(Context context) {
		if (instance == null) {
			synchronized (JobManager.class) {
				if (instance == null) {
					instance = new JobManager(context);
				}
			}
		}
		return instance;
	}

	public void start() {
		if (!isRunning) {
			isRunning = true;
			mList = GlobalValue.getInstance(mContext).getCouponList();
			// If a load from an earlier run is still pending, its callback continues the chain, so
			// no second load is started.
			if (!isLoading) {
				getImage(mContext, mList);
			}
		}
	}
	
	public void stop() {
		isRunning = false;
	}
	
	public boolean isRunning() {
		return isRunning;
	}
	
	public void addOnJobStateChangedListener(OnJobStateChangedListener listener) {
		mListenerList.add(listener);
	}
	
	public void removeOnJobStateChangedListener(OnJobStateChangedListener listener) {
		mListenerList.remove(listener);
	}
	
	public void getCurrentState(OnJobStateChangedListener listener) {
		List<IndCoupon> list = GlobalValue.getInstance(mContext).getCouponList();
		int total = list.size();
		int done = getCurrentDone(list);
		
		if (isRunning) { // 下载中，返回进度
			listener.onJobStateChanged(STATE_ING, done, total);
		} else { // 未下载
			// When not running, STATE_YES is sent only if the list is non-empty and every image
			// exists. For example, total 5 with done 5 gives STATE_YES, while done 3 or total 0
			// gives STATE_NO.
			if (total == 0 || done < total) {
				listener.onJobStateChanged(STATE_NO, 0, 0);
			} else { // 下载完成
				listener.onJobStateChanged(STATE_YES, 0, 0);
			}
		}
	}

	private synchronized int getCurrentDone(List<IndCoupon> list) {
		if (list == null) {
			return 0;
		}
		int done = 0;
		for (IndCoupon coupon : list) {
			// Counts by whether a file exists at the mapped path, whereas getNextCoupon asks
			// ImageManager.isImageExists.
			File f = ImageManager.getInstance(mContext).getFileFromUrl(coupon.getBig_pic_url());
			if (f.exists()) {
				done++;
			}
		}
		return done;
	}
	
	private void getImage(Context context, List<IndCoupon> list) {
		// 如果列表为空则终止任务
		if (list == null || list.size() == 0) {
			stop();
			for (OnJobStateChangedListener l : mListenerList) {
				l.onJobStateChanged(STATE_NO, 0, 0);
			}
			return; // 终止任务
		}
		IndCoupon nextCoupon = getNextCoupon();
		if (nextCoupon == null) { // 如果没有下一个任务则任务完成
			stop();
			for (OnJobStateChangedListener l : mListenerList) {
				l.onJobStateChanged(STATE_YES, 0, 0);
			}
			return;
		} else {
			// Example: three coupons with one image stored reports STATE_ING, 1, 3, then requests
			// the first missing image.
			if (isRunning) { // 继续下一个任务
				int total = list.size();
				int done = getCurrentDone(list);
				for (OnJobStateChangedListener l : mListenerList) {
					l.onJobStateChanged(STATE_ING, done, total);
				}
				isLoading = true;
				ImageManager.getInstance(context).loadImageAsync(nextCoupon.getBig_pic_url(), this);
			} else { // 任务终止
				for (OnJobStateChangedListener l : mListenerList) {
					l.onJobStateChanged(STATE_NO, 0, 0);
				}
			}
		}
	}

	private IndCoupon getNextCoupon() {
		try {
			List<IndCoupon> list = GlobalValue.getInstance(mContext).getCouponList();
			for (IndCoupon coupon : list) {
				if (!ImageManager.getInstance(mContext).isImageExists(coupon.getBig_pic_url())) {
					return coupon;
				}
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	@Override
	public void OnLoadedSuccess(String url, Bitmap bitmap) {
		isLoading = false;
		if (bitmap != null) {
			// Continues with the list captured in start, while getNextCoupon rereads GlobalValue.
			getImage(mContext, mList);
		} else { // 终止任务
			stop();
			for (OnJobStateChangedListener l : mListenerList) {
				l.onJobStateChanged(STATE_FAIL, 0, 0);
			}
		}
	}

	@Override
	public void OnLoadedFail() { // 终止任务
		isLoading = false;
		stop();
		for (OnJobStateChangedListener l : mListenerList) {
			l.onJobStateChanged(STATE_FAIL, 0, 0);
		}
	}
	
	public interface OnJobStateChangedListener {
		public void onJobStateChanged(int state, int done, int total);
	}
	
}
