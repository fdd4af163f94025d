/*
 * Runnable that performs one score query or consumption on the ScoreManager singleton;
 * ScoreWallSDK and its notifiers run it on a new thread.
 */
package cn.briroza.mdl.yi.scorewall;

import android.content.Context;

import cn.briroza.mdl.yi.sdk.ad.ScoreManager;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

class ScoreRequestTask
  implements Runnable
{
  private Context context;
  private UpdateScordNotifier notifier;
  private boolean query;
  final ScoreWallSDK sdk;
  private int scoreType;

  public ScoreRequestTask(ScoreWallSDK sdk, UpdateScordNotifier notifier, Context context, boolean query, int scoreType)
  {
    this.sdk = sdk;
    this.query = query;
    this.scoreType = scoreType;
    this.notifier = notifier;
    this.context = context;
  }

  public void run()
  {
    // The caller's notifier is registered on the shared ScoreManager before the request is issued;
    // the query path ignores scoreType, which only consumeScore receives.
    if (this.query)
    {
      ScoreManager.getInstance().setGetScoreNotifier(this.notifier);
      ScoreManager.getInstance().queryScore(this.context);
      return;
    }
    ScoreManager.getInstance().setConsumeScoreNotifier(this.notifier);
    ScoreManager.getInstance().consumeScore(this.context, this.scoreType);
  }
}
