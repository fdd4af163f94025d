/*
 * Starts or stops a repeating timer that restarts a script runner stored on the current view.
 * Timers live in the host's timer map keyed by id. Each tick fires on the Timer's background
 * thread, and TimerTickTask forwards it to the shared TimerHandler, so the runner restarts on the
 * handler's thread rather than the timer thread.
 */
package cn.briletia.coupon.dr.action;

import cn.briletia.coupon.dr.view.DRView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

public final class TimerCommand extends BaseAction {

    /**
     * Created together with the command, so the handler posts to the Looper of the thread that
     * constructed this TimerCommand.
     */
    TimerHandler handler = new TimerHandler(this);

    /**
     * @param args [enabled,id,delay,interval,action]
     */
    @Override
    public final boolean execute(ArrayList args, ActionRunner context, Map nameMap) {
        boolean open = Boolean.parseBoolean(args.get(0).toString());
        String id = args.get(1).toString();

        // Disabling reads only the first two arguments and succeeds whether or not a timer exists
        // under id.
        if (!open) {
            Timer timer = (Timer) context.getHost().getTimers().get(id);
            if (timer != null) {
                timer.cancel();
            }
            return true;
        }

        // Delay and interval are milliseconds; text that is not an integer throws
        // NumberFormatException.
        int delay = Integer.valueOf(args.get(2).toString());
        int interval = Integer.valueOf(args.get(3).toString());
        String actionId = args.get(4).toString();
        DRView v = (DRView) context.view;
        // The action id names an ActionRunner kept in the current view's data; if none is there,
        // nothing is scheduled and false is returned.
        ActionRunner timerAction = (ActionRunner) v.getData().get(actionId);
        if (timerAction == null) {
            return false;
        }

        Timer timer = new Timer();
        // This new Timer replaces and cancels whatever was stored under id, so a later disable
        // cancels only this one.
        Timer previous = (Timer) context.getHost().getTimers().put(id, timer);
        if (previous != null) {
            previous.cancel();
        }

        // For example, [true, t1, 0, 1000, onTick] restarts onTick at once and then about every
        // 1000 ms; java.util.Timer rejects an interval that is not positive.
        timer.schedule(new TimerTickTask(this, timerAction), delay, interval);

        return true;
    }
}
