package cn.briroza.kfc.widget.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingFinished() method is called when wheel view stopped scrolling.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scroll started
     * @param wheel the wheel view
     */
    public void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scroll ended
     * @param wheel the wheel view
     */
    public void onScrollingFinished(WheelView wheel);
}
