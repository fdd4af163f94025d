package cn.briroza.kfc.widget.loopviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager whose pages loop: swiping past the last page shows the first and the other way round.
 * Its listener and its current item speak of the adapter's own positions.
 */
public class LoopViewPager extends BaseViewPager {
    private LoopPagerAdapterWrapper mWrapper;
    private OnPageChangeListener mOuterListener;
    private boolean mScrollingEnable = true;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnPageChangeListener(new OnPageChangeListener() {
            private int mLastReal = -1;

            @Override
            public void onPageSelected(int position) {
                int real = mWrapper == null ? position : mWrapper.toRealPosition(position);
                if (real != mLastReal) {
                    mLastReal = real;
                    if (mOuterListener != null) mOuterListener.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (mOuterListener != null) {
                    int real = mWrapper == null ? position : mWrapper.toRealPosition(position);
                    mOuterListener.onPageScrolled(real, offset, offsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once a swipe settles on a boundary copy, jump to the page it copies.
                if (mWrapper != null && mWrapper.isLooping() && state == SCROLL_STATE_IDLE) {
                    int current = LoopViewPager.super.getCurrentItem();
                    if (current == 0 || current == mWrapper.getCount() - 1) {
                        LoopViewPager.super.setCurrentItem(mWrapper.toInnerPosition(mWrapper.toRealPosition(current)), false);
                    }
                }
                if (mOuterListener != null) mOuterListener.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        mWrapper = adapter == null ? null : new LoopPagerAdapterWrapper(adapter);
        super.setAdapter(mWrapper);
        if (mWrapper != null) super.setCurrentItem(mWrapper.toInnerPosition(0), false);
    }

    @Override
    public PagerAdapter getAdapter() {
        return mWrapper == null ? null : mWrapper.getRealAdapter();
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOuterListener = listener;
    }

    @Override
    public int getCurrentItem() {
        return mWrapper == null ? super.getCurrentItem() : mWrapper.toRealPosition(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(mWrapper == null ? item : mWrapper.toInnerPosition(item), smoothScroll);
    }

    /** Moves on to the next page, from the last to the first. */
    public void scrollToNextPage() {
        if (mWrapper != null && mWrapper.isLooping()) {
            super.setCurrentItem(super.getCurrentItem() + 1, true);
        }
    }

    public void setScrollingEnable(boolean enable) {
        mScrollingEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollingEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollingEnable && super.onTouchEvent(ev);
    }
}
