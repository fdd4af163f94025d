/*
 * Renders the second argument as a template against the runner's current view and writes the
 * resulting string into the host's data map under the first argument's text.
 */
package cn.briletia.coupon.dr.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * 存储命令
 * 将一个变量存入数据上下文中
 * [store, key, expr1]
 * 说明：将表达式expr1的运算结果结果复制到上下文中key的值
 */
public final class StoreCommand extends BaseAction {

    @Override
    public final boolean execute(ArrayList args, ActionRunner context, Map nameMap) {
        boolean re = false;
        if (args.size() >= 2) {
            String key = args.get(0).toString();
            Object expr = args.get(1);

            String value = context.getHost().render(expr.toString(), context.view);
            // A null render leaves any existing entry untouched, yet the command still reports
            // success; fewer than two arguments return false.
            if (value != null) {
                context.getHost().getData().put(key, value);
            }
            re = true;
        }
        return re;
    }
}
