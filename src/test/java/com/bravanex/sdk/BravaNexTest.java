package com.bravanex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bravanex.sdk.activity.BravaNexActivity;
import com.bravanex.sdk.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The ad SDK as the app uses it. Its key check refuses every start here (no key asset, app id or
 * channel), so no ad is ever loaded: these tests check what the SDK's calls do then.
 */
@RunWith(RobolectricTestRunner.class)
public class BravaNexTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The launcher's call. The SDK refuses it, having marked itself ready first. */
    private void initAsTheLauncherDoes() {
        try {
            BravaNexCustom.init(app, false);
        } catch (RuntimeException refused) {
            // the key check's refusal
        }
    }

    @Test
    public void initRefusesWithoutItsKeyAssetAndAppId() {
        // release lets the SDK run its start (and so its check) again in this JVM
        BravaNex.release(app);
        try {
            BravaNex.init(app);
            fail("the SDK started without its key asset, app id and channel");
        } catch (RuntimeException refused) {
            assertNotNull(refused.getMessage());
        }
        // nothing behind the check ran: the app id was never read
        assertNull(AdHelper.getAppId());
    }

    @Test
    public void noGuideAdIsShownWhenNoAdWasLoaded() {
        initAsTheLauncherDoes();
        assertFalse(BravaNexCustom.isGuideShow());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            BravaNexCustom.createGuideView(activity);
            fail("a guide view without an ad");
        } catch (RuntimeException noAd) {
            // the SDK says it has no guide ad
        }
        try {
            BravaNexCustom.createGuideView(activity, 24);
            fail("a guide view without an ad");
        } catch (RuntimeException noAd) {
            // the same with the scaled checkbox
        }
        BravaNexCustom.finishGuideView(null);
        assertFalse(BravaNexCustom.isGuideShow());
    }

    @Test
    public void listAdViewStaysEmptyWhenNoAdWasLoaded() throws Exception {
        initAsTheLauncherDoes();
        View view = BravaNexCustom.createListAdView(app);
        assertTrue(view instanceof AdLayout);
        AdLayout.refresh();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, ((ViewGroup) view).getChildCount());
        BravaNexCustom.finishListAdView(view);
        assertNull(AdLayout.sharedHandler);
    }

    @Test
    public void fullScreenListOpensAndListsNoAd() throws Exception {
        initAsTheLauncherDoes();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BravaNex.showListAd(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(BravaNexActivity.class.getName(), started.getComponent().getClassName());
        BravaNexActivity activity = Robolectric.buildActivity(BravaNexActivity.class, started).setup().get();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0, ((ViewGroup) list.getChildAt(0)).getChildCount());
    }

    @Test
    public void downloadServiceStopsWhenItsActionNamesNoLoadedAd() {
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class,
                new Intent(app, DownloadService.class).setAction("no loaded ad")).create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
