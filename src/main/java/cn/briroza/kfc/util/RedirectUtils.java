package cn.briroza.kfc.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import cn.briletia.common.util.StringUtils;
import cn.briroza.kfc.activity.WebViewActivity;

/**
 * Follows a url pushed to the app: a web page opens in the app's web view, a bd-coupon link goes
 * to whichever screen takes it.
 */
public class RedirectUtils {

	public static void redirect(Context context, String url) {
		if (StringUtils.isEmpty(url)) {
			return;
		}
		Intent intent;
		if (URLUtil.isNetworkUrl(url)) {
			intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("extra_url", url);
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no installed screen takes this url
		}
	}
}
