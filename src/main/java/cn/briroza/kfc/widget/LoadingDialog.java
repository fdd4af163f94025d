/*
 * A dialog styled with R.style.dialog that shows the dialog_loading layout with an icon and a
 * message, which callers change after construction through the two setters.
 */
package cn.briroza.kfc.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.briroza.kfc.R;

public class LoadingDialog extends Dialog {
    private ImageView ivIcon;
    private TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading);
        // The views are looked up after setContentView, which must come first, and are kept for
        // the setters.
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvMessage = (TextView) findViewById(R.id.tv_message);
    }

    public void setIconResource(int resId) {
        ivIcon.setImageResource(resId);
    }

    public void setMessageText(CharSequence text) {
        tvMessage.setText(text);
    }
}
