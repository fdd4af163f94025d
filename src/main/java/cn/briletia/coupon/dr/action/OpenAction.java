/*
 * Opens a target from the first argument: a rendered http or https URL goes to the download
 * manager under a display name, and anything else is treated as a package name and launched.
 */
package cn.briletia.coupon.dr.action;

import android.content.Context;
import android.content.Intent;

import cn.briletia.coupon.dr.download.DownloadManager2;
import cn.briletia.coupon.dr.engine.DREngine;
import cn.briletia.coupon.dr.util.DRUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * "Open" command, jump to certain app market or url browser
 * requires: 
 *   url -- url to open
 * optional:
 *   name -- name of the app to open 
 */
final public class OpenAction extends BaseAction {
	@Override
	final public boolean execute(ArrayList paramlist, ActionRunner runner, Map params) {
		if (paramlist == null || paramlist.size() <= 0)
			return false;
		
		String fullurl = (String)paramlist.get(0);

		if (DRUtil.isEmpty(fullurl)) return false;
		
		String name = "应用下载";
		// The name argument is rendered only when given; otherwise the default label is used.
		if (paramlist.size() == 1) {
		} else {
			name = paramlist.get(1).toString();
			name = runner.getHost().render(name, runner.getView());
		}

		fullurl = runner.getHost().render(fullurl, runner.getView());
		// Checked again because rendering can yield an empty string.
		if (DRUtil.isEmpty(fullurl)) return false;

		DREngine drengine = (DREngine)runner.getHost();
		Context context = drengine.getContext();
		
		if (fullurl.startsWith("http://") || fullurl.startsWith("https://")) {
			DownloadManager2 dm = DownloadManager2.getInstance(context);
			dm.startDownload(name, fullurl);
		} else {
			//打开本地应用
			Intent open = context.getPackageManager().getLaunchIntentForPackage(fullurl);
			// A package without a launch intent yields null and nothing opens; the new-task flag
			// is required when starting an activity from a context that may not be an activity.
			if (open != null) {
				open.addCategory(Intent.CATEGORY_LAUNCHER);
				open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	context.startActivity(open);
			}
		}
		
		return true;
	}
}
