/*
 * Handles messages and command results from the Xiaomi push SDK. A pass-through message becomes a
 * local notification whose tap target is chosen from the message extras. Any other message opens
 * its web_uri through RedirectUtils, or else launches SplashActivity. A register command result
 * yields a registration id, which MiPushManager stores when it differs from the cached one.
 */
package cn.briroza.kfc.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.webkit.URLUtil;

import cn.briletia.common.util.Dog;
import cn.briletia.common.util.StringUtils;
import cn.briroza.kfc.R;
import cn.briroza.kfc.activity.SplashActivity;
import cn.briroza.kfc.activity.WebViewActivity;
import cn.briroza.kfc.util.MiPushManager;
import cn.briroza.kfc.util.RedirectUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

public class MiPushMessageReceiver extends PushMessageReceiver {

	@Override
	public void onReceiveMessage(Context context, MiPushMessage message) {

		if (message == null) {
			Dog.e("message is null");
			return;
		}

		Dog.v("onReceiveMessage is called. " + message.toString());

		int passThrough = message.getPassThrough();
		String title = message.getTitle(); // 标题
		String desc = message.getDescription(); // 内容

		Map<String, String> miMap = message.getExtra();

		String pushId = miMap.get("push_id");
		String pushUrl = miMap.get("web_uri");
		String pushIntentUrl = miMap.get("intent_uri");

		int notifyId = message.getNotifyId();

		if (passThrough == 1) { // 如果为透穿消息
			buildNotification(context, title, desc, pushUrl, notifyId, pushIntentUrl);
		} else {
			// On this path only web_uri is considered, and it must pass isValidUrl; intent_uri is
			// not consulted.
			if (StringUtils.isNotEmpty(pushUrl) && isValidUrl(pushUrl)) {
				RedirectUtils.redirect(context, pushUrl);
			} else {
				// 其它情况，直接启动应用
				Intent intent = new Intent(context, SplashActivity.class);
				// NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP
				// clears any activities above an existing SplashActivity instead of stacking
				// another.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}

		}

	}

	private boolean isValidUrl(String url) {
		// Accepts http or https URLs, or any string that starts with the bd-coupon prefix.
		return StringUtils.isNotEmpty(url) && (URLUtil.isNetworkUrl(url) || url.startsWith("bd-coupon"));
	}

	private void buildNotification(Context context, String title, String desc, String pushUrl, int notifyId, String pushIntentUrl) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		Intent intent = new Intent();
		// Priority: an http(s) web_uri opens WebViewActivity with url and title extras; if not, an
		// intent_uri starting with bd-coupon becomes an ACTION_VIEW intent; otherwise the tap
		// opens SplashActivity.
		if (StringUtils.isNotEmpty(pushUrl) && URLUtil.isNetworkUrl(pushUrl)) {
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("extra_url", pushUrl);
			intent.putExtra("extra_title", title);
		} else if (StringUtils.isNotEmpty(pushIntentUrl) && pushIntentUrl.startsWith("bd-coupon")) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pushIntentUrl));
		} else {
			intent.setClass(context, SplashActivity.class); // 点击通知，跳首页
		}

		// notifyId serves as both request code and notification id, so a repeated id replaces the
		// earlier PendingIntent extras and the earlier notification.
		PendingIntent pd = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(R.drawable.ic_launcher).setTicker(title).setWhen(System.currentTimeMillis()).setContentTitle(title)
				.setContentText(desc).setDefaults(Notification.DEFAULT_ALL).setContentIntent(pd).setOngoing(false).setAutoCancel(true);
		Notification noti = builder.getNotification();
		nm.notify(notifyId, noti);
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		Dog.d("on command result = " + message);
		List<String> args = message.getCommandArguments();
		String regId = null;
		// Only a register command with exactly one argument yields an id; any other command or
		// argument count stores nothing.
		if (args != null && "register".equals(command)) {
			if (args.size() == 1) {
				regId = args.get(0);
			}
		}
		if (regId != null) {
			MiPushManager mm = MiPushManager.getIns(context);
			String cacheRegId = mm.getRegistrationId();
			Dog.e("push", "receive regId = " + regId);
			Dog.e("receive regId = " + regId + " cacheId = " + cacheRegId);
			// Stores only when the id changed, so a repeat registration with the same id writes
			// nothing.
			if (!regId.equals(cacheRegId)) {
				mm.storeRegistrationId(regId);
			}
		}
	}
}
