/*
 * Stand-in for the ad network's banner (no ad service here): a plain banner that names the ad
 * slot once an ad is fetched.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.util.DownAPPConfirmPolicy;

public class AdView extends TextView {
    private DownAPPConfirmPolicy policy = DownAPPConfirmPolicy.Default;

    public AdView(Activity activity, AdSize size, String appId, String positionId) {
        super(activity);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0x45, 0x5a, 0x64));
        setTextColor(Color.WHITE);
        setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
        this.policy = policy;
    }

    public void fetchAd(AdRequest request) {
        setText("Ad");
    }
}
