/*
 * A horizontally scrolling strip of indicator views tied to a ViewPager that keeps the selected
 * indicator centred. setViewPager binds the pager, becomes its page change listener and builds one
 * view per page through notifyDataSetChanged. Page selections and indicator clicks both go through
 * setCurrentItem, which marks the selected child and posts a centring scroll through
 * animateToView. Page events are passed on to the listener set with setOnPageChangeListener,
 * because the pager's own listener slot is taken by this view.
 */
package cn.briroza.kfc.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class PagerIndicator extends HorizontalScrollView implements
        ViewPager.OnPageChangeListener {
    private final LinearLayout mLayout;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mLayout = new LinearLayout(context);
        // The row wraps its content, so it can grow wider than this view and be scrolled.
        addView(mLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The pending centring scroll, or null once it has run; the attach and detach callbacks repost
     * or drop it.
     */
    private Runnable mSelector;

    /* --------------------Animation-------------------- */

    private void animateToView(int pos) {
        final View view = mLayout.getChildAt(pos);
        // Only the latest selection scrolls: an earlier pending runnable is removed before the new
        // one is posted.
        if (mSelector != null) {
            removeCallbacks(mSelector);
        }
        mSelector = new Runnable() {
            public void run() {
                // Centres the child: with a child left of 300, a child width of 100 and a strip
                // width of 400, the scroll goes to 300 - (400 - 100) / 2 = 150.
                int scrollPos = view.getLeft()
                        - (getWidth() - view.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                mSelector = null;
            }
        };
        // Posted rather than run at once, so the child's position and the widths come from a
        // finished layout.
        post(mSelector);
    }

    /* --------------------View & Adapter-------------------- */

    /**
     * If a scroll is pending, post it again once the view is attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSelector != null) {
            post(mSelector);
        }
    }

    /**
     * If a scroll is pending, remove it when the view is detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSelector != null) {
            removeCallbacks(mSelector);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset,
                    positionOffsetPixels);
        }
    }

    /**
     * Setting selected indicator.
     */
    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    /**
     * Rebuilds the indicators from the ViewPager's adapter.
     */
    public void notifyDataSetChanged() {
        mLayout.removeAllViews();
        // The pager's adapter must also implement PagerIndicatorAdapter, and setViewPager must
        // have bound a pager first.
        PagerIndicatorAdapter adapter = (PagerIndicatorAdapter) mViewPager
                .getAdapter();
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View view = adapter.getIndicatorView(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
            mLayout.addView(view);
        }
        // Rebuilding always resets the selection, and the pager, to the first page.
        setCurrentItem(0);
        requestLayout();
    }

    /**
     * Binding with ViewPager.
     */
    public void setViewPager(ViewPager view) {
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
        }
        PagerAdapter adapter = view.getAdapter();
        // A pager with no adapter is not bound; its adapter has to be set first.
        if (adapter == null) {
            return;
        }
        mViewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /* --------------------Set Current Item-------------------- */

    /**
     * Sets the ViewPager's current item and marks the matching indicator as selected.
     */
    public void setCurrentItem(int item) {
        // Does nothing until a pager is bound; an item with no matching child leaves every
        // indicator unselected.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
            final int tabCount = mLayout.getChildCount();
            for (int i = 0; i < tabCount; i++) {
                final View child = mLayout.getChildAt(i);
                final boolean isSelected = i == item;
                child.setSelected(isSelected);
                if (isSelected) {
                    animateToView(item);
                }
            }
        }
    }

    /**
     * Sets the listener to be called when a view pager page is selected.
     *
     * @param listener The listener to call
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void fling(int velocityX) {
        // Quartering the velocity makes a fling travel less far than the platform default.
        super.fling(velocityX / 4);
    }
}
