package cn.briletia.coupon.dr.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * "Add" command, adds 1 to each given variable
 * requires: 
 *   theStoreKey... -- keys of the stored values
 */
final public class AddAction extends BaseAction {
	@Override
	final public boolean execute(ArrayList paramlist, ActionRunner runner, Map params) {
		if (paramlist.size() > 0) {
			for (Object obj : paramlist) {
				Object o = runner.getHost().getData().get(obj.toString());
				if (o != null) {
					int nValue = Integer.parseInt(o.toString()) + 1;
					runner.getHost().getData().put(obj.toString(), "" + nValue);
				} 
			}
			return true;
		} else return false;
	}
}
