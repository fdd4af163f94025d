/*
 * Builds coupon list rows, each showing image, name, price, valid time range and a star toggle. A
 * separator header appears on row 0 and wherever a coupon's availability differs from the row
 * before. A coupon is available when the current clock time, taken from NTPTime and written as
 * HHMM, falls inside its first valid time period. Star state lives in a shared map from
 * GlobalValue keyed by coupon id. Each toggle updates that map and saves it through
 * PersistenceManager under KEY_STAR_MAP, the same key DetailPagerAdapter writes.
 */
package cn.briroza.kfc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briletia.coupon3.rpc.independent.IndCoupon;
import cn.briletia.coupon3.rpc.independent.TimePeriod;
import cn.briroza.kfc.R;
import cn.briroza.kfc.io.PersistenceManager;
import cn.briroza.kfc.util.GlobalValue;
import cn.briroza.kfc.util.NTPTime;
import cn.briroza.kfc.widget.AsyncImageView;
import cn.briroza.kfc.widget.MImageView;
import cn.briroza.kfc.widget.StarToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

    private Context mContext;
    private List<IndCoupon> mCouponList;

    /**
     * Must match the literal "key_star_map" that DetailPagerAdapter writes, or the two screens
     * would save star state under different keys.
     */
    private static final String KEY_STAR_MAP = "key_star_map";

    public CouponAdapter(Context context, List<IndCoupon> couponList) {
        mContext = context;
        mCouponList = couponList;
    }

    @Override
    public int getCount() {
        return mCouponList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCouponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every row, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still carries another coupon's separator, image, texts and star, so every
        // field below is set again.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_coupon, null);
        }
        final IndCoupon coupon = mCouponList.get(position);

        /**
         * 分割线
         */
        RelativeLayout rlSeparate = (RelativeLayout) convertView.findViewById(R.id.rl_separate);
        TextView tvSeparate = (TextView) convertView.findViewById(R.id.tv_separate);
        if (position == 0) {
            /**
             * 第一个显示提示
             */
            rlSeparate.setVisibility(View.VISIBLE);
            if (isTimeAvailable(coupon)) {
                tvSeparate.setText("当前时段可用");
            } else {
                tvSeparate.setText("当前时段不可用");
            }
        } else {
            boolean time1 = isTimeAvailable(coupon);
            boolean time2 = isTimeAvailable(mCouponList.get(position - 1));
            // The separator marks a boundary where availability changes between neighbouring rows;
            // otherwise it is hidden so a recycled row doesn't keep an old header.
            if (time1 != time2) {
                rlSeparate.setVisibility(View.VISIBLE);
                tvSeparate.setText("当前时段不可用");
            } else {
                rlSeparate.setVisibility(View.GONE);
            }
        }

        /**
         * 图片
         */
        final AsyncImageView aivCoupon = (AsyncImageView) convertView.findViewById(R.id.aiv_coupon);
        aivCoupon.setProgressBarVisible(false);
        // The placeholder is set before the URL so a recycled row does not show the previous
        // coupon's image while the new one loads.
        aivCoupon.setImageResource(R.drawable.ic_kfc_loading_small);
        aivCoupon.setImageUrl(coupon.getSmall_pic_url());

        /**
         * 名字
         */
        final TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        final TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
        tvName.setText(coupon.getName());
        tvPrice.setText("￥" + coupon.getPrice());

        /**
         * 是否收藏
         */
        final HashMap<Integer, Boolean> mStarMap = GlobalValue.getInstance(mContext).getStarMap();
        boolean isStar = false;
        // A coupon id missing from the map counts as not starred; checking containsKey first
        // avoids unboxing a null.
        if (mStarMap.containsKey(coupon.getId())) {
            isStar = mStarMap.get(coupon.getId());
        }
        final MImageView mivStar = (MImageView) convertView.findViewById(R.id.miv_star);
        mivStar.setChecked(isStar);
        // The listener is replaced on every bind so that it captures this row's coupon and not the
        // one a recycled view showed before.
        mivStar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toast shows only when the star is about to be turned on.
                if (!mivStar.isChecked()) {
                    /**
                     * 提示
                     */
                    StarToast.makeToast(mContext).show();
                }

                HashMap<Integer, Boolean> mStarMap = GlobalValue.getInstance(mContext).getStarMap();
                // Stores the inverse of the current check, which is the new state, then saves the
                // whole map before flipping the view.
                mStarMap.put(coupon.getId(), !mivStar.isChecked());
                PersistenceManager.getInstance(mContext).putObject(KEY_STAR_MAP, mStarMap);
                mivStar.setChecked(!mivStar.isChecked() ? true : false);
            }
        });

        /**
         * 时间
         */
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        // Only the first valid period is used. Its start and end are digit strings such as "0930",
        // and an empty period list would throw here.
        TimePeriod timePeriod = (TimePeriod) coupon.getValid_time_periods().get(0);
        String startTime = timePeriod.getStart_time();
        String endTime = timePeriod.getEnd_time();
        tvTime.setText(getTime(startTime) + "-" + getTime(endTime));

        return convertView;
    }

    private boolean isTimeAvailable(IndCoupon coupon) {
        /**
         * 是否在时段中显示
         */
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(NTPTime.currentTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // For example, 14:05 becomes 1405, which is compared numerically with a period parsed from
        // "1100" and "2100".
        int currentTime = hour * 100 + minute;
        TimePeriod timePeriod = (TimePeriod) coupon.getValid_time_periods().get(0);
        int startTime = Integer.valueOf(timePeriod.getStart_time());
        int endTime = Integer.valueOf(timePeriod.getEnd_time());

        // Both ends are inclusive. A period whose start is later than its end, such as 2200 to
        // 0200, never matches.
        if (startTime <= currentTime && currentTime <= endTime) {
            /**
             * 正在时段中
             */
            return true;
        } else {
            /**
             * 不在时段中
             */
            return false;
        }
    }

    /**
     * Puts a colon before the last two characters: "930" becomes "9:30" and "1400" becomes
     * "14:00". The input needs at least two characters.
     */
    private String getTime(String time) {
        return time.substring(0, time.length() - 2) + ":" + time.substring(time.length() - 2);
    }
}
