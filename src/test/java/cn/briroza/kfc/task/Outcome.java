package cn.briroza.kfc.task;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briroza.kfc.TestSupport;

/** Records how a task ended, for the tests. */
class Outcome implements HandlerMessageTask.Callback {
    volatile Boolean success;

    @Override
    public void onSuccess(HandlerMessageTask task, Object result) {
        success = true;
    }

    @Override
    public void onFail(HandlerMessageTask task, Object result) {
        success = false;
    }

    /** Starts the task and waits for its callback; true on success. */
    static boolean run(HandlerMessageTask task) throws InterruptedException {
        Outcome o = new Outcome();
        task.setCallback(o);
        task.execute();
        TestSupport.await(() -> o.success != null);
        return o.success;
    }
}
