package cn.briroza.kfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void startStoresVersionAndDeviceAndSubscribesPushTopic() {
        // Robolectric creates the Application named in the manifest and calls its onCreate
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Application);
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(1, prefs.getInt(Application.PREF_KEY_LATEST_VERSION, -1));
        String device = prefs.getString(Application.PREF_KEY_LATEST_DEVICE, "");
        assertEquals(3, device.split("\\{#\\}", -1).length);
        assertTrue(MiPushClient.getAllTopic(app).contains("KFC"));
    }
}
