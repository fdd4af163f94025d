/*
 * Runs on the UI thread to show the interstitial layout in a full-screen, translucent,
 * non-cancelable Dialog stored in PlaqueModel.dialog. It then resets preloadingStatus to 0 and
 * sets isShowPlaque, so the next preload may start. Finally it reports code 1001 to the notifier
 * and attaches a listener that reports the dismissal.
 */
package cn.briroza.mdl.yi.plaque;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

class PlaqueDialogTask
  implements Runnable
{
  private final Context context;
  private final LinearLayout layout;
  private final UpdateScordNotifier notifier;

  PlaqueDialogTask(Context context, LinearLayout layout, UpdateScordNotifier notifier)
  {
    this.context = context;
    this.layout = layout;
    this.notifier = notifier;
  }

  public void run()
  {
    PlaqueModel.dialog = new Dialog(this.context, android.R.style.Theme_Translucent_NoTitleBar);
    PlaqueModel.dialog.setContentView(this.layout);
    PlaqueModel.dialog.setCancelable(false);
    PlaqueModel.dialog.show();
    PlaqueModel.preloadingStatus = 0;
    PlaqueModel.isShowPlaque = true;
    if (this.notifier != null)
      this.notifier.updateScoreSuccess(5, 1001, 0, "插屏加载成功!");
    PlaqueModel.dialog.setOnDismissListener(new PlaqueDismissListener(this, this.notifier));
  }
}
