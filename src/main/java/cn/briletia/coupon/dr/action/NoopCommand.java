/*
 * Ignores its arguments, runner and name map and always returns true, so the step succeeds with no
 * side effects.
 */
package cn.briletia.coupon.dr.action;

import java.util.ArrayList;
import java.util.Map;

public final class NoopCommand extends BaseAction {

    @Override
    public final boolean execute(ArrayList args, ActionRunner context, Map nameMap) {
        return true;
    }
}
