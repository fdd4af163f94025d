/*
 * Hands out a centred short toast built from the toast_update layout, reusing one static instance
 * while its view is still showing.
 */
package cn.briroza.kfc.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.briroza.kfc.R;

public class UpdateToast extends Toast {
    public UpdateToast(Context context) {
        super(context);
    }

    private static UpdateToast mToast;

    public static UpdateToast makeToast(Context context) {
        // Rebuilt when none exists or the last one's window is not visible; calls made while it
        // shows return the same toast.
        if (mToast == null ||  mToast.getView().getWindowVisibility() != View.VISIBLE){
            View mToastView = LayoutInflater.from(context).inflate(R.layout.toast_update, null);
            mToast = new UpdateToast(context);
            mToast.setView(mToastView);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        return mToast;
    }
}
