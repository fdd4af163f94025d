package cn.briletia.common.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts through the application context.
 */
public class MyToast {

    public static Toast makeText(Context context, String text) {
        return makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}
