package cn.briroza.mdl.yi.scorewall;

import static cn.briroza.mdl.yi.YiTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import cn.briroza.mdl.yi.YiTestSupport.Notifier;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;
import cn.briroza.sdk.util.CacheDirUtil;

@RunWith(RobolectricTestRunner.class)
public class DownloadInstallTest {
    static void install(Application app, String pkg) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }

    /**
     * The system's PACKAGE_ADDED broadcast, handed to the receivers registered for it (Robolectric
     * leaves the manifest filter's data scheme out, so sendBroadcast would miss it).
     */
    static void installed(Application app, String pkg) {
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(added)) r.onReceive(app, added);
    }

    @Test
    public void anAdsAppDownloadsAndItsInstallAddsPointsOnce() throws Exception {
        init();
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(CacheDirUtil.getStorageDir(), 100000, 50000, 50000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScoreAdListSDK sdk = ScoreAdListSDK.getInstance(host);
        sdk.onDestroy();
        boolean[] loaded = new boolean[1];
        sdk.getAdInitInfo(10, 1, new Handler(Looper.getMainLooper(), m -> loaded[0] = m.what == 4));
        waitFor(() -> loaded[0]);
        WallInfo game = (WallInfo) sdk.getAdList().get(0);

        sdk.downloadAd(game);
        Intent[] installer = new Intent[1];
        waitFor(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null);
        File apk = new File(CacheDirUtil.getDownloadDir(app), "demogame.apk");
        assertEquals(20480, apk.length());
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals(Uri.fromFile(apk), installer[0].getData());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        assertEquals(2, game.state);
        waitFor(() -> logged(0, 101));

        install(app, "com.example.demogame");
        installed(app, "com.example.demogame");
        waitFor(() -> received("uuid_addScoreE.do").size() == 1);
        assertEquals(3, game.state);
        installed(app, "com.example.demogame");
        Notifier n = new Notifier();
        ScoreWallSDK.getInstance(host).getScore(host, n);
        assertEquals("ok 1 150 0 积分", n.next());
        assertEquals(1, received("uuid_addScoreE.do").size());
    }
}
