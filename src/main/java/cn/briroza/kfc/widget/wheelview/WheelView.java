package cn.briroza.kfc.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.briroza.kfc.widget.wheelview.adapters.WheelViewAdapter;

/**
 * A vertical wheel of items: the current item stands in the middle of the visible ones, and
 * dragging the wheel up or down moves the current item one row per item height. A cyclic wheel
 * wraps round at its ends; otherwise it stops there. A tap on a row above or below makes it the
 * current one.
 */
public class WheelView extends LinearLayout {
    private WheelViewAdapter mAdapter;
    private int mVisibleItems = 5;
    private boolean mCyclic;
    private int mCurrentItem;
    private float mLastY;
    private float mDragged;
    private boolean mMoved;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        rebuild();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        rebuild();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        rebuild();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) return;
        if (mCyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        if (index != mCurrentItem) {
            mCurrentItem = index;
            rebuild();
        }
    }

    private void rebuild() {
        removeAllViews();
        if (mAdapter == null) return;
        int count = mAdapter.getItemsCount();
        int half = mVisibleItems / 2;
        for (int i = mCurrentItem - half; i < mCurrentItem - half + mVisibleItems; i++) {
            int index = mCyclic && count > 0 ? ((i % count) + count) % count : i;
            View item = index >= 0 && index < count ? mAdapter.getItem(index, null, this) : mAdapter.getEmptyItem(null, this);
            if (item == null) continue;
            item.setAlpha(i == mCurrentItem ? 1f : 0.4f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int itemHeight() {
        return getChildCount() == 0 ? 1 : Math.max(1, getHeight() / getChildCount());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragged = 0;
                mMoved = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragged += ev.getY() - mLastY;
                mLastY = ev.getY();
                while (Math.abs(mDragged) >= itemHeight()) {
                    mMoved = true;
                    int step = mDragged > 0 ? -1 : 1;
                    mDragged += step * itemHeight();
                    setCurrentItem(mCurrentItem + step);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    int row = (int) (ev.getY() / itemHeight());
                    setCurrentItem(mCurrentItem + row - mVisibleItems / 2);
                }
                return true;
            default:
                return true;
        }
    }
}
