package cn.briletia.coupon.dr.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * "Delete" command, to delete certain variable, requires: 
 * theStoreKey, -- key to store the value
 */
final public class DeleteAction extends BaseAction {
	@Override
	final public boolean execute(ArrayList paramlist, ActionRunner runner, Map params) {
		if (paramlist.size() > 0) {
			String key = paramlist.get(0).toString();
			if (key != null) runner.getHost().getData().remove(key);
			return true;
		} else return false;
	}
}
