/*
 * Base for all script commands; the default execute does nothing and reports success.
 */
package cn.briletia.coupon.dr.action;

import java.util.ArrayList;
import java.util.Map;

public class BaseAction {
	
	/**
	 * 执行命令
	 */
	public boolean execute(ArrayList paramlist, ActionRunner runner, Map params) {
		return true;
	}
}
