/*
 * Wraps an ActionRunner so that running this callback restarts that runner.
 */
package cn.briletia.coupon.dr.view;

import cn.briletia.coupon.dr.action.ActionRunner;

public class RefreshCallback {
	final ActionRunner callback;
	ViewHost listView;
	RefreshCallback(ViewHost listView, ActionRunner callback) {
		this.callback = callback;
	}
	
	public void run() {
		callback.restart();
	}
}
