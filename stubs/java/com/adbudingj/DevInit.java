/*
 * Stand-in for an offer-wall SDK (an ad service, not rebuilt): shows the stand-in wall screen.
 */
package com.adbudingj;

import android.content.Context;

import stubs.walls.OfferWallScreen;

public class DevInit {
    public static void showOffers(Context context) {
        OfferWallScreen.show(context, "Dev offer wall", null);
    }
}
