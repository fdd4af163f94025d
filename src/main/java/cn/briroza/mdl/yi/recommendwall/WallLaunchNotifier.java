/*
 * Callback handed to YjfSDK initialization by RecommendWallSDK.showRecommendWall. On success it
 * opens WallActivity at the saved URL with pageType 0, using the owner's current context. On
 * failure it passes a fixed 400 error to the owner's updateScordNotifier when one is set. The
 * callback's own arguments are ignored in both cases.
 */
package cn.briroza.mdl.yi.recommendwall;

import android.content.Intent;

import cn.briroza.detail.sdk.view.WallActivity;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

class WallLaunchNotifier implements UpdateScordNotifier
{
	final RecommendWallSDK owner;
	private final String url;

	WallLaunchNotifier(RecommendWallSDK owner, String url)
	{
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void updateScoreSuccess(int pointType, int changeValue, int currentValue, String
			currentActionType)
	{
		Intent intent = new Intent(owner.context, WallActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("pageType", 0);
		owner.context.startActivity(intent);
	}

	@Override
	public void updateScoreFailed(int pointType, int errorType, String errorMessage)
	{
		if (owner.updateScordNotifier != null)
		{
			owner.updateScordNotifier.updateScoreFailed(1, 400, "打开推荐墙墙失败!");
		}
	}
}
