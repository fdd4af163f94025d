/*
 * Shows a short Android toast whose text is the single argument rendered against the runner's
 * view, using the engine's Context.
 */
package cn.briletia.coupon.dr.action;

import android.content.Context;
import android.widget.Toast;

import cn.briletia.coupon.dr.engine.DREngine;
import cn.briletia.coupon.dr.util.DRUtil;

import java.util.ArrayList;
import java.util.Map;

public final class ToastCommand extends BaseAction {

    /**
     * @param args [message]
     */
    @Override
    public final boolean execute(ArrayList args, ActionRunner context, Map nameMap) {
        if (args == null || args.size() <= 0) {
            return false;
        }

        Context c = ((DREngine) context.getHost()).getContext();
        String text = "";
        // Only a single argument is rendered; with two or more, the text stays empty, no toast
        // appears, and true is still returned.
        if (args.size() == 1) {
            text = context.getHost().render(args.get(0).toString(), context.getView());
        }

        // An empty render also suppresses the toast without failing the command.
        if (!DRUtil.isEmpty((Object) text)) {
            Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
