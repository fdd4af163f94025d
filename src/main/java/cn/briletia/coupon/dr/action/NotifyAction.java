/*
 * Forwards a named event from the script to the host's SDK interface together with the root view,
 * with an optional second argument rendered as a template.
 */
package cn.briletia.coupon.dr.action;

import cn.briletia.coupon.dr.engine.DREngine;
import cn.briletia.coupon.dr.sdk.DRSdkInterface;

import java.util.ArrayList;
import java.util.Map;

final public class NotifyAction extends BaseAction {
	@Override
	final public boolean execute(ArrayList paramlist, ActionRunner runner, Map params) {
		if (paramlist != null && paramlist.size() > 0) {
			String eventName = (String)paramlist.get(0);

			Object param = null;
			// The argument is read only when exactly two are given.
			if (paramlist.size() == 2) {
				param = paramlist.get(1);
			}
			
			// A render result that is null or empty leaves the raw argument in place.
			if (param != null) {
				String s = runner.getHost().render((String)param, runner.getView());
				if (s != null && !s.equals("")) {
					param = s;
				}
			}
			
			DRSdkInterface sdkInter = runner.getHost().getSdkInterface();
			// Without an SDK interface nothing happens, including exit; noitem and hasitem report
			// -1 and 0, and unknown names are ignored.
			if (sdkInter != null) {
				if ("jump".equals(eventName)) {
					sdkInter.didJumped(((DREngine)runner.getHost()).getRootView(), param);
				} else if ("click".equals(eventName)) {
					sdkInter.didClicked(((DREngine)runner.getHost()).getRootView(), param);
				} else if ("noitem".equals(eventName)) {
					sdkInter.didDataReceived(((DREngine)runner.getHost()).getRootView(), -1);
				} else if ("hasitem".equals(eventName)) {
					sdkInter.didDataReceived(((DREngine)runner.getHost()).getRootView(), 0);
				} else if ("report".equals(eventName)) {
					sdkInter.didReported(((DREngine)runner.getHost()).getRootView(), param);
				} else if ("exit".equals(eventName)) {
					((DREngine)runner.getHost()).removeRootView();
				}
			}
			
			return true;
		} else return false;
	}
}
