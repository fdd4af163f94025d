/*
 * Holds one global int counter, starting at zero, that any class may change.
 */
package cn.briletia.coupon.dr.util;

public final class Counter {
    public static int count = 0;
}
