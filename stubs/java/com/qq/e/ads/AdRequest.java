/*
 * Stand-in for the ad network's request options.
 */
package com.qq.e.ads;

public class AdRequest {
    int refreshSeconds;
    boolean testAd;

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void setTestAd(boolean test) {
        testAd = test;
    }
}
