/*
 * Shows a download progress notification for one ad until running turns false, refreshing it about
 * every 900 ms from downloadInfo.progress. The thread moves no data itself; it only reads progress
 * that other code updates. pause sets state 2, widens file permissions, may report, and tries to
 * open the file.
 */
package cn.briroza.mdl.yi.sdk.ad;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import cn.briroza.mdl.yi.sdk.AdSelection;
import cn.briroza.sdk.util.StorageUtil;
import cn.briroza.mdl.yi.sdk.widget.MessageStrings;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

public class DownloadThread extends Thread {
	/**
	 * Volatile so that the loop sees the flag being cleared from another thread by pause or
	 * DownloadStopTask.
	 */
	public volatile boolean running;
	Context context;
	public WallInfo info;

	public DownloadThread(Context context, WallInfo info) {
		this.running = true;
		this.context = context;
		this.info = info;
	}

	public void pause() {
		try {
			this.running = false;
			if (info.state != 2) {
				info.state = 2;
			}

			// Files under /data/ get mode 775 on both the directory and the file, one shell
			// command each, which lets other processes read them; failures are only printed.
			if (info.downloadInfo.savePath
					.contains("/data/")) {
				String commend = "chmod 775 "
						+ info.downloadInfo.savePath;
				try {
					Runtime.getRuntime().exec(commend);
				} catch (Exception e3) {
					e3.printStackTrace();
				}
				commend = "chmod 775 "
						+ info.downloadInfo.savePath
						+ info.downloadInfo.fileName;
				try {
					Runtime.getRuntime().exec(commend);
				} catch (Exception e3) {
					e3.printStackTrace();
				}
			}
			// Reports action 0 on a new thread unless page_type is 0 and reportSwitch is nonzero.
			if ((info.page_type != 0)
					|| (AdSelection.reportSwitch == 0)) {
				new Thread(new ReportTask(this)).start();
			}
			DownloadManager2.isDownloaded(context, info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		try {
			// Logs action 5 at start for page types other than 0, 1 and 6.
			if ((info.page_type != 0)
					&& (info.page_type != 1)
					&& (info.page_type != 6)) {
				AdService.logAction(context, 5, info.id,
						info.page_type, info.bannerTag, ""
								+ info.id);
			}
			
			Notification notification = new Notification();
			notification.icon = android.R.drawable.stat_sys_download;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			
			Intent cancelIntent = new Intent(
					"com.emar.escore.sdk.NOTIFY_DOWNLOADING_CANCEL");
			Bundle cancelExtras = new Bundle();
			// The notification id uses Math.abs(id) while the PendingIntent request code uses the
			// raw id; notify and cancel must both use the abs value.
			cancelExtras.putInt("notify_downloading_id",
					Math.abs(this.info.id));
			cancelIntent.putExtras(cancelExtras);
			PendingIntent cancelPendingIntent = PendingIntent
					.getBroadcast(
							this.context,
							this.info.id,
							cancelIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			
			Intent clearIntent = new Intent(
					"com.emar.escore.sdk.NOTIFY_CANCEL");
			Bundle clearExtras = new Bundle();
			clearExtras.putString("notify_clear",
					"notify_clear_all");
			clearExtras.putInt("notify_clear_id",
					this.info.id);
			clearIntent.putExtras(clearExtras);
			notification.deleteIntent = PendingIntent
					.getBroadcast(
							this.context,
							this.info.id,
							clearIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			// The do-while posts at least one update even if running was already false.
			do {
				SystemClock.sleep(900L);
				
				String str = String.valueOf(MessageStrings.progressTip)
						+ StorageUtil.formatProgress(this.info.downloadInfo.progress);
				
				notification.setLatestEventInfo(this.context, this.info.title,
						str, cancelPendingIntent);
				((NotificationManager) this.context.getSystemService("notification"))
						.notify(Math.abs(this.info.id), notification);
			} while (this.running);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Skipped when an exception ended the loop while running was still true, which leaves the
		// notification showing.
		if (!this.running) {
			((NotificationManager) this.context.getSystemService("notification"))
					.cancel(Math.abs(this.info.id));
		}
	}
}
