/*
 * Opens a swipeable pager over GlobalValue's sorted coupon list at the index passed in
 * EXTRA_POSTION, defaulting to 0. A PagerIndicator is bound to the pager, and both start on that
 * page.
 */
package cn.briroza.kfc.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.briletia.coupon3.rpc.independent.IndCoupon;
import cn.briroza.kfc.R;
import cn.briroza.kfc.adapter.DetailPagerAdapter;
import cn.briroza.kfc.util.GlobalValue;
import cn.briroza.kfc.widget.PagerIndicator;

import java.util.List;

public class DetailActivity extends BaseActivity {

    private ViewPager mPager;
    private DetailPagerAdapter mDetailAdapter;
    private List<IndCoupon> mCouponList;
    private int mPosition;
    private PagerIndicator mIndicator;
    public static final String EXTRA_POSTION = "extra_postion";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mCouponList = GlobalValue.getInstance(this).getSortedCouponList();
        // CouponFragment fills this extra with the tapped row's position minus the list's header
        // count.
        mPosition = getIntent().getIntExtra(EXTRA_POSTION, 0);
        super.onCreate(savedInstanceState);
        mDetailAdapter = new DetailPagerAdapter(this, mCouponList);
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mDetailAdapter);
        mPager.setCurrentItem(mPosition, true);
        mIndicator = (PagerIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
        mIndicator.setCurrentItem(mPosition);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_detail;
    }

}
