/*
 * Shows a dialog with one confirm button, its text taken from the action's arguments; the host
 * must be a DREngine to supply the context.
 */
package cn.briletia.coupon.dr.action;

import android.app.AlertDialog;
import android.content.Context;

import cn.briletia.coupon.dr.engine.DREngine;

import java.util.ArrayList;
import java.util.Map;

/**
 * "Alert" command, show alert window to user
 * requires: 
 *   body  -- body of alert box
 * optional:
 *   title -- title of alert box
 */
final public class AlertAction extends BaseAction {
	@Override
	final public boolean execute(ArrayList paramlist, ActionRunner runner, Map params) {
		if (paramlist == null || paramlist.size() <= 0)
			return false;
		
		DREngine dr = (DREngine)runner.getHost();
		Context context = dr.getContext();
		
		String title = "温馨提示";
		String body = "";
		
		// One argument is the body under the default title; two are title then body; three or more
		// leave the default title and an empty body.
		if (paramlist.size() == 1) {
			body = paramlist.get(0).toString();
		} else if (paramlist.size() == 2) {
			title = paramlist.get(0).toString();
			body = paramlist.get(1).toString();
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context, 3);
		builder.setTitle(title);
		builder.setMessage(body);
		builder.setPositiveButton("确定", new AlertClickListener(this));
		builder.create().show();
		return true;
	}
}
