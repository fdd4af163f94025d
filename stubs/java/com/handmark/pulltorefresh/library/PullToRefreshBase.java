/*
 * Stand-in for the pull-to-refresh library: a vertical layout with a text header above the
 * refreshable view. Pulling the view down from its top past a threshold and releasing starts a
 * refresh (the header says so) and calls the listener; onRefreshComplete hides the header again.
 * With setShowRefreshTextWhenEmpty(true) the header shows the pull label while the list is empty.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_THRESHOLD_DP = 60;

    private final TextView mHeader;
    private final T mRefreshableView;
    private OnRefreshListener<T> mListener;
    private CharSequence mPullLabel = "Pull to refresh";
    private CharSequence mReleaseLabel = "Release to refresh";
    private CharSequence mRefreshingLabel = "Loading...";
    private boolean mRefreshing;
    private boolean mShowTextWhenEmpty;
    private float mDownY = -1;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mHeader.setPadding(pad, pad, pad, pad);
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first row at its top, so that a pull may start. */
    protected abstract boolean isReadyForPull();

    /** Whether the refreshable view has no content. */
    protected abstract boolean isEmpty();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                mPullLabel = label;
                updateHeader(false);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                mRefreshingLabel = label;
                updateHeader(false);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                mReleaseLabel = label;
                updateHeader(false);
            }
        };
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    public void setShowRefreshTextWhenEmpty(boolean show) {
        mShowTextWhenEmpty = show;
        updateHeader(false);
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows the refreshing state and calls the listener, as a completed pull does. */
    public final void setRefreshing() {
        if (mRefreshing) return;
        mRefreshing = true;
        updateHeader(false);
        if (mListener != null) mListener.onRefresh(this);
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        updateHeader(false);
    }

    /** Called by subclasses when the content changes. */
    protected final void onContentChanged() {
        updateHeader(false);
    }

    private void updateHeader(boolean pastThreshold) {
        if (mRefreshing) {
            mHeader.setText(mRefreshingLabel);
            mHeader.setVisibility(VISIBLE);
        } else if (mDownY >= 0 && mHeader.getVisibility() == VISIBLE && !(mShowTextWhenEmpty && isEmpty())) {
            mHeader.setText(pastThreshold ? mReleaseLabel : mPullLabel);
        } else if (mShowTextWhenEmpty && isEmpty()) {
            mHeader.setText(pastThreshold ? mReleaseLabel : mPullLabel);
            mHeader.setVisibility(VISIBLE);
        } else {
            mHeader.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = !mRefreshing && isReadyForPull() ? ev.getY() : -1;
            return false;
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && mDownY >= 0 && ev.getY() - mDownY > touchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDownY < 0) return super.onTouchEvent(ev);
        boolean past = ev.getY() - mDownY > PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mHeader.setVisibility(VISIBLE);
                updateHeader(past);
                return true;
            case MotionEvent.ACTION_UP:
                mDownY = -1;
                if (past) {
                    setRefreshing();
                } else {
                    updateHeader(false);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                updateHeader(false);
                return true;
            default:
                return true;
        }
    }

    private float touchSlop() {
        return 8 * getResources().getDisplayMetrics().density;
    }
}
