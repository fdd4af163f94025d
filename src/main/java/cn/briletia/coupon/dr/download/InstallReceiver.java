/*
 * Receiver tied to an Installer. When a broadcast arrives, it takes the package name from the
 * intent's data, launches that package if it has a launch intent, deletes the APK at apkPath, and
 * sends a message to the Installer's handler.
 */
package cn.briletia.coupon.dr.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import java.io.File;

public final class InstallReceiver extends BroadcastReceiver {
    private String apkPath;
    private Installer config;

    public InstallReceiver(Installer config) {
        this.config = config;
    }

    /**
     * 设置apk路径
     *
     * @param apkPath apk路径
     */
    public final void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent intent1 = context.getPackageManager().getLaunchIntentForPackage(
                intent.getDataString().replace("package:", ""));
        if (intent1 != null) {
            context.startActivity(intent1);
        }
        // setApkPath must have been called first, because new File(null) throws
        // NullPointerException.
        File apkFile = new File(apkPath);
        if (apkFile.exists()) {
            apkFile.delete();
        }
        config.handler.sendMessage(new Message());
    }
}
