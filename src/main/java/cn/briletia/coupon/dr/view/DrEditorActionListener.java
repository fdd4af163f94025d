/*
 * Handles the keyboard's editor action for a DrEditText. It hides the soft keyboard, copies the
 * text into the view's value and into the engine's shared data under "edit", and restarts the
 * view's "edit" handler if there is one.
 */
package cn.briletia.coupon.dr.view;

import android.app.Service;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.briletia.coupon.dr.action.ActionRunner;
import cn.briletia.coupon.dr.engine.DREngine;

final class DrEditorActionListener implements OnEditorActionListener {

    DrEditorActionListener(DrEditText edittext) {
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        final InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        DrEditText editText = (DrEditText) v;
        // The text usually already matches the stored value through DrTextWatcher, in which case
        // setValue returns at once.
        editText.setValue(v.getText().toString());
        ((DREngine) editText.getImageLoader()).getData().put("edit", v.getText().toString());
        if (editText.getData() != null) {
            ActionRunner runner = (ActionRunner) editText.getData().get("edit");
            if (runner != null) {
                runner.restart();
            }
            // The action counts as handled whenever the view has a handler map, even one without
            // an "edit" runner; returning false leaves the action to the default handling.
            return true;
        }
        return false;
    }

}
