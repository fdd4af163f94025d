package cn.briroza.kfc.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An icon above its label, as one button.
 */
public class ImageAndTextView extends LinearLayout {
    private final ImageView mImage;
    private final TextView mText;

    public ImageAndTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        mImage = new ImageView(context);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(0xffffffff); // on the share dialog's dark backdrop
        addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setImageResource(int resId) {
        mImage.setImageResource(resId);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }
}
