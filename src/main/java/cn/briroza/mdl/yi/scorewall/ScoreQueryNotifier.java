/*
 * Callback used when getScore must first initialize the SDK. On success it starts a query
 * ScoreRequestTask. On failure it reports type 1, code 400 to the caller's notifier instead of the
 * received values.
 */
package cn.briroza.mdl.yi.scorewall;

import android.content.Context;

import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

class ScoreQueryNotifier
  implements UpdateScordNotifier
{
  private final Context context;
  private final UpdateScordNotifier notifier;
  final ScoreWallSDK sdk;

  ScoreQueryNotifier(ScoreWallSDK sdk, UpdateScordNotifier notifier, Context context)
  {
    this.sdk = sdk;
    this.notifier = notifier;
    this.context = context;
  }

  public void updateScoreFailed(int type, int code, String message)
  {
    if (this.notifier != null)
      this.notifier.updateScoreFailed(1, 400, "查询失败!");
  }

  public void updateScoreSuccess(int type, int score, int updateScore, String unit)
  {
    new Thread(new ScoreRequestTask(this.sdk, this.notifier, this.context, true, 0)).start();
  }
}
