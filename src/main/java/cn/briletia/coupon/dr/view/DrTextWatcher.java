/*
 * Feeds every text change of a DrEditText into the view's value, into the engine's shared data
 * under "editchange", and into the view's "editchange" handler. Only onTextChanged does any work.
 */
package cn.briletia.coupon.dr.view;

import android.text.Editable;
import android.text.TextWatcher;

import cn.briletia.coupon.dr.action.ActionRunner;
import cn.briletia.coupon.dr.engine.DREngine;

final class DrTextWatcher implements TextWatcher {

    private DrEditText owner;

    public DrTextWatcher(DrEditText edittext, DrEditText owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        final String temp = s.toString();
        // This also runs for programmatic setText; DrEditText.setValue's equality check makes this
        // call return at once when the text came from setValue.
        this.owner.setValue(temp);
        ((DREngine) this.owner.getImageLoader()).getData().put("editchange", temp);
        // The shared data above is written even when the view has no handlers.
        if (this.owner.getData() != null) {
            ActionRunner runner = (ActionRunner) this.owner.getData().get("editchange");
            if (runner != null) {
                runner.restart();
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

}
