package cn.briroza.kfc.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import cn.briletia.common.util.StringUtils;
import cn.briroza.kfc.R;

/**
 * Posts a notice to the status bar. Tapping it follows the url (a web page or a bd-coupon link),
 * or opens the app when there is none.
 */
public class NotificationUtils {

	private static int sNextId = 1;

	public static void buildNotification(Context context, String title, String content, String url,
			boolean autoCancel) {
		Intent intent;
		if (StringUtils.isNotEmpty(url)) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		} else {
			intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			if (intent == null) {
				intent = new Intent();
			}
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int id;
		synchronized (NotificationUtils.class) {
			id = sNextId++;
		}
		PendingIntent pi = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(R.drawable.ic_launcher).setTicker(content).setWhen(System.currentTimeMillis())
				.setContentTitle(title).setContentText(content).setDefaults(Notification.DEFAULT_ALL)
				.setContentIntent(pi).setAutoCancel(autoCancel);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, builder.getNotification());
	}
}
