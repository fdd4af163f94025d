package cn.briroza.mdl.yi.scorewall;

import android.content.Intent;

import cn.briroza.detail.sdk.view.WallActivity;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

class ScoreWallOpener
  implements UpdateScordNotifier
{
  private final String url;
  final ScoreWallSDK sdk;

  ScoreWallOpener(ScoreWallSDK paramScoreWallSDK, String paramString)
  {
    this.sdk = paramScoreWallSDK;
    this.url = paramString;
  }

  public void updateScoreFailed(int paramInt1, int paramInt2, String paramString)
  {
    if (this.sdk.updateScordNotifier != null)
      this.sdk.updateScordNotifier.updateScoreFailed(1, 400, "打开积分墙失败!");
  }

  public void updateScoreSuccess(int paramInt1, int paramInt2, int paramInt3, String paramString)
  {
    this.sdk.showScoreWall();
  }
}
