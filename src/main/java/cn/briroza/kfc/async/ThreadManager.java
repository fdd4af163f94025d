/*
 * Sends background Runnables into one ThreadPoolExecutor shared across the whole process. The
 * first getInstance call creates the pool, and callers then reach it through execute. The pool,
 * its bounded queue and its rejection handler are all static, so every caller shares them.
 * BaseThread.execute is one way in.
 */
package cn.briroza.kfc.async;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步任务管理类，包装了一个ThreadPoolExecutor，用于实现耗时任务处理
 * 
 * @see ThreadPoolExecutor
 * @see ThreadManager#execute(Runnable)
 * 
 */
public class ThreadManager {
    private static final int CorePoolSize = 3;
    private static final int MaximumPoolSize = 6;
    private static final int KeepAliveTime = 1000;
    private static final TimeUnit Unit = TimeUnit.MILLISECONDS;
    private static ThreadPoolExecutor mExecutor;
    /**
     * With 3 core threads, this 12-slot queue and at most 6 threads, the pool runs 3 tasks, then
     * queues 12, then starts 3 more threads. That makes 18 tasks in flight, so the 19th is
     * refused. Threads above the core 3 end after 1000 ms idle.
     */
    private static final int BlockingQueueSize = 12;

    /**
     * 存放任务的队列
     */
    private static BlockingQueue<Runnable> mWorkQueue = new ArrayBlockingQueue<Runnable>(
            BlockingQueueSize);
    /**
     * Refused tasks arrive here. The body is empty, so execute returns normally and the task never
     * runs.
     */
    private static RejectedExecutionHandler mHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r,
                ThreadPoolExecutor executor) {

        }

    };
    private static ThreadManager instance = null;

    private ThreadManager() {
        mExecutor = new ThreadPoolExecutor(CorePoolSize, MaximumPoolSize,
                KeepAliveTime, Unit, mWorkQueue, mHandler);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance, and so only one
     * executor.
     */
    public static synchronized ThreadManager getInstance() {
        if (null == instance) {
            instance = new ThreadManager();
        }
        return instance;
    }

    /**
     * 添加任务
     * 
     * @param command
     */
    public void execute(Runnable command) {
        mExecutor.execute(command);
    }
}
