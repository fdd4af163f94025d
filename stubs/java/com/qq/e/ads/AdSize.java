/*
 * Stand-in for the ad network's banner sizes.
 */
package com.qq.e.ads;

public enum AdSize {
    BANNER
}
