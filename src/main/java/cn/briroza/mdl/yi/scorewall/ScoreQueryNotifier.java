package cn.briroza.mdl.yi.scorewall;

import android.content.Context;

import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

class ScoreQueryNotifier
  implements UpdateScordNotifier
{
  private final Context context;
  private final UpdateScordNotifier notifier;
  final ScoreWallSDK sdk;

  ScoreQueryNotifier(ScoreWallSDK paramScoreWallSDK, UpdateScordNotifier paramUpdateScordNotifier, Context paramContext)
  {
    this.sdk = paramScoreWallSDK;
    this.notifier = paramUpdateScordNotifier;
    this.context = paramContext;
  }

  public void updateScoreFailed(int paramInt1, int paramInt2, String paramString)
  {
    if (this.notifier != null)
      this.notifier.updateScoreFailed(1, 400, "查询失败!");
  }

  public void updateScoreSuccess(int paramInt1, int paramInt2, int paramInt3, String paramString)
  {
    new Thread(new ScoreRequestTask(this.sdk, this.notifier, this.context, true, 0)).start();
  }
}
