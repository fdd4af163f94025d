/*
 * Runs one-time startup work chosen by the name of the current process. initApp finds that name by
 * matching this pid against the running process list, then dispatches on it. The main process gets
 * networking, share config, the image buffer, analytics debug mode, push registration and a saved
 * version/device record, and so does a process whose name could not be found. The push service
 * process gets nothing, and any other process name is skipped.
 */
package cn.briroza.kfc;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import cn.briletia.common.file.ImageBuffer;
import cn.briletia.common.net.BaseHttpsManager;
import cn.briletia.common.util.PackageUtils;
import cn.briletia.share.ShareConfig;
import cn.briroza.kfc.util.DefaultProperties;
import cn.briroza.kfc.util.MiPushManager;
import cn.briroza.kfc.util.ShareConfigs;

import com.umeng.analytics.MobclickAgent;

/**
 * 应用的初始化流程
 */
public class AppInitializer {
    private static final String TAG = "AppInitializer";

    // 程序主 process
    private static final String PROCESS_NAME_MAIN = "cn.briroza.kfc";

    // 小米 push 服务 process
    private static final String PROCESS_NAME_MIPUSH = "cn.briroza.kfc:pushservice";

    /**
     * 初始化入口，根据当前process的名称进行对应的初始化
     */
    public static void initApp(Context appContext) {
        // The pid is checked against each running process; if none matches, curProcess stays null
        // and the default branch runs the main setup.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        String curProcess = null;

        for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                curProcess = processInfo.processName;
                break;
            }
        }
        Log.i(TAG, "Init Process " + curProcess);

        // Names are compared ignoring case; a non-null name that matches neither constant gets no
        // initialization at all.
        if (PROCESS_NAME_MAIN.equalsIgnoreCase(curProcess)) {
            initMainProcess(appContext);
        } else if (PROCESS_NAME_MIPUSH.equalsIgnoreCase(curProcess)) {
            initMipushProcess(appContext);
        } else if (curProcess == null) {
            initDefaultProcess(appContext);
        }
    }

    /**
     * Shared by the main and default branches, so both get the same services, including the
     * ImageBuffer size of 32 * 1024 * 1024 = 33,554,432.
     */
    private static void initMainProcess(Context appContext) {
        // net
        BaseHttpsManager.init(appContext);
        //share
        ShareConfig.initConfig(ShareConfigs.getIns(appContext).getShareConfig());
        // image buffer
        ImageBuffer.init(appContext, 32 * 1024 * 1024);

        // umeng
        MobclickAgent.setDebugMode(BuildConfig.DEBUG);

        // 小米推送
        MiPushManager.getIns(appContext).registerPush();
        MiPushManager.getIns(appContext).setTopic("KFC");

        // store latest version
        storeVersionInfo(appContext);
    }

    private static void initMipushProcess(Context appContext) {
        // do nothing, just publish a process
    }

    private static void initDefaultProcess(Context appContext) {
        initMainProcess(appContext);
    }

    private static void storeVersionInfo(Context appContext) {
        // Any Throwable is swallowed so startup carries on; if a lookup throws first, neither
        // preference is written.
        try {
            int version = PackageUtils.getVersionCode(appContext);
            String imei = PackageUtils.getIMEI(appContext);
            String imsi = PackageUtils.getIMSI(appContext);
            String mac = PackageUtils.getMacAddress(appContext);
            // Joins the three identifiers with "{#}", e.g. "a{#}b{#}c"; a null part shows up as
            // the text "null".
            String device = imei + "{#}" + imsi + "{#}" + mac;

            DefaultProperties.setIntPref(appContext, Application.PREF_KEY_LATEST_VERSION, version);
            DefaultProperties.setStringPref(appContext, Application.PREF_KEY_LATEST_DEVICE, device);
        } catch (Throwable e) {
        }
    }
}
