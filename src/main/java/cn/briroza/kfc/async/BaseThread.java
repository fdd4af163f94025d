/*
 * Runnable base whose execute() submits itself to the shared ThreadManager pool.
 */
package cn.briroza.kfc.async;

/**
 * 自定义线程接口
 * 
 */
public abstract class BaseThread implements Runnable {

    /**
     * 加入线程池
     */
    public void execute() {
        ThreadManager.getInstance().execute(this);
    }

}
