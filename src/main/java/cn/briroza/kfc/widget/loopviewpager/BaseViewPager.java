/*
 * Lets a ViewPager's page-turn animation run at a chosen speed. setScrollDuraion reaches the
 * pager's private scroller by reflection and swaps in a FixedScroller that always uses one fixed
 * duration with an ease-out curve. Call it after construction. If the swap fails, the error is
 * logged, the method returns false and the stock scroller stays in place.
 */
package cn.briroza.kfc.widget.loopviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class BaseViewPager extends ViewPager {
	private static final String TAG = "BaseViewPager";
	
	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	public BaseViewPager(Context context) {
		super(context);
	}
	
	public boolean setScrollDuraion(int durationInMillSeconds) {
		boolean result = true;
		try {
			// The field is looked up by its name in the support ViewPager. If it is not found, the
			// lookup throws and the catch below turns that into a false result.
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			FixedScroller fixedScroller = new FixedScroller(getContext(), sInterpolator, durationInMillSeconds);
			scroller.set(this, fixedScroller);
		} catch (Throwable e) {
			Log.v(TAG, "fail to change viewpage's scroll duration. ", e);
			result = false;
		}
		return result;
	}
	
	/**
	 * Both startScroll overloads ignore any duration the pager passes and use mDuration, so every
	 * scroll takes the same time.
	 */
	private static class FixedScroller extends Scroller {
		private int mDuration = 250;
		
		public FixedScroller(Context context, int scrollDuration) {
			super(context);
			mDuration = scrollDuration;
		}
		
		public FixedScroller(Context context, Interpolator interpolator, int scrollDuration) {
			super(context, interpolator);
			mDuration = scrollDuration;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}
		
		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}
	}
	
	/**
	 * Computes (t-1)^3 + 1, so f(0)=0, f(0.5)=0.875 and f(1)=1: motion starts fast and slows as it
	 * ends.
	 */
	private static final Interpolator sInterpolator = new Interpolator() {
	    public float getInterpolation(float t) {
	        t -= 1.0f;
	        return t * t * t + 1.0f;
	    }
	};
}
