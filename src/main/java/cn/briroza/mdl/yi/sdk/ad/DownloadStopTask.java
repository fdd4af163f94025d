/*
 * Stops the download thread registered under key and cleans up according to its state. State 2
 * only sends what 2. States 0 and 1 delete the file, cancel the record and send what 0. Whenever a
 * thread is found, its entry leaves the table.
 */
package cn.briroza.mdl.yi.sdk.ad;

import android.os.Bundle;
import android.os.Message;

import cn.briroza.mdl.yi.init.SdkBootstrap;

class DownloadStopTask implements Runnable {
	
	DownloadStopTask(final DownloadManager2 manager, final int key) {
		super();
		this.manager = manager;
		this.key = key;
	}

	final DownloadManager2 manager;
	private final int key;

	@Override
	public void run() {
		try {

			DownloadThread downloadThread = (DownloadThread) SdkBootstrap.configTable
					.get(String.valueOf(key));
			if (downloadThread != null) {
				// Ends the progress loop in DownloadThread.run, which then cancels its
				// notification.
				downloadThread.running = false;
				if (downloadThread.info.state == 2
						&& this.manager.handler != null) {
					Message message = Message.obtain();
					message.what = 2;
					Bundle b = new Bundle();
					b.putLong("mId", (long) key);
					message.setData(b);
					this.manager.handler.sendMessage(message);
				}
				if (downloadThread.info.state == 0) {
					SdkBootstrap.configTable
							.remove(String
									.valueOf(downloadThread.info.id));
					DownloadManager2
							.saveDownloadInfo(downloadThread.info.downloadInfo);
					if (this.manager.handler != null) {
						Message message = Message.obtain();
						message.what = 0;
						Bundle b = new Bundle();
						b.putLong("mId", (long) key);
						message.setData(b);
						this.manager.handler.sendMessage(message);
					}
				}
				// This check runs after the state-0 branch, so setting state 0 here cannot trigger
				// that branch again in the same run.
				if (downloadThread.info.state == 1) {
					SdkBootstrap.configTable
							.remove(String
									.valueOf(downloadThread.info.id));
					DownloadManager2
							.saveDownloadInfo(downloadThread.info.downloadInfo);
					downloadThread.info.state = 0;
					if (this.manager.handler != null) {
						Message message = Message.obtain();
						message.what = 0;
						Bundle b = new Bundle();
						b.putLong("mId", (long) key);
						message.setData(b);
						this.manager.handler.sendMessage(message);
					}
				}
				// Also covers states 2 and 3, which the branches above leave in the table.
				SdkBootstrap.configTable.remove(String
						.valueOf(key));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
