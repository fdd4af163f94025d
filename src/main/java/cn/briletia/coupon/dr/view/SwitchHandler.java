package cn.briletia.coupon.dr.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the layout weakly so queued messages don't keep it alive. Message 1 steps to the next item
 * and wraps to the first.
 */
final class SwitchHandler extends Handler {
    private final WeakReference ownerRef;

    public SwitchHandler(ItemSwitcherLayout owner) {
        ownerRef = new WeakReference(owner);
    }

    @Override
    public synchronized void handleMessage(Message m) {
        super.handleMessage(m);
        ItemSwitcherLayout owner = (ItemSwitcherLayout) ownerRef.get();
        if (owner == null || m == null) {
            return;
        }
        switch (m.what) {
        case 1:
            owner.showNext();
            break;
        }
    }
}
