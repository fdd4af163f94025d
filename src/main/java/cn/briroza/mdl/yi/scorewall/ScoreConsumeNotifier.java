package cn.briroza.mdl.yi.scorewall;

import android.content.Context;

import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

class ScoreConsumeNotifier
  implements UpdateScordNotifier
{
  private final int consumeType;
  private final Context context;
  private final UpdateScordNotifier notifier;
  final ScoreWallSDK sdk;

  ScoreConsumeNotifier(ScoreWallSDK paramScoreWallSDK, UpdateScordNotifier paramUpdateScordNotifier, Context paramContext, int paramInt)
  {
    this.sdk = paramScoreWallSDK;
    this.notifier = paramUpdateScordNotifier;
    this.context = paramContext;
    this.consumeType = paramInt;
  }

  public void updateScoreFailed(int paramInt1, int paramInt2, String paramString)
  {
    if (this.notifier != null)
      this.notifier.updateScoreFailed(2, 400, "消耗失败!");
  }

  public void updateScoreSuccess(int paramInt1, int paramInt2, int paramInt3, String paramString)
  {
    new Thread(new ScoreRequestTask(this.sdk, this.notifier, this.context, false, this.consumeType)).start();
  }
}
