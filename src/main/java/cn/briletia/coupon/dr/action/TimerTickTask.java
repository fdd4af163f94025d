/*
 * Timer task that, on each tick, posts a what-1 message carrying its ActionRunner to the owner's
 * TimerHandler instead of running the action on the timer thread.
 */
package cn.briletia.coupon.dr.action;

import java.util.TimerTask;

final class TimerTickTask extends TimerTask {
    private TimerCommand owner;
    private final ActionRunner action;

    TimerTickTask(TimerCommand owner, ActionRunner action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void run() {
        owner.handler.sendMessage(owner.handler.obtainMessage(1, action));
    }
};
