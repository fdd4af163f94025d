/*
 * Starts, tracks and stops ad app downloads. Each active download is a DownloadThread stored in
 * SdkBootstrap.configTable under String.valueOf of the ad id, and an existing entry blocks a
 * second start for that id. handleClick chooses an action from WallInfo.state, which is 1 after a
 * start and 3 once the package opens. downloadApp starts a download directly. Stopping and sign-in
 * run on new threads through DownloadStopTask and SignInTask, and events reach the shared handler
 * as messages carrying mId.
 */
package cn.briroza.mdl.yi.sdk.ad;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.briroza.mdl.yi.init.SdkBootstrap;
import cn.briroza.mdl.yi.sdk.AdSelection;
import cn.briroza.mdl.yi.sdk.image.DownloadInfo;
import cn.briroza.sdk.util.CacheDirUtil;
import cn.briroza.sdk.util.DeviceInfo;
import cn.briroza.sdk.util.FileUtil;
import cn.briroza.sdk.util.PackageUtil2;
import cn.briroza.sdk.util.StorageUtil;
import cn.briroza.mdl.yi.sdk.widget.MessageStrings;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

/**
 * 下载管理类
 * 
 */
public class DownloadManager2 {
	/**
	 * An eager singleton whose handler and extra codes are shared by every caller, so the latest
	 * getInstance call wins.
	 */
	public static final DownloadManager2 INSTANCE = new DownloadManager2();
	public Handler handler;
	public String extraCode1;
	public String extraCode2;

	private DownloadManager2() {

	}

	/**
	 * A null handle keeps the handler that is already set.
	 */
	public static DownloadManager2 getInstance(Handler handle) {
		if (handle != null) {
			INSTANCE.setHandler(handle);
		}

		return INSTANCE;
	}

	public static DownloadManager2 getInstance(Handler handle, String extraCode1) {
		if (handle != null) {
			INSTANCE.setHandler(handle);
		}
		// Unlike the handler, the extra code is overwritten even when null; SignInTask later
		// parses these codes into message arguments.
		INSTANCE.setExtraCode1(extraCode1);

		return INSTANCE;
	}

	public static DownloadManager2 getInstance(Handler handle,
			String extraCode1, String extraCode2) {
		if (handle != null) {
			INSTANCE.setHandler(handle);
		}
		INSTANCE.setExtraCode1(extraCode1);
		INSTANCE.setExtraCode2(extraCode2);

		return INSTANCE;
	}

	public void stopDownloadById(long mId) {
		stopDownload(String.valueOf(mId));
	}

	public static void stopDownload(String mId) {
		// Locks the table, so this waits while SignInTask holds it. The id must be the same
		// decimal text that startDownloadThread used as the key.
		synchronized (SdkBootstrap.configTable) {
			if (SdkBootstrap.configTable != null
					&& SdkBootstrap.configTable.size() > 0) {
				DownloadThread dThread = (DownloadThread) SdkBootstrap.configTable
						.get(mId);
				if (dThread != null) {
					dThread.pause();
				}
			}
		}
	}

	public static void saveDownloadInfo(DownloadInfo downloadInfo) {
		try {
			// Deletes the saved file first, then cancels the record in the image-package manager;
			// any exception is only printed.
			FileUtil.deleteFile(downloadInfo.savePath + downloadInfo.fileName);
			cn.briroza.mdl.yi.sdk.image.DownloadManager2.getInstance().cancel(downloadInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startDownloadThread(Context context, WallInfo info,
			boolean isNeedWait) {

		DownloadThread thread = new DownloadThread(context, info);
		// The thread is registered before it starts. With isNeedWait true it stays in the table
		// unstarted, which still makes later start attempts for that id return early.
		SdkBootstrap.configTable.put(String.valueOf(info.id), thread);

		if (!isNeedWait) {
			thread.start();
		}
	}

	public static boolean isDownloaded(Context context, WallInfo info) {
		if (info.downloadInfo != null) {
			return FileUtil.openFile(context, info.downloadInfo.savePath
					+ info.downloadInfo.fileName);
		}
		return false;
	}

	public static boolean markInstalled(
			Context context, WallInfo wall_info, int sort) {
		// The package counts as installed only when openPackage returns true, and only then does
		// state become 3.
		boolean is_install = PackageUtil2.openPackage(context,
				wall_info.packageName);
		// 已经安装
		if (is_install) {
			wall_info.state = 3;
			// With sort 0, a score grant runs in the background when isDownload is neither 0 nor
			// -1, page_type is 0 and activeCount is at least isDownload. For example, isDownload 3
			// and activeCount 3 gives 3 > 2, so DownloadStartTask runs and then sets isDownload to
			// -1, which blocks repeats.
			if (sort == 0) {
				if (wall_info.isDownload != 0 && wall_info.isDownload != -1
						&& wall_info.page_type == 0) {
					if (AdSelection.activeCount > wall_info.isDownload - 1) {
						new Thread(new DownloadStartTask(context, wall_info))
								.start();
					}
				}
			}
		}

		return is_install;
	}

	private boolean startDownload(Context context, WallInfo info) {
		try {
			// Proceeds only with non-null info, an available network, enough space and no thread
			// yet registered for this id.
			if (info != null && checkNetworkAndSpace(context, info)
					&& (SdkBootstrap.configTable
							.get(String.valueOf(info.id)) == null)) {
				if (cn.briroza.mdl.yi.sdk.image.DownloadManager2.getInstance().add(info.downloadInfo,
						context)) {
					DownloadManager2.startDownloadThread(context, info, false);
					info.state = 1;
					Toast.makeText(context, info.title + MessageStrings.startDownloadTip,
							Toast.LENGTH_SHORT).show();
					if (handler != null) {
						Message message = Message.obtain();
						message.what = 1;
						Bundle b = new Bundle();
						b.putLong("mId", info.id);
						message.setData(b);
						handler.sendMessage(message);
					}
				}
				// Returns true once the checks pass, whether or not add accepted the record; the
				// state change, toast and message follow only a successful add.
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 设置下载信息
	 */
	private static WallInfo fillDownloadInfo(Context context,
			WallInfo info) {
		info.downloadInfo = new DownloadInfo();
		info.downloadInfo.id = info.id;
		info.downloadInfo.url = info.resourceUrl;
		info.downloadInfo.fileName = info.fileName;
		info.downloadInfo.title = info.title;
		info.downloadInfo.savePath = CacheDirUtil.getDownloadDir(context);
		return info;
	}

	private static boolean checkNetworkAndSpace(Context context,
			WallInfo info) {
		if (DeviceInfo.isNetworkAvailable(context)) {
			// Free space must strictly exceed resourceSize, so equal sizes fail with the no-space
			// toast.
			if (StorageUtil
					.getAvailableSize(CacheDirUtil.getStorageDir()) > info.resourceSize) {
				return true;
			} else {
				Toast.makeText(context, MessageStrings.noSpaceTip,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "当前网络不可用, 请检查网络!", Toast.LENGTH_SHORT)
					.show();
		}

		return false;
	}

	public void cancelDownloadTask(int appId) {
		new Thread(new DownloadStopTask(this, appId)).start();
	}

	public void signIn(final Context context, final String package_name) {
		new Thread(new SignInTask(this, package_name, context)).start();
	}

	private void setHandler(Handler handle) {
		handler = handle;
	}

	private void setExtraCode1(String extraCode1) {
		this.extraCode1 = extraCode1;
	}

	private void setExtraCode2(String extraCode2) {
		this.extraCode2 = extraCode2;
	}

	public boolean handleClick(Context context, WallInfo info) {
		boolean result = false;
		switch (info.state) {
		// In state 1 it sends what 1, shows the downloading tip and returns false.
		case 1:
			if (handler != null) {
				Message message = Message.obtain();
				message.what = 1;
				Bundle b = new Bundle();
				b.putLong("mId", info.id);
				message.setData(b);
				handler.sendMessage(message);
			}
			Toast.makeText(context, MessageStrings.downloadingTip,
					Toast.LENGTH_SHORT).show();
			break;
		// In state 3 it sends what 3 and rechecks the install with sort 0, which may grant a
		// score.
		case 3:
			if (handler != null) {
				Message message = Message.obtain();
				message.what = 3;
				Bundle b = new Bundle();
				b.putLong("mId", info.id);
				message.setData(b);
				handler.sendMessage(message);
			}
			markInstalled(context, info, 0);
			break;
		default:
			// Any other state rebuilds downloadInfo from the ad fields before starting, replacing
			// any earlier downloadInfo.
			result = startDownload(context, fillDownloadInfo(context, info));
			break;
		}
		return result;
	}

	/**
	 * 下载应用
	 */
	public boolean downloadApp(final Context applicationContext,
			final WallInfo wallInfo) {
		try {
			// Unlike handleClick, this uses wallInfo.downloadInfo as already set, so callers must
			// fill it first.
			if (wallInfo == null
					|| !checkNetworkAndSpace(applicationContext, wallInfo)
					|| (SdkBootstrap.configTable
							.get(String.valueOf(wallInfo.id)) != null)) {
				return false;
			}
			// 添加下载记录
			if (cn.briroza.mdl.yi.sdk.image.DownloadManager2.getInstance().add(wallInfo.downloadInfo,
					applicationContext, extraCode1, extraCode2, handler)) {
				wallInfo.state = 1;
				// 启动下载
				DownloadManager2.startDownloadThread(applicationContext,
						wallInfo, false);
				Toast.makeText(applicationContext, wallInfo.title
						+ MessageStrings.startDownloadTip, Toast.LENGTH_SHORT).show();
			} else {
				// State is set to 1 even when add declines the record, and true is still returned.
				wallInfo.state = 1;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
