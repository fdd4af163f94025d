/*
 * Callback used when consumeScore must first initialize the SDK. On success it starts a
 * ScoreRequestTask that consumes the stored consume type. On failure it reports type 2, code 400
 * to the caller's notifier, ignoring the values it received.
 */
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

  ScoreConsumeNotifier(ScoreWallSDK sdk, UpdateScordNotifier notifier, Context context, int consumeType)
  {
    this.sdk = sdk;
    this.notifier = notifier;
    this.context = context;
    this.consumeType = consumeType;
  }

  public void updateScoreFailed(int type, int code, String message)
  {
    if (this.notifier != null)
      this.notifier.updateScoreFailed(2, 400, "消耗失败!");
  }

  public void updateScoreSuccess(int type, int score, int updateScore, String unit)
  {
    new Thread(new ScoreRequestTask(this.sdk, this.notifier, this.context, false, this.consumeType)).start();
  }
}
