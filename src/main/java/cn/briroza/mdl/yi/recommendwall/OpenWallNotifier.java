package cn.briroza.mdl.yi.recommendwall;

import android.app.Activity;
import android.content.Intent;

import cn.briroza.detail.sdk.view.WallActivity;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

class OpenWallNotifier
  implements UpdateScordNotifier
{
  private final int enterAnim;
  private final int exitAnim;
  final RecommendWallSDK sdk;
  private final String url;

  OpenWallNotifier(RecommendWallSDK paramRecommendWallSDK, String paramString, int paramInt1, int paramInt2)
  {
    this.sdk = paramRecommendWallSDK;
    this.url = paramString;
    this.enterAnim = paramInt1;
    this.exitAnim = paramInt2;
  }

  public void updateScoreFailed(int paramInt1, int paramInt2, String paramString)
  {
    if (this.sdk.updateScordNotifier != null)
      this.sdk.updateScordNotifier.updateScoreFailed(1, 400, "打开推荐墙墙失败!");
  }

  public void updateScoreSuccess(int paramInt1, int paramInt2, int paramInt3, String paramString)
  {
    Intent localIntent = new Intent(this.sdk.context, WallActivity.class);
    localIntent.putExtra("url", this.url);
    localIntent.putExtra("pageType", 1);
    this.sdk.context.startActivity(localIntent);
    ((Activity)this.sdk.context).overridePendingTransition(this.enterAnim, this.exitAnim);
  }
}
