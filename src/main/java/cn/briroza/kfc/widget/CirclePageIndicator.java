package cn.briroza.kfc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.briroza.kfc.R;

/**
 * A row of dots, one per page, the current one in the selected colour.
 */
public class CirclePageIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private float mInterval;
    private int mColor;
    private int mSelectedColor;
    private int mPageCount;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
        mRadius = a.getDimension(R.styleable.CirclePageIndicator_circle_radius, 3 * density);
        mInterval = a.getDimension(R.styleable.CirclePageIndicator_circle_interval, 8 * density);
        mColor = a.getColor(R.styleable.CirclePageIndicator_circle_color, 0x80ffffff);
        mSelectedColor = a.getColor(R.styleable.CirclePageIndicator_circle_selected_color, 0xffffffff);
        mPageCount = a.getInt(R.styleable.CirclePageIndicator_page_count, 0);
        a.recycle();
    }

    public void setPageCount(int count) {
        mPageCount = count;
        if (mCurrentPage >= count) {
            mCurrentPage = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setCurrentPage(int page) {
        mCurrentPage = page;
        invalidate();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mPageCount * 2 * mRadius + Math.max(0, mPageCount - 1) * mInterval) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = mPageCount * 2 * mRadius + Math.max(0, mPageCount - 1) * mInterval;
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mPageCount; i++) {
            mPaint.setColor(i == mCurrentPage ? mSelectedColor : mColor);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mInterval;
        }
    }
}
