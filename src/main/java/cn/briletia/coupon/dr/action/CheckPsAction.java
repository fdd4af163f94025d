/*
 * Checks whether a package name, rendered from the first argument, is among the user's installed
 * packages, and restarts the runner stored in the root view's data under pstrue or psfalse
 * accordingly.
 */
package cn.briletia.coupon.dr.action;

import android.content.Context;

import cn.briletia.coupon.dr.engine.DREngine;
import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.view.DRView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * "ps" command, check if certain apk has installed
 * requires:
 * 	packageName -- the package name of the app
 */
final public class CheckPsAction extends BaseAction {
	@Override
	final public boolean execute(ArrayList paramlist, ActionRunner runner, Map params) {
		if (paramlist == null || paramlist.size() <= 0)
			return false;

		boolean b = false;
		
		String packageName = (String)paramlist.get(0);
		packageName = runner.host.render(packageName, runner.getView());
		
		// An empty rendered name skips the check and returns false; otherwise true is returned
		// whatever the outcome.
		if (!DRUtil.isEmpty(packageName)) {
			DREngine drengine = (DREngine)runner.getHost();
			Context context = drengine.getContext();
			List pslist = DRUtil.getUserPackages(context);
			if (pslist != null && pslist.size() > 0) {
				for (Object obj : pslist) {
					String u = (String)obj;
					if (packageName.equals(u)) {
						b = true;
						break;
					}
				}
			}
			
			// The runner's view must be a DRView; a missing pstrue or psfalse entry means no
			// follow-up runs.
			DRView rootView = (DRView)runner.view;
			Map viewData = rootView.getData();
			if (b) {
				ActionRunner trueAction = (ActionRunner)viewData.get("pstrue");
				if (trueAction != null) trueAction.restart();
			} else {
				ActionRunner falseAction = (ActionRunner)viewData.get("psfalse");
				if (falseAction != null) falseAction.restart();
			}
			
			return true;
		}

		return b;
	}
}
