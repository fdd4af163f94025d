/*
 * Holds the mutable state of one animation step: a start and an end alpha that both default to
 * fully opaque 255, a progress value starting at 0 and an integer type.
 */
package cn.briletia.coupon.dr.view.assist;

public final class AnimState {
    private long startAlpha, endAlpha;
    private float progress = 0;
    private int type;
    
    public AnimState()
    {
        startAlpha = 255;
        endAlpha = 255;
    }
    
    private long getStartAlpha()
    {
        return startAlpha;
    }
    
    private long getEndAlpha()
    {
        return endAlpha;
    }
    
    private float getProgress()
    {
        return progress;
    }
    
    public final int getType()
    {
        return type;
    }
    
    public final void setProgress(float progress)
    {
        this.progress = progress;
    }
    
    public final void setType(int type)
    {
        this.type = type;
    }
    
    /**
     * Overwrites the start alpha with whatever long is passed, whatever the parameter is called.
     */
    public final void setStartAlpha(long time)
    {
        startAlpha = time;
    }
    
    public final void setEndAlpha(long time)
    {
        endAlpha = time;
    }
}
