/*
 * Receives timer ticks on the handler's thread and restarts the ActionRunner carried in a message
 * whose what is 1, ignoring other codes. The owning TimerCommand is held only weakly, so messages
 * that arrive after it is collected are dropped.
 */
package cn.briletia.coupon.dr.action;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class TimerHandler extends Handler {
    public TimerHandler(TimerCommand owner) {
        ref = new WeakReference(owner);
    }

    private final WeakReference ref;

    @Override
    public final synchronized void handleMessage(Message msg) {
        super.handleMessage(msg);
        TimerCommand owner = null;
        if ((owner = (TimerCommand) ref.get()) == null) {
            return;
        }
        if (msg == null) {
            return;
        }

        switch (msg.what) {
            case 1: //计时器
                ActionRunner runner = (ActionRunner) msg.obj;
                if (runner != null) {
                    runner.restart();
                }
                break;
        }
    }
}
