/*
 * Shows two fragment pages, downloads first and sign-in second, in a ViewPager with a text tab for
 * each. Swiping fires onPageSelected and tapping a tab fires onClick, and both end in
 * refreshTabState. That method moves the pager and marks exactly one tab as selected, which keeps
 * page and tabs in step.
 */
package cn.briroza.kfc.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.briroza.kfc.R;

import java.util.ArrayList;

public class TaskListActivity extends BaseActivity implements View.OnClickListener {
	private static final int DOWNLOAD_TAB = 0;

	private static final int SIGN_TAB = 1;

	private ViewPager mPager;

	/**
	 * Index of the page shown; 0 is the download tab and any other value is treated as the sign-in
	 * tab.
	 */
	private int mCurrIndex = 0;

	private TextView mDownloadList;

	private TextView mSignList;

	private ArrayList<Fragment> mFragmentList;

	@Override
	protected int getLayout() {
		return R.layout.activity_task_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initElement();
	}

	private void initElement() {
		mPager = (ViewPager) findViewById(R.id.pager);
		mDownloadList = (TextView) findViewById(R.id.tv_download_list);
		mSignList = (TextView) findViewById(R.id.tv_sign_list);
		mDownloadList.setOnClickListener(this);
		mSignList.setOnClickListener(this);

		// The list must be filled before setAdapter, since the adapter reads it for both the page
		// count and each page.
		mFragmentList = new ArrayList<Fragment>();
		mFragmentList.add(new DownloadTaskListFragment());
		mFragmentList.add(new SignInTaskListFragment());

		mPager.setAdapter(mAdapter);
		// The page listener is attached only after this, so the download tab is marked selected by
		// hand.
		mPager.setCurrentItem(0);
		mDownloadList.setSelected(true);
		mPager.setOnPageChangeListener(new OnPageChangeListener());
	}

	private class OnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Both known positions take the same path; any other position leaves the tabs as they
			// are.
			switch (position) {
			case DOWNLOAD_TAB:
				refreshTabState(position);
				break;
			case SIGN_TAB:
				refreshTabState(position);
				break;
			}
		}
	}

	private void refreshTabState(int position) {
		mCurrIndex = position;
		mPager.setCurrentItem(mCurrIndex);
		if (mCurrIndex == 0) {
			mSignList.setSelected(false);
			mDownloadList.setSelected(true);
		} else {
			mDownloadList.setSelected(false);
			mSignList.setSelected(true);
		}
	}

	/**
	 * Created with the field initializers, before onCreate runs, but it reads mFragmentList only
	 * when the pager asks for pages, by which time initElement has filled it.
	 */
	private FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(
			getSupportFragmentManager()) {

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_download_list:
			refreshTabState(DOWNLOAD_TAB);
			break;

		case R.id.tv_sign_list:
			refreshTabState(SIGN_TAB);
			break;

		default:
			break;
		}
	}

}
