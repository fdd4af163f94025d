/*
 * Callback used when showScoreWall must first initialize the SDK. Success calls showScoreWall
 * again to re-check and launch. Failure reports type 1, code 400 to the SDK's own notifier.
 */
package cn.briroza.mdl.yi.scorewall;

import android.content.Intent;

import cn.briroza.detail.sdk.view.WallActivity;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

class ScoreWallOpener
  implements UpdateScordNotifier
{
  private final String url;
  final ScoreWallSDK sdk;

  ScoreWallOpener(ScoreWallSDK sdk, String url)
  {
    this.sdk = sdk;
    this.url = url;
  }

  public void updateScoreFailed(int type, int code, String message)
  {
    if (this.sdk.updateScordNotifier != null)
      this.sdk.updateScordNotifier.updateScoreFailed(1, 400, "打开积分墙失败!");
  }

  public void updateScoreSuccess(int type, int score, int updateScore, String unit)
  {
    this.sdk.showScoreWall();
  }
}
