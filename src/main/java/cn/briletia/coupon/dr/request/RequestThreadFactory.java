/*
 * Names pool threads "DRHttpReuqester #1", "#2" and so on from an atomic counter, so concurrent
 * thread creation never repeats a number.
 */
package cn.briletia.coupon.dr.request;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工厂
 */
final class RequestThreadFactory implements ThreadFactory {
	private final AtomicInteger threadCounter = new AtomicInteger(1);
	private HttpRequester outer;
	RequestThreadFactory(HttpRequester httpRequester) {
		outer=httpRequester;
	}

	@Override
	public final Thread newThread(final Runnable runnable) {
		return new Thread(runnable, "DRHttpReuqester #"
				+ threadCounter.getAndIncrement());
	}
}
