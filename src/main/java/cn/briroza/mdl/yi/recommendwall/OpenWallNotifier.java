/*
 * Callback that opens the recommend wall once score setup succeeds. It starts WallActivity with
 * the stored url as page type 1, then applies the given enter and exit animations, which needs the
 * SDK's context to be an Activity. On failure it passes a fixed error to the SDK's own notifier.
 */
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

  OpenWallNotifier(RecommendWallSDK sdk, String url, int enterAnim, int exitAnim)
  {
    this.sdk = sdk;
    this.url = url;
    this.enterAnim = enterAnim;
    this.exitAnim = exitAnim;
  }

  public void updateScoreFailed(int type, int code, String message)
  {
    // The incoming type, code and message are ignored; the listener gets type 1, code 400.
    if (this.sdk.updateScordNotifier != null)
      this.sdk.updateScordNotifier.updateScoreFailed(1, 400, "打开推荐墙墙失败!");
  }

  public void updateScoreSuccess(int type, int score, int updateScore, String unit)
  {
    Intent intent = new Intent(this.sdk.context, WallActivity.class);
    intent.putExtra("url", this.url);
    intent.putExtra("pageType", 1);
    this.sdk.context.startActivity(intent);
    ((Activity)this.sdk.context).overridePendingTransition(this.enterAnim, this.exitAnim);
  }
}
