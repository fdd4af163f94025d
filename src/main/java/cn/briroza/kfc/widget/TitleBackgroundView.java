/*
 * A frame that inflates the title background layout into itself and picks the landscape image from
 * a tag stored in GlobalValue.
 */
package cn.briroza.kfc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.briroza.kfc.R;
import cn.briroza.kfc.util.GlobalValue;

public class TitleBackgroundView extends FrameLayout {
    private static final String TAG = "TitleBackgroundView";
    private View mTitleBackground;

    private ImageView ivLand;

    public TitleBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        try {
            // With this as the root, the inflated views are attached to this frame, and the
            // returned view is the frame itself.
            mTitleBackground = LayoutInflater.from(getContext())
                    .inflate(R.layout.view_title_background, this);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        ivLand = (ImageView) mTitleBackground.findViewById(R.id.iv_land);

        String bkgTag = GlobalValue.getInstance(getContext())
                .getTitlebarBkgTag();
        // No tag falls back to the day image; a tag other than the four listed leaves whatever
        // image the layout sets.
        if (bkgTag == null) {
            ivLand.setImageResource(R.drawable.bkg_day);
        } else if (bkgTag.equals("dawn")) {
            ivLand.setImageResource(R.drawable.bkg_dawn);
        } else if (bkgTag.equals("day")) {
            ivLand.setImageResource(R.drawable.bkg_day);
        } else if (bkgTag.equals("dusk")) {
            ivLand.setImageResource(R.drawable.bkg_dusk);
        } else if (bkgTag.equals("night")) {
            ivLand.setImageResource(R.drawable.bkg_night);
        }
    }

}
