/*
 * A bold white-on-red text badge drawn over another view. When given a target, init wraps it: the
 * target's slot in its parent is taken by a FrameLayout holding the target and the hidden badge,
 * or, for a TabWidget, the frame is added inside the chosen tab view. Without a target the badge
 * shows at once in the current layout. show builds the rounded background once and places the
 * badge using gravity and margins from position, which init sets to top right. Values from
 * setBadgeOffset take effect only on the next show.
 */
package cn.briroza.mdl.yi.recommendwall;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

public class BadgeView extends TextView
{
    /**
     * The color is ARGB: red at about 80% opacity (0xCC is 204 of 255).
     */
    private static final int BACKGROUND_COLOR = Color.parseColor("#CCFF0000");
    /**
     * Both fade animations are static, so each new badge's init replaces them for every instance.
     */
    private static Animation fadeInAnimation;
    private static Animation fadeOutAnimation;
    private Context context;
    /**
     * Set only by showWithAnimation and hideWithAnimation; isShown returns this flag instead of
     * the view's real visibility.
     */
    private boolean shown;
    /**
     * Used only when the target is a TabWidget, to pick which tab view receives the frame.
     */
    private int targetIndex;
    private View target;
    private int badgeColor;
    /**
     * 1 is top left, 2 top right, 3 bottom left, 4 bottom right and 5 center; any other value
     * keeps the default gravity and zero margins in applyLayoutParams.
     */
    private int position;
    private int horizontalMargin;
    private int verticalMargin;
    private ShapeDrawable background;

    public BadgeView(Context context, AttributeSet attrs)
    {
        // Uses the platform text view style and passes no target, so the badge shows in place at
        // once.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle)
    {
        this(context, attrs, defStyle, null, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex)
    {
        super(context, attrs, defStyle);
        init(context, target, tabIndex);
    }

    public BadgeView(Context context, View target)
    {
        this(context, null, android.R.attr.textViewStyle, target, 0);
    }

    private int dpToPx(int dp)
    {
        // Converts dp to pixels using the display density, truncating the result; at density 2.0,
        // 5 dp gives 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    private void init(Context context, View target, int tabIndex)
    {
        this.context = context;
        this.target = target;
        targetIndex = tabIndex;

        // apply defaults; position 2 is top right
        position = 2;
        horizontalMargin = dpToPx(5);
        verticalMargin = dpToPx(5);
        badgeColor = BACKGROUND_COLOR;
        setTypeface(Typeface.DEFAULT_BOLD);

        // padding and text color
        int paddingPx = dpToPx(5);
        // Only horizontal padding is set, so the badge height comes from the text alone.
        setPadding(paddingPx, 0, paddingPx, 0);
        setTextColor(Color.WHITE);

        // set up animation
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(200);

        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setDuration(200);

        shown = false;

        if (this.target != null)
        {
            wrapTarget(this.target);
        }
        else
        {
            // will be displayed as an overlay within current layout
            show();
        }
    }

    private void wrapTarget(View target)
    {
        // determine target's parent: a container in the original layout
        // hierarchy
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // The parent and layout params are read before any change, so the frame can take the
        // target's exact slot.
        ViewParent container = target.getParent();

        // wrap target: create a frame occupying target's original slot in
        // parent container
        FrameLayout frame = new FrameLayout(context);
        // For a TabWidget the target field is replaced by the tab's child view, which is then cast
        // to ViewGroup to hold the frame.
        if (target instanceof TabWidget)
        {
            // special handling for TabWidget: the frame goes into the tab view
            this.target = ((TabWidget) target).getChildTabViewAt(targetIndex);
            ((ViewGroup) this.target).addView(frame, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

            setVisibility(View.GONE);
            frame.addView(this);

        }
        else
        {
            // general handling for any other view
            ViewGroup group = (ViewGroup) container;
            // The index is taken before removal so the frame goes back at the same position,
            // keeping sibling order, and it takes over the target's own layout params.
            int index = group.indexOfChild(target);
            group.removeView(target);
            group.addView(frame, index, lp);
            // The target is added first, so the badge added after it draws on top.
            frame.addView(target);

            // initialize Badge defaults: hidden (pre-show)
            setVisibility(View.GONE);
            frame.addView(this);

            group.invalidate();
        }

    }

    private void showWithAnimation(boolean animate, Animation anim)
    {
        // An existing background is kept; otherwise the rounded shape is built once and cached in
        // the background field.
        if (getBackground() == null)
        {
            if (background == null)
            {
                background = createBackground();
            }
            setBackgroundDrawable(background);
        }
        // Layout params are rebuilt on every show, so margin changes from setBadgeOffset apply
        // here.
        applyLayoutParams();
        if (animate)
        {
            // show passes false and null, so no animation runs on that path.
            this.startAnimation(anim);
        }
        this.setVisibility(View.VISIBLE);
        shown = true;
    }

    private void hideWithAnimation(boolean animate, Animation anim)
    {
        // Visibility goes to GONE before any animation starts.
        this.setVisibility(View.GONE);
        if (animate)
        {
            this.startAnimation(anim);
        }
        shown = false;
    }

    private ShapeDrawable createBackground()
    {
        int radius = dpToPx(8);
        // Eight values give an x and y radius for each of the four corners, all 8 dp; the null
        // inner arguments make it a filled rounded rectangle.
        float[] outerRadii = new float[] { radius, radius, radius, radius, radius, radius, radius,
                radius };
        RoundRectShape roundRect = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable bgDrawable = new ShapeDrawable(roundRect);
        // The color is fixed into the drawable when it is built, and that drawable is then cached.
        bgDrawable.getPaint().setColor(badgeColor);
        return bgDrawable;
    }

    /**
     * Make the badge visible in the UI.
     */
    public void show()
    {
        showWithAnimation(false, null);
    }

    /**
     * Make the badge non-visible in the UI.
     */
    public void hide()
    {
        hideWithAnimation(false, null);
    }

    private void applyLayoutParams()
    {

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        switch (position)
        {
            case 1: // top left
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(horizontalMargin, verticalMargin, 0, 0);
                break;
            case 2: // top right
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                // Margins apply on the top and right only, pushing the badge in from the top-right
                // corner.
                lp.setMargins(0, verticalMargin, horizontalMargin, 0);
                break;
            case 3: // bottom left
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(horizontalMargin, 0, 0, verticalMargin);
                break;
            case 4: // bottom right
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, horizontalMargin, verticalMargin);
                break;
            case 5: // center
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, 0, 0, 0);
                break;
        }

        this.setLayoutParams(lp);
    }

    /**
     * Values are raw pixels, not dp, and become margins at the next show; a negative value such as
     * -1 moves the badge one pixel past the edge.
     */
    public void setBadgeOffset(int x, int y)
    {
        this.horizontalMargin = x;
        this.verticalMargin = y;
    }

    /**
     * Returns the flag, so the result ignores parent visibility and window attachment.
     */
    @Override
    public boolean isShown()
    {
        return shown;
    }

}
