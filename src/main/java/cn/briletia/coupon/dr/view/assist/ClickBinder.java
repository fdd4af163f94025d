/*
 * Lazily created singleton that gives views a listener which restarts their click action runner
 * when tapped.
 */
package cn.briletia.coupon.dr.view.assist;

import android.view.View;

public class ClickBinder {
    
    private ClickBinder()
    {
    }
    
    public static ClickBinder getInstance()
    {
        if(instance != null)
            return instance;
        // The second null check inside the lock keeps two racing threads from each creating an
        // instance.
        synchronized(ClickBinder.class)
        {
            if(instance != null)
                return instance;
            instance = new ClickBinder();
        }
        return instance;
    }
    
    public final void bindClick(View view) {
        view.setOnClickListener(new ViewClickListener(this));
    }
    
    private static ClickBinder instance = null;
}
