/*
 * Positive-button listener for the alert dialog; it holds no used state and its click handler
 * takes no action.
 */
package cn.briletia.coupon.dr.action;

import android.content.DialogInterface;

final class AlertClickListener implements DialogInterface.OnClickListener {
	private AlertAction alertAction;
	
	AlertClickListener(AlertAction alertAction) {
	}
	
	@Override
	final public void onClick(DialogInterface dialog, int which) {
		// the dialog dismisses itself
	}
}
