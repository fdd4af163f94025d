package cn.briroza.kfc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.briroza.kfc.R;

/**
 * The main screen: three tabs, coupons (0), the offer wall (1) and settings (2), with "new"
 * badges on the last two. The tab to show comes in the extra "extra_tab_index".
 */
public class MainActivity extends BaseActivity implements OfferWallFragment.OnTaskUpdateListener,
        SettingFragment.OnAppUpdateListener {
    public static final String EXTRA_TAB_INDEX = "extra_tab_index";

    private final Fragment[] mTabs = new Fragment[3];
    private View[] mTabIcons;
    private View mIvOfferNew;
    private View mIvSettingNew;
    private int mCurrentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabIcons = new View[] {findViewById(R.id.iv_coupon), findViewById(R.id.iv_offerwall), findViewById(R.id.iv_setting)};
        mIvOfferNew = findViewById(R.id.iv_offer_new);
        mIvSettingNew = findViewById(R.id.iv_setting_new);
        findViewById(R.id.iv_coupon).setOnClickListener(this);
        findViewById(R.id.rl_offerwall).setOnClickListener(this);
        findViewById(R.id.rl_setting).setOnClickListener(this);
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        showTab(getIntent().getIntExtra(EXTRA_TAB_INDEX, 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(intent.getIntExtra(EXTRA_TAB_INDEX, mCurrentTab));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_coupon:
            showTab(0);
            break;
        case R.id.rl_offerwall:
            showTab(1);
            break;
        case R.id.rl_setting:
            showTab(2);
            break;
        default:
            super.onClick(v);
            break;
        }
    }

    private void showTab(int index) {
        if (index < 0 || index >= mTabs.length || index == mCurrentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            ft.hide(mTabs[mCurrentTab]);
        } else {
            for (Fragment tab : mTabs) {
                if (tab != null) {
                    ft.hide(tab);
                }
            }
        }
        if (mTabs[index] == null) {
            mTabs[index] = index == 0 ? new CouponFragment() : index == 1 ? new OfferWallFragment() : new SettingFragment();
            ft.add(android.R.id.tabcontent, mTabs[index], "tab" + index);
        } else {
            ft.show(mTabs[index]);
        }
        ft.commit();
        mCurrentTab = index;
        for (int i = 0; i < mTabIcons.length; i++) {
            mTabIcons[i].setSelected(i == index);
        }
    }

    @Override
    public void onTaskUpdate(boolean setTaskView) {
        mIvOfferNew.setVisibility(setTaskView ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onAppUpdate(boolean isNeedUpdate, boolean isHasNewMessage) {
        mIvSettingNew.setVisibility(isNeedUpdate || isHasNewMessage ? View.VISIBLE : View.INVISIBLE);
    }
}
