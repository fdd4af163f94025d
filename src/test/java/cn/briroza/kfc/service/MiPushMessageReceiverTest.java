package cn.briroza.kfc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.briroza.kfc.activity.RedirectActivity;
import cn.briroza.kfc.activity.SplashActivity;
import cn.briroza.kfc.activity.WebViewActivity;
import cn.briroza.kfc.util.MiPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the push service hands the app: the registration id, and messages that become a
 * notification (pass-through) or open their link at once (clicked).
 */
@RunWith(RobolectricTestRunner.class)
public class MiPushMessageReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** A message as the push service broadcasts it to the app. */
    private void push(int passThrough, int notifyId, String title, String key, String link) {
        Bundle extra = new Bundle();
        extra.putString(key, link);
        Bundle message = new Bundle();
        message.putInt("pass_through", passThrough);
        message.putInt("notify_id", notifyId);
        message.putString("title", title);
        message.putString("description", title + " now");
        message.putBundle("extra", extra);
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("mipush_message", message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAppsRegistrationIdIsStored() {
        // the app registers at its start; the service answers with the id
        shadowOf(Looper.getMainLooper()).idle();
        String id = MiPushManager.getIns(app).getRegistrationId();
        assertTrue(id, id != null && id.matches("[0-9a-f]{32}"));
        MiPushManager.getIns(app).registerPush();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(id, MiPushManager.getIns(app).getRegistrationId());
    }

    @Test
    public void passThroughMessagesBecomeNotificationsThatOpenTheirLink() {
        push(1, 7, "Weekend offer", "web_uri", "http://m.couponsite.example/coupon3.7/view/android/web.php");
        push(1, 8, "New task", "intent_uri", "bd-coupon://taskdetail?id=101");

        Notification web = shadowOf(nm).getNotification(7);
        assertEquals("Weekend offer", shadowOf(web).getContentTitle().toString());
        assertEquals("Weekend offer now", shadowOf(web).getContentText().toString());
        Intent open = shadowOf(web.contentIntent).getSavedIntent();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://m.couponsite.example/coupon3.7/view/android/web.php", open.getStringExtra("extra_url"));

        Intent link = shadowOf(shadowOf(nm).getNotification(8).contentIntent).getSavedIntent();
        assertEquals("bd-coupon://taskdetail?id=101", link.getDataString());
        assertEquals(RedirectActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    }

    @Test
    public void clickedMessagesOpenTheirLinkOrTheApp() {
        push(0, 9, "Offer wall", "web_uri", "bd-coupon://offerwall");
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals("bd-coupon://offerwall", link.getDataString());
        assertEquals(RedirectActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        push(0, 10, "Hello", "web_uri", "");
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, shadowOf(nm).size());
    }
}
