/*
 * Stand-in for the pull-to-refresh library's list: a ListView under a pull-to-refresh header.
 * Like the library's list (its loading-layout row), the ListView starts with one header row.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private ListAdapter mAdapter;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onContentChanged();
        }
    };

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        list.addHeaderView(new FrameLayout(context), null, false);
        return list;
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isEmpty() {
        ListAdapter a = getRefreshableView().getAdapter();
        return a == null || a.getCount() == getRefreshableView().getHeaderViewsCount() + getRefreshableView().getFooterViewsCount();
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        getRefreshableView().setAdapter(adapter);
        onContentChanged();
    }
}
