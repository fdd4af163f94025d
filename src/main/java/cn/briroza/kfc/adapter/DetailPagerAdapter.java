/*
 * Supplies ViewPager pages with full coupon details (large image, name, price, expiry date, valid
 * times and a star toggle) and small thumbnails for a pager indicator. Each position's page is
 * inflated once and cached in mDetailArray. instantiateItem rebinds the cached view and adds it to
 * the container, and destroyItem removes it again. Star state uses the shared GlobalValue map and
 * is saved under "key_star_map", the same as in CouponAdapter.
 */
package cn.briroza.kfc.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.briletia.coupon3.rpc.independent.IndCoupon;
import cn.briletia.coupon3.rpc.independent.TimePeriod;
import cn.briroza.kfc.R;
import cn.briroza.kfc.io.PersistenceManager;
import cn.briroza.kfc.util.GlobalValue;
import cn.briroza.kfc.widget.AsyncImageView;
import cn.briroza.kfc.widget.MImageView;
import cn.briroza.kfc.widget.PagerIndicatorAdapter;
import cn.briroza.kfc.widget.StarToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class DetailPagerAdapter extends PagerAdapter implements PagerIndicatorAdapter {

    private Context mContext;
    private List<IndCoupon> mCouponList;
    /**
     * Page views by position. Entries are never removed, so each position is inflated at most once
     * and its views stay in memory for the adapter's lifetime.
     */
    private SparseArray<View> mDetailArray;
    /**
     * Taken once at construction and used only for reading the initial star state. The click
     * handler fetches the map from GlobalValue again.
     */
    private HashMap<Integer, Boolean> mStarMap;

    public DetailPagerAdapter(Context context, List<IndCoupon> couponList) {
        mContext = context;
        mCouponList = couponList;
        mDetailArray = new SparseArray<View>();
        mStarMap = GlobalValue.getInstance(mContext).getStarMap();
    }

    @Override
    public int getCount() {
        return mCouponList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == obj;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // A cached page keeps its ViewHolder in the view tag, so rebinding skips the findViewById
        // lookups.
        View view = mDetailArray.get(position);
        final ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_pager_detail, null);
            holder.mName = (TextView) view.findViewById(R.id.tv_name);
            holder.mPrice = (TextView) view.findViewById(R.id.tv_price);
            holder.mAivCoupon = (AsyncImageView) view.findViewById(R.id.aiv_coupon);
            holder.mData = (TextView) view.findViewById(R.id.tv_date);
            holder.mTime = (TextView) view.findViewById(R.id.tv_time);
            mDetailArray.put(position, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final IndCoupon coupon = mCouponList.get(position);
        // With a null coupon the view is returned without being added to the container.
        if (coupon != null) {

            /**
             * 图片
             */
            holder.mAivCoupon.setProgressBarVisible(false);
            holder.mAivCoupon.setImageViewHeightAuto();
            holder.mAivCoupon.setImageResource(R.drawable.ic_kfc_loading_big);
            holder.mAivCoupon.setImageUrl(coupon.getBig_pic_url());

            /**
             * 名称
             */
            holder.mName.setText(coupon.getName());

            /**
             * 价格
             */
            holder.mPrice.setText("￥" + coupon.getPrice());

            /**
             * 日期
             */
            Calendar calendar = Calendar.getInstance();
            // Expire time is read as epoch milliseconds. The month gets one added because
            // Calendar.MONTH counts from 0, so a January expiry shows month 1.
            calendar.setTimeInMillis(coupon.getExpire_time());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int days = calendar.get(Calendar.DAY_OF_MONTH);
            holder.mData.setText(year + "年" + month + "月" + days + "日");

            /**
             * 时间
             */
            TimePeriod timePeriod = (TimePeriod) coupon.getValid_time_periods().get(0);
            String startTime = timePeriod.getStart_time();
            String endTime = timePeriod.getEnd_time();
            holder.mTime.setText(getTime(startTime) + "-" + getTime(endTime));

            /**
             * 是否收藏
             */
            boolean isStar = false;
            if (mStarMap.containsKey(coupon.getId())) {
                isStar = mStarMap.get(coupon.getId());
            }
            // The star view is not held in ViewHolder, so it is looked up on every instantiation
            // and its listener is replaced.
            final MImageView mivStar = (MImageView) view.findViewById(R.id.miv_star);
            mivStar.setChecked(isStar);
            mivStar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (!mivStar.isChecked()) {
                        /**
                         * 提示
                         */
                        StarToast.makeToast(mContext).show();
                    }
                    HashMap<Integer, Boolean> mStarMap = GlobalValue.getInstance(mContext).getStarMap();
                    // Updates the shared map with the inverse of the current check and saves it,
                    // as the coupon list does.
                    mStarMap.put(coupon.getId(), !mivStar.isChecked());
                    PersistenceManager.getInstance(mContext).putObject("key_star_map", mStarMap);
                    mivStar.setChecked(!mivStar.isChecked() ? true : false);
                }
            });

            // Adding the view is required because the pager displays only what is attached to the
            // container. destroyItem undoes this.
            container.addView(view);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // Removes the cached view for the position rather than obj. The view stays in mDetailArray
        // for reuse.
        container.removeView(mDetailArray.get(position));
    }

    @Override
    public View getIndicatorView(int position) {
        IndCoupon coupon = mCouponList.get(position);

        // Indicator views are inflated fresh on every call and are not cached like pages.
        View view = View.inflate(mContext, R.layout.item_pager_indicator, null);

        AsyncImageView aivIndicator = (AsyncImageView) view.findViewById(R.id.aiv_indicator);
        aivIndicator.setProgressBarVisible(false);
        aivIndicator.setSelectedFlag(true);
        aivIndicator.setImageResource(R.drawable.ic_kfc_loading_small);
        aivIndicator.setImageUrl(coupon.getSmall_pic_url());

        return view;
    }

    /**
     * Caches the text and image views of one page so rebinding avoids lookups. The star view is
     * not included.
     */
    private class ViewHolder {
        public TextView mName;
        public TextView mPrice;
        public AsyncImageView mAivCoupon;
        public TextView mData;
        public TextView mTime;
    }

    /**
     * Same conversion as in CouponAdapter: "2100" becomes "21:00". Strings shorter than two
     * characters throw.
     */
    private String getTime(String time) {
        return time.substring(0, time.length() - 2) + ":" + time.substring(time.length() - 2);
    }
}
