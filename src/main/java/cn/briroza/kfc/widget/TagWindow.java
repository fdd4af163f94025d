/*
 * A popup list of tags for filtering coupons, with the selected tag highlighted. The constructor
 * adds the fixed "all" and "star" entries and a divider line, and setTags then appends each
 * distinct tag found in the given coupons below them. Tapping an entry passes its tag to the
 * listener set with setOnTagChangedListener and dismisses the window.
 */
package cn.briroza.kfc.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.briletia.coupon3.rpc.independent.IndCoupon;
import cn.briroza.kfc.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TagWindow extends PopupWindow {
    private View mWindowView;

    private LinearLayout llTag;

    private Context mContext;

    public static final String TAG_STAR = "查看星标";

    public static final String TAG_ALL = "查看全部";

    public interface OnTagChangedListener {
        public void onTagChanged(String tag);
    }

    private OnTagChangedListener mOnTagChangedListener;

    private String mSelectedTag;

    /**
     * Builds no content: the fields used by addTagView are left unset here.
     */
    public TagWindow(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    public TagWindow(Context context, int width, String tag) {
        super(context);
        mContext = context;
        // Stored before any entry is added, because addTagView compares each tag with it to pick
        // the highlight.
        mSelectedTag = tag;

        mWindowView = LayoutInflater.from(context).inflate(R.layout.window_tag, null);

        llTag = (LinearLayout) mWindowView.findViewById(R.id.ll_tag);

        addTagView(TAG_ALL);
        addTagView(TAG_STAR);

        addTagLine();

        setContentView(mWindowView);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with outside touchable and focusable, lets a touch
        // outside the list dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        mOnTagChangedListener = null;
    }

    public void setTags(List<IndCoupon> coupons) {
        // A null or empty list adds nothing and leaves only the fixed entries.
        if (coupons != null && !coupons.isEmpty()) {
            // A set drops tags that appear on several coupons; its iteration order, and so the
            // order of the added entries, is not fixed.
            Set<String> tagList = new HashSet<String>();

            for (IndCoupon coupon : coupons) {
                for (String tag : coupon.getTags()) {
                    tagList.add(tag);
                }
            }

            for (String tag : tagList) {
                addTagView(tag);
            }
        }
    }

    private void addTagView(final String tag) {
        TextView tvTag = new TextView(mContext);
        // Padding is in raw pixels, not dp.
        tvTag.setPadding(16, 16, 16, 16);
        tvTag.setGravity(Gravity.CENTER_HORIZONTAL);
        tvTag.setText(tag);
        tvTag.setTextColor(mContext.getResources().getColor(R.color.text2));
        tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the window dismisses whether or not one is set.
                if (mOnTagChangedListener != null) {
                    mOnTagChangedListener.onTagChanged(tag);
                }
                dismiss();
            }
        });
        // Only an exact match is highlighted; other entries get no background colour.
        if (tag.equals(mSelectedTag)) {
            tvTag.setBackgroundColor(mContext.getResources().getColor(R.color.tag_selected));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llTag.addView(tvTag, params);
    }

    private void addTagLine() {
        ImageView ivLine = new ImageView(mContext);
        ivLine.setScaleType(ImageView.ScaleType.FIT_XY);
        ivLine.setImageResource(R.drawable.line);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llTag.addView(ivLine, params);
    }

    public void setOnTagChangedListener(OnTagChangedListener listener) {
        mOnTagChangedListener = listener;
    }
}
