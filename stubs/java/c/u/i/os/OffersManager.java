/*
 * Stand-in for an offer-wall SDK (an ad service, not rebuilt): shows the stand-in wall screen.
 */
package c.u.i.os;

import android.content.Context;

import stubs.walls.OfferWallScreen;

public class OffersManager {
    private static OffersManager sInstance;
    private final Context mContext;

    public static synchronized OffersManager getInstance(Context context) {
        if (sInstance == null) sInstance = new OffersManager(context.getApplicationContext());
        return sInstance;
    }

    private OffersManager(Context context) {
        mContext = context;
    }

    public void showOffersWall() {
        OfferWallScreen.show(mContext, "Offers wall", null);
    }
}
