/*
 * Plain rectangle of four float edges, constructible only from inside this package and freely
 * mutable afterwards.
 */
package cn.briletia.coupon.dr.view.assist;

public final class FloatRect {
    public float left;
    public float top;
    public float right;
    public float bottom;

    FloatRect(float left, float top, float right, float bottom) {
        super();
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
