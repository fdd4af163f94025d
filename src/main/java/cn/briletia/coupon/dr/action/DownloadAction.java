/*
 * Handler for the download command; it ignores its arguments and always reports success, so the
 * runner moves on.
 */
package cn.briletia.coupon.dr.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * "Download" command, does nothing
 */
final public class DownloadAction extends BaseAction {
	@Override
	final public boolean execute(ArrayList paramlist, ActionRunner runner, Map params) {
		return true;
	}
}
