/*
 * Stand-in for an offer-wall SDK (an ad service, not rebuilt): shows the stand-in wall screen.
 */
package cn.dm.android;

import android.content.Context;

import stubs.walls.OfferWallScreen;

public class DMOfferWall {
    private static DMOfferWall sInstance;

    public static synchronized DMOfferWall getInstance(Context context) {
        if (sInstance == null) sInstance = new DMOfferWall();
        return sInstance;
    }

    public void showOfferWall(Context context) {
        OfferWallScreen.show(context, "DM offer wall", null);
    }
}
