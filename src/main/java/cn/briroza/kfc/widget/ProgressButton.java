/*
 * A round button that draws a start or download icon at its centre with a circular progress ring
 * around it. setLoading picks the icon and setProgress sets how much of the ring is filled; each
 * call triggers a redraw.
 */
package cn.briroza.kfc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.briletia.common.util.DisplayUtils;
import cn.briroza.kfc.R;

public class ProgressButton extends View {

    private boolean mLoading = false;

    private Paint mPaint;
    private Drawable mStartImage;
    private Drawable mPauseImage;
    /**
     * A fraction where 1 fills the ring; 0.25 draws a 90-degree arc.
     */
    private float mProgress;

    private float mDensity = 1.5F;
    private float mStrokeWidth = 2.5F;
    private int mStrokeColor = 0xfff6eedb;

    public ProgressButton(Context context) {
        super(context);
        init(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);

        mStartImage = context.getResources().getDrawable(R.drawable.ic_start);
        mPauseImage = context.getResources().getDrawable(R.drawable.ic_download);

        boundCenter(mStartImage);
        boundCenter(mPauseImage);

        mDensity = DisplayUtils.getDensity(context);
        // The stroke width is given in dp and turned into pixels here; at density 2 it becomes
        // 5px.
        mStrokeWidth *= mDensity;

    }

    /**
     * Sets bounds centred on the origin, so drawing after draw translates to the content centre
     * places the icon in the middle; a 40x40 icon gets (-20, -20, 20, 20).
     */
    private Rect boundCenter(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Rect rect = new Rect(-w / 2, -h / 2, w / 2, h / 2);
        drawable.setBounds(rect);
        return rect;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingBottom() - getPaddingTop();

        // A 100x80 content area gives r = 80 * 0.9 / 2 = 36, which leaves room for the stroke
        // inside the view.
        float r = Math.min(w, h) * 0.9F / 2.0F;

        canvas.translate(getPaddingLeft() + w / 2, getPaddingTop() + h / 2);
        if (mLoading) {
            mPauseImage.draw(canvas);
        } else {
            mStartImage.draw(canvas);
        }

        mPaint.setStrokeWidth(mStrokeWidth);
        RectF rect = new RectF(-r, -r, r, r);

        mPaint.setColor(0x20e0e0e0);
        // Both arcs start at 270 degrees, the top; this faint full circle is the track under the
        // progress arc.
        canvas.drawArc(rect, 270, 360, false, mPaint);

        mPaint.setColor(mStrokeColor);
        canvas.drawArc(rect, 270, 360 * mProgress, false, mPaint);
    }

}
