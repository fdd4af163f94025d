/*
 * Handles a package-name event. Under the table lock it looks for a download in state 2, which
 * pause sets, whose package name matches case-insensitively, and it keeps the last match. If
 * markInstalled then confirms the package with sort 1, it stops that download, wires the SDK
 * notifier into ScoreManager, may grant a score and sends a what-10 message to the handler.
 */
package cn.briroza.mdl.yi.sdk.ad;

import android.content.Context;
import android.os.Message;

import cn.briroza.mdl.yi.init.SdkBootstrap;
import cn.briroza.mdl.yi.sdk.AdSelection;
import cn.briroza.mdl.yi.sdk.YjfSDK;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

import java.util.Enumeration;

class SignInTask implements Runnable {
	final DownloadManager2 manager;
	private final String packageName;
	private final Context context;

	SignInTask(final DownloadManager2 manager, final String packageName, Context context) {
		super();
		this.manager = manager;
		this.packageName = packageName;
		this.context = context;
	}

	@Override
	public void run() {
		int num = 0;
		// The lock stays held through the network call inside addScore, so stopDownload waits
		// until that call returns.
		synchronized (SdkBootstrap.configTable) {
			try {
				final Enumeration keys = SdkBootstrap.configTable
						.keys();
				WallInfo info;
				WallInfo wall_info = new WallInfo();
				for (info = new WallInfo(); keys
						.hasMoreElements();) {
					final DownloadThread thread = (DownloadThread) SdkBootstrap.configTable
							.get(keys.nextElement());
					info = thread.info;
					if ((info.packageName
							.equalsIgnoreCase(this.packageName))
							&& (info.state == 2)) {
						num++;
						wall_info = info;
					}
					
				}
				// markInstalled with sort 1 sets state 3 but starts no score grant of its own;
				// that decision is made below.
				if ((num > 0)
						&& (DownloadManager2.markInstalled(
								context, wall_info, 1))) {
					DownloadManager2.INSTANCE
							.cancelDownloadTask(wall_info.id);
					if (YjfSDK.instance != null) {
						ScoreManager.getInstance().setAddScoreNotifier(
								YjfSDK.instance.getUpdateScordNotifier());
					}

					// Non-zero page types grant unless isDownload is -1. Page type 0 also needs
					// activeCount to be at least isDownload; for example, isDownload 2 needs
					// activeCount of 2 or more.
					if (wall_info.page_type != 0) {
						if (wall_info.isDownload != -1) {
							ScoreManager.getInstance().addScore(context,
									wall_info);
						}
					} else {
						if (AdSelection.activeCount > wall_info.isDownload - 1
								&& wall_info.isDownload != -1) {
							ScoreManager.getInstance().addScore(context,
									wall_info);
						}
					}
					if (manager.handler != null) {
						Message message = new Message();
						message.what = 10;
						if (manager.extraCode1 != null
								&& !manager.extraCode1.equals("")) {
							// Integer.parseInt throws on non-numeric text; the catch below
							// swallows it, and the message is never sent.
							message.arg1 = Integer.parseInt(manager.extraCode1);
						} else {
							message.arg1 = 0;
						}
						if (manager.extraCode2 != null
								&& !manager.extraCode2.equals("")) {
							message.arg2 = Integer.parseInt(manager.extraCode2);
						} else {
							message.arg2 = 0;
						}
						message.obj = "签到";
						this.manager.handler.sendMessage(message);
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
