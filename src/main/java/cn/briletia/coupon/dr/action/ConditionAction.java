package cn.briletia.coupon.dr.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * "Guard" command, used to tell the dr to jump to another block when some condition satisfies
 * requires: 
 *   theValue1 -- value1 in the condition
 *   theComparator -- comparator, can be one of '==', '!=', '<=', '>=', 
 *                   '<', '>', 'true'
 *   theValue2 -- value2 in the condition (ignored if theComparator is 'true')
 *   theTrueDest -- destination when condition is true
 *   theFalseDest -- destination when condition is false
 */
final public class ConditionAction extends BaseAction {
	
	private static Object lookupValue(String val, ActionRunner runner) {
		return runner.host.render(val, runner.view);		
	}
	
	@Override
	final public boolean execute(ArrayList paramlist, ActionRunner runner, Map params) {
		if (paramlist == null || paramlist.size() != 5)
			return false;
		
		String leftVal = paramlist.get(0).toString();
		String comparator = paramlist.get(1).toString();
		String rightVal = paramlist.get(2).toString();
		String trueDest = paramlist.get(3).toString();
		String falseDest = paramlist.get(4).toString();
		
		Object op1 = lookupValue(leftVal, runner);
		Object op2 = lookupValue(rightVal, runner);
		boolean condResult = false;
		if (comparator.equals("==")) { //相等比较
			condResult = op1 != null && op2 != null && op1.equals(op2);
		} else if (comparator.equals("!=")) { //不相等比较
			condResult = op1 != null && op2 != null && !op1.equals(op2);
		} else if (comparator.equals("<=")) {
			condResult = op1 != null && op2 != null && (Float.parseFloat(op1.toString()) <= Float.parseFloat(op2.toString()));
		} else if (comparator.equals(">=")) {
			condResult = op1 != null && op2 != null && (Float.parseFloat(op1.toString()) >= Float.parseFloat(op2.toString()));
		} else if (comparator.equals(">")) {
			condResult = op1 != null && op2 != null && (Float.parseFloat(op1.toString()) > Float.parseFloat(op2.toString()));
		} else if (comparator.equals("<")) {
			condResult = op1 != null && op2 != null && (Float.parseFloat(op1.toString()) < Float.parseFloat(op2.toString()));
		} else if (comparator.equals("true")) {
			condResult = op1 != null;
		}

		if (condResult) {
			runner.jumpToBlock(trueDest);
		} else {
			runner.jumpToBlock(falseDest);
		}
		
		return true;
	}
}
