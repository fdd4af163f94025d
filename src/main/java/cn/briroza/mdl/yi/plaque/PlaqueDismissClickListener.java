/*
 * Closes the shared plaque dialog held in PlaqueModel when its view is clicked.
 */
package cn.briroza.mdl.yi.plaque;

import android.view.View;

/// 取消
class PlaqueDismissClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        PlaqueModel.dialog.dismiss();
    }
}
