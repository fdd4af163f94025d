/*
 * Dismiss callback for the interstitial dialog: it reports ad type 5 with code 1002 to the
 * notifier when one was given, and changes no PlaqueModel state.
 */
package cn.briroza.mdl.yi.plaque;

import android.content.DialogInterface;

import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

class PlaqueDismissListener
  implements DialogInterface.OnDismissListener
{
  final PlaqueDialogTask task;
  private final UpdateScordNotifier notifier;

  PlaqueDismissListener(PlaqueDialogTask task, UpdateScordNotifier notifier)
  {
    this.task = task;
    this.notifier = notifier;
  }

  public void onDismiss(DialogInterface dialogInterface)
  {
    if (this.notifier != null)
      this.notifier.updateScoreSuccess(5, 1002, 0, "插屏关闭!");
  }
}
