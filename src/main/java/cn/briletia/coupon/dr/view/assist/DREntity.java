/*
 * Value object holding an integer tag, default 1, and a free flag, default false; only the
 * no-argument constructor and toString are public, so outside code sees just its text form.
 */
package cn.briletia.coupon.dr.view.assist;

public final class DREntity {
    private int tag = 1;
    private boolean free = false;
    
    private DREntity(final int tag, final boolean isFree)
    {
        this.tag = tag;
        this.free = isFree;
    }
    
    public DREntity()
    {
    }
    
    private int getTag()
    {
        return tag;
    }
    
    private void setTag(final int tag)
    {
        this.tag = tag;
    }
    
    private void setFree(final boolean isFree)
    {
        this.free = isFree;
    }
    
    private boolean isFree()
    {
        return free;
    }

    public final String toString() {
        // For the defaults this yields DREntity{tag=1, isFree=false}.
        return (new StringBuilder()).append("DREntity{").append("tag=").append(tag).append(", isFree=").append(free).append('}').toString();
    }
}
