/*
 * A TextView that can cut its text to a set number of characters and shrink its font so the text
 * fits a pixel width. init reads the font name, width limit and max ems from XML and applies a
 * typeface. setTextWithLimit truncates the text, then asks decideTextSize for a smaller size,
 * which steps down and measures each candidate through getTextWidth with a Paint of the view's
 * own. A limit of zero or less, from XML or setTextWidthLimit, turns the shrinking off.
 */
package cn.briroza.kfc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.briletia.common.util.DisplayUtils;
import cn.briroza.kfc.R;
import cn.briroza.kfc.util.TypefaceManager;

public class FontLimitTextView extends TextView {
    private int mMaxEms;
    /**
     * Used only for measuring; each measurement sets its text size first.
     */
    private Paint mPaint = null;
    private float mDensity = 1.0F;
    private float mWidthLimit;

    public FontLimitTextView(Context context) {
        super(context);
        init(context, null);
    }

    public FontLimitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FontLimitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Attributes are read only when inflated from XML, by index: 0 is the font file name, 1 the
     * width limit, 2 the max ems, with -1 meaning unset.
     */
    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        mDensity = DisplayUtils.getDensity(context);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontLimitTextView, 0, 0);
            String fontFileName = a.getString(0);
            mWidthLimit = a.getDimension(1, -1.0f);
            mMaxEms = a.getInt(2, -1);
            a.recycle();
            Typeface font = TypefaceManager.getIns(context).getFont(fontFileName);
            if (font != null) {
                this.setTypeface(font);
            }
        }
    }

    /**
     * Stores the limit and, when it is positive, reapplies it to the text currently shown.
     */
    public void setTextWidthLimit(int limitInPixel) {
        mWidthLimit = limitInPixel;
        if (mWidthLimit > 0.0F) {
            setTextWithLimit(getText());
        }
    }

    public void setTextWithLimit(CharSequence text) {
        if (text != null) {
            // For example, with max ems 5, "ABCDEFGH" becomes "ABCDE..."; the three dots are added
            // after the cut, so the result is 8 characters long.
            if (mMaxEms > 0 && text.length() > mMaxEms) {
                text = text.subSequence(0, mMaxEms) + "...";
            }
            CharSequence target = text;

            float textSize = 0.0F;
            if (mWidthLimit <= 0.0F || target.length() <= 0) {
                super.setText(target);
                return;
            }

            textSize = decideTextSize(target);
            setText(target);
            // A negative size from decideTextSize means the text already fits or no usable size
            // was found, so the current size is kept.
            if (textSize > 0.0F) {
                this.setTextSize(0, textSize);
            }
        }
    }

    private float decideTextSize(CharSequence text) {
        if (mWidthLimit <= 0.0F || text == null) {
            return -1.0F;
        }

        float textSize = getTextSize();
        float width = getTextWidth(textSize, text);

        if (width <= mWidthLimit) {
            return -1.0F;
        }

        // shrink by 2dp steps until the text fits the width limit
        float newTextSize = textSize;
        float delta = 2.0F * mDensity;
        // For example, 36px at density 2 tries 32, 28, 24 and so on; once a size reaches zero or
        // less, getTextWidth returns 0, which ends the loop.
        while (width > mWidthLimit) {
            newTextSize -= delta;
            width = getTextWidth(newTextSize, text);
        }

        return (newTextSize >= 0.0F) ? newTextSize : -1.0F;
    }

    private float getTextWidth(float sizeInPix, CharSequence text) {
        if (text == null || sizeInPix <= 0.0F) {
            return 0.0F;
        }
        mPaint.setTextSize(sizeInPix);
        return mPaint.measureText(text + "");
    }
}
