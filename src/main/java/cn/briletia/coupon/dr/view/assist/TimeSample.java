/*
 * Mutable pair of a long time and an int count, both starting at zero, set and read independently
 * by callers.
 */
package cn.briletia.coupon.dr.view.assist;

public final class TimeSample {
    private long time = 0;
    private int count = 0;
    
    public final long getTime()
    {
        return time;
    }
    
    public final void setCount(int count)
    {
        this.count = count;
    }
    
    public final void setTime(long time)
    {
        this.time = time;
    }
    
    public final int getCount()
    {
        return count;
    }
}
