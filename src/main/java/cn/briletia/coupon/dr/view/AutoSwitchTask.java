/*
 * Timer task that posts message 1 to its layout's handler, so each switch runs on the handler's
 * thread.
 */
package cn.briletia.coupon.dr.view;

import java.util.TimerTask;

final class AutoSwitchTask extends TimerTask {
	private ItemSwitcherLayout owner;
	AutoSwitchTask(ItemSwitcherLayout owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(1);
	}
}
