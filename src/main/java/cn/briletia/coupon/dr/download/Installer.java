package cn.briletia.coupon.dr.download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;

/**
 * 安装器：打开系统安装界面安装下载好的 apk，并监听安装完成（InstallReceiver 打开应用、删除 apk，
 * 再经 handler 注销自己）
 */
public final class Installer {
    Context context;
    InstallReceiver receiver;
    Handler handler;

    public Installer(Context context) {
        this.context = context;
        this.handler = new ReceiverCleanupHandler(this);
    }

    public final void install(Uri uri) {
        release();
        receiver = new InstallReceiver(this);
        receiver.setApkPath(uri.getPath());
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 注销安装监听
     */
    public final void release() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
