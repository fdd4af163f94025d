/*
 * Handler for the install command; it ignores its arguments and always reports success, so the
 * runner moves on.
 */
package cn.briletia.coupon.dr.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * "Install" command, does nothing
 */
final public class InstallAction extends BaseAction {
	@Override
	final public boolean execute(ArrayList paramlist, ActionRunner runner, Map params) {
		return true;
	}
}
