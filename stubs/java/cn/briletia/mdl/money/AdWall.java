/*
 * Stand-in for the money wall SDK (an ad service, not rebuilt; the first commit has no file of
 * it): shows the stand-in wall screen from the application and tells the notifier when the wall
 * shows and when it is dismissed.
 */
package cn.briletia.mdl.money;

import android.content.Context;

import stubs.walls.OfferWallScreen;

public class AdWall {
    public static void showAppOffers(final IAdWallShowAppsNotifier notifier) {
        Context app;
        try {
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return;
        }
        OfferWallScreen.show(app, "Money wall", new OfferWallScreen.Listener() {
            @Override
            public void onShown() {
                notifier.onShowApps();
            }

            @Override
            public void onDismissed() {
                notifier.onDismissApps();
            }
        });
    }
}
