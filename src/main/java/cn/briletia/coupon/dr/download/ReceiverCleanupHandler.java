/*
 * Handler for an Installer that, on any message, unregisters the Installer's receiver from its
 * context and clears the field. The null check means a second message does nothing.
 */
package cn.briletia.coupon.dr.download;

import android.os.Handler;
import android.os.Message;

final class ReceiverCleanupHandler extends Handler {
    private Installer config;

    ReceiverCleanupHandler(Installer config) {
        this.config = config;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.config.receiver != null) {
            this.config.context.unregisterReceiver(this.config.receiver);
            this.config.receiver = null;
        }
    }
}
