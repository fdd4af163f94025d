/*
 * Restarts the runner stored under click in the tapped view's data map; missing data or runner
 * does nothing.
 */
package cn.briletia.coupon.dr.view.assist;

import android.view.View;

import java.util.Map;

import cn.briletia.coupon.dr.action.ActionRunner;
import cn.briletia.coupon.dr.view.DRView;

final class ViewClickListener
    implements android.view.View.OnClickListener
{

    ViewClickListener(ClickBinder clickbinder)
    {
    }

    public final void onClick(View view)
    {
        // Every view it is bound to must be a DRView, or this cast throws.
        DRView dview = (DRView)view;
        Map map = dview.getData();
        if(map != null)
        {
            ActionRunner actionrunner = (ActionRunner)map.get("click");
            if(actionrunner != null)
                actionrunner.restart();
        }
    }

    private ClickBinder owner;
}
