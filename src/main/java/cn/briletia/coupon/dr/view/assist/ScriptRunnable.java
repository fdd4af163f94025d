package cn.briletia.coupon.dr.view.assist;

/**
 * 在 UI 线程里把脚本（javascript: url）交给网页视图执行
 */
final class ScriptRunnable implements Runnable {
	private final JSInterface owner;
	private final String script;

	ScriptRunnable(JSInterface owner, String script) {
		this.owner = owner;
		this.script = script;
	}

	@Override
	public final void run() {
		owner.view.loadUrl(script);
	}
}
