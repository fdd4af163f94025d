/*
 * Drives a bottom download, install or launch bar under a web page describing one task, keeping a
 * single mCurrentStatus that decides both how the bar looks and what a tap does. initLoadStatus
 * derives that status from whether the task's package is installed and what DownloadManager
 * reports, and it runs on every resume. Taps move the status through download, pause, resume,
 * install or launch, and the DownloadManager callbacks move it on failure, pause and success. Each
 * change ends in updateStatusContent, which redraws the bar. Installs, launches and finished
 * downloads also start HostService with the task, and a finished download is reported through
 * SubmitTask.
 */
package cn.briroza.kfc.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.util.Dog;
import cn.briletia.common.util.GlobalProperties;
import cn.briletia.common.util.PackageUtils;
import cn.briletia.common.util.StringUtils;
import cn.briroza.kfc.R;
import cn.briroza.kfc.download.DownloadManager;
import cn.briroza.kfc.download.LoadInfo;
import cn.briroza.kfc.download.LoadReq;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.SubmitTaskResp;
import cn.briroza.kfc.net.response.TaskInfoList;
import cn.briroza.kfc.service.HostService;
import cn.briroza.kfc.task.SubmitTask;
import cn.briroza.kfc.util.NotificationUtils;
import cn.briroza.kfc.widget.ProgressButton;

import java.io.File;
import java.io.Serializable;

public class TaskDetailActivity extends BaseWebViewActivity implements DownloadManager.DownloadListener {
	public static final String URL = "http://api.example/coupon3.7/view/android/fast/index.php/download/taskDetail";
	/**
	 * Values for mCurrentStatus; the code compares them only for equality, so their numbers carry
	 * no order.
	 */
	private static final int STATUS_NOT_LOAD = 0;
	private static final int STATUS_LOADING = 1;
	private static final int STATUS_LOAD_FAILED = 2;
	private static final int STATUS_LOAD_PAUSE = 3;
	private static final int STATUS_NOT_INSTALL = 5;
	private static final int STATUS_NOT_ACTIVATE = 6;
	private static final int STATUS_ACTIVATED = 7;
	// bottom bar
	private View mBottomBar;
	private ProgressButton mRoundProgressBar;
	private TextView mTipText;

	public static final String EXTRA_TASK = "extra_task";
	/**
	 * Task being shown; null only when the launching intent lacked a TaskInfo, in which case
	 * onCreate finishes before anything else is set up.
	 */
	private TaskInfoList.TaskInfo mTaskInfo;
	public static final String EXTRA_TITLE = "extra_title";

	public static final String EXTRA_URL = "extra_url";
	private DownloadManager mDownloadManager;
	/**
	 * Download target folder: the external storage root, then the app's root path, then apps;
	 * every LoadReq is given this folder.
	 */
	private String mDir;
	/**
	 * The one state the bar follows; written by initLoadStatus, the tap actions and the download
	 * callbacks, and read by updateStatusContent and onBottomBarClick.
	 */
	private int mCurrentStatus;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Serializable task = getIntent().getSerializableExtra(EXTRA_TASK);
		if (task instanceof TaskInfoList.TaskInfo) {
			mTaskInfo = (TaskInfoList.TaskInfo) task;
		}
		// Finish and return at once, because every later step and the tap and callback paths
		// dereference mTaskInfo; onDestroy checks it to skip unregistering.
		if (mTaskInfo == null) {
			finish();
			return;
		}
		mDir = Environment.getExternalStorageDirectory() + "/"
				+ GlobalProperties.getRootPath(this) + "/apps";

		mBottomBar = findViewById(R.id.bottom_bar);
		mRoundProgressBar = (ProgressButton) findViewById(R.id.btn_progress);
		mTipText = (TextView) findViewById(R.id.tv_text);
		mBottomBar.setOnClickListener(this);

		mDownloadManager = DownloadManager.getIns(this);

		// The URL extra goes through appendUrlParams before loading; the bar is not drawn here but
		// in onResume, which runs after onCreate.
		String url = getIntent().getStringExtra(EXTRA_URL);
		url = appendUrlParams(url);
		mWebView.loadUrl(url);
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// A new intent replaces the task and the page only when it carries a TaskInfo; otherwise
		// the current task stays. The bar is recomputed for the new task in onResume, which
		// follows onNewIntent.
		if (intent != null) {
			Serializable task = intent.getSerializableExtra(EXTRA_TASK);
			if (task instanceof TaskInfoList.TaskInfo) {
				mTaskInfo = (TaskInfoList.TaskInfo) task;
				String url = intent.getStringExtra(EXTRA_URL);
				url = appendUrlParams(url);
				mWebView.loadUrl(url);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recomputed on each resume so the bar reflects installs or launches done elsewhere, for
		// example after returning from the system installer.
		initLoadStatus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mTaskInfo is null only after the early finish in onCreate, when mDownloadManager was
		// never set either, so this guard also keeps that field from being touched.
		if (mTaskInfo != null) {
			mDownloadManager.unregistDownloadListener(mTaskInfo.download_url, this);
		}
	}

	/**
	 * Works out the current status from the install and download state.
	 * 
	 * @return the new status
	 */
	private int initLoadStatus() {
		// An installed package outranks download state: installed with is_activated 1 gives
		// STATUS_ACTIVATED, and any other value gives STATUS_NOT_ACTIVATE. Otherwise the download
		// record decides: none or empty is STATUS_NOT_LOAD; finished with a file is
		// STATUS_NOT_INSTALL, and finished without one is STATUS_LOAD_FAILED; unfinished is
		// STATUS_LOAD_PAUSE when the manager's status code is 3, and STATUS_LOADING otherwise.
		int res;
		String packageName = mTaskInfo.bundle_id;
		int isActivated = mTaskInfo.is_activated;
		boolean isInstallReally = PackageUtils.isPackageInstalled(this,
				packageName);
		Dog.v("Init Load Status...................... " + isInstallReally);
		if (isInstallReally) {
			if (isActivated == 1) {
				res = STATUS_ACTIVATED;
			} else {
				res = STATUS_NOT_ACTIVATE;
			}
		} else {
			LoadInfo info = mDownloadManager
					.queryDownload(mTaskInfo.download_url);
			File file = mDownloadManager.getDownloadFile(info);
			Dog.e("TAG",
					info == null ? "info========null" : "info========"
							+ info.toString());
			if (info == null || info.isEmpty()) {// 若返回有null值则未下载
				res = STATUS_NOT_LOAD;
				Dog.e("TAG", "info.isEmpty()");
			} else {
				if (info.isLoadFinished()) {// 下载完成
					Dog.e("TAG", "info.isLoadFinished()");
					if (file != null) {
						res = STATUS_NOT_INSTALL;
					} else {
						res = STATUS_LOAD_FAILED;
					}
				} else {
					res = info.getmStatus() == 3 ? STATUS_LOAD_PAUSE
							: STATUS_LOADING;
					long contentSize = info.getmContentSize();
					long lodeSize = info.getmLoadedSize();
					Dog.e("TAG", "contentSize==" + contentSize + "lodeSize==="
							+ lodeSize);
					// An unfinished download also seeds the progress ring with loaded over total
					// bytes; the float cast keeps the fraction, so 512 of 2048 gives 0.25 rather
					// than 0.
					mRoundProgressBar
							.setProgress((float) lodeSize / contentSize);
				}
			}
		}
		Dog.v("Init Load Status...................... Res=" + mCurrentStatus);
		// Store before redrawing, because updateStatusContent reads the field, not this local
		// result.
		mCurrentStatus = res;
		updateStatusContent();
		return res;
	}

	private void updateStatusContent() {
		int status = mCurrentStatus;
		Dog.e("mCurrentStatus===" + mCurrentStatus);
		// An empty tip marks the two in-progress states, loading and paused: those show the
		// progress button and no text, while every other state hides the button and shows its
		// label.
		String tipStr = "";
		switch (status) {
		case STATUS_NOT_LOAD:
			tipStr = "立即下载";
			break;
		case STATUS_LOADING:
			// While loading, register for callbacks on this task's URL so that progress, pause,
			// failure and success reach this activity.
			String url = mTaskInfo == null ? null : mTaskInfo.download_url;
			mDownloadManager.registDownloadListener(url, this);
			break;
		case STATUS_LOAD_FAILED:
			tipStr = "重新下载";
			break;
		case STATUS_LOAD_PAUSE:
			break;
		case STATUS_NOT_INSTALL:
			tipStr = "立即安装";
			break;
		case STATUS_NOT_ACTIVATE:
			tipStr = "立即体验";
			break;
		case STATUS_ACTIVATED:
			tipStr = "立即签到";
			break;
		default:
			break;
		}
		mTipText.setText(tipStr);
		if (StringUtils.isEmpty(tipStr)) {
			mRoundProgressBar.setVisibility(View.VISIBLE);
		} else {
			mRoundProgressBar.setVisibility(View.INVISIBLE);
		}
		mRoundProgressBar.setLoading(status == STATUS_LOADING ? true : false);
	}

	@Override
	public void onClick(final View v) {
		// Bottom bar taps drive the task, taps on the error page reload the web view, and anything
		// else goes to the base class.
		switch (v.getId()) {
		case R.id.bottom_bar:
			onBottomBarClick();
			break;
		case R.id.error_page:
			mWebView.reload();
			break;

		default:
			super.onClick(v);
			break;
		}
	}

	private void onBottomBarClick() {
		if (mTaskInfo != null) {
			// download, pause and resume change mCurrentStatus only when they succeed, and install
			// and launch leave it as it is; the redraw after the switch then shows whichever state
			// results.
			int status = mCurrentStatus;
			switch (status) {
			case STATUS_NOT_LOAD:
				download();
				break;
			case STATUS_LOADING:
				pause();
				break;
			case STATUS_LOAD_FAILED:
				download();
				break;
			case STATUS_LOAD_PAUSE:
				resume();
				break;
			case STATUS_NOT_INSTALL:
				install();
				break;
			case STATUS_NOT_ACTIVATE:
				launch();
				break;
			case STATUS_ACTIVATED:
				launch();
				break;
			default:
				break;
			}
			updateStatusContent();
		}
	}

	/**
	 * return false if failed, true if success
	 */
	private boolean download() {
		// Queues a download of the task URL into mDir; only an accepted request moves the status
		// to STATUS_LOADING.
		String url = mTaskInfo.download_url;
		boolean startLoad = mDownloadManager.enqueueDownload(new LoadReq(url,
				mDir), true);
		if (startLoad) {
			mCurrentStatus = STATUS_LOADING;
		}
		return startLoad;
	}

	private boolean pause() {
		String url = mTaskInfo.download_url;
		// A null or empty record from the manager counts as failure and leaves the status
		// unchanged.
		LoadInfo pauseDownload = mDownloadManager.pauseDownload(url);
		if (pauseDownload == null || pauseDownload.isEmpty()) {
			return false;
		}
		mCurrentStatus = STATUS_LOAD_PAUSE;
		return true;
	}

	private boolean resume() {
		String url = mTaskInfo.download_url;
		// Same rule as pause: a null or empty record keeps the current status.
		LoadInfo resumeDownload = mDownloadManager.resumeDownload(url);
		if (resumeDownload == null || resumeDownload.isEmpty()) {
			return false;
		}
		mCurrentStatus = STATUS_LOADING;
		return true;
	}

	private boolean install() {
		// Needs both the download record and its file; the file is opened with the package-archive
		// MIME type so the system installer handles it, and HostService is started afterwards.
		LoadInfo info = mDownloadManager.queryDownload(mTaskInfo.download_url);
		File file = mDownloadManager.getDownloadFile(info);
		if (info == null || file == null) {
			return false;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
		startService();
		return true;
	}

	private boolean launch() {
		Intent intent = new Intent();
		// 获取该应用程序的包管理器
		PackageManager packageManager = getPackageManager();
		// 获取该包名对应的应用程序的启动Intent
		intent = packageManager.getLaunchIntentForPackage(mTaskInfo.bundle_id);
		if (intent == null) {
			// 各种异常原因,无法启动该app
			return false;
		}
		// Opens the target app in a task of its own, bringing an existing task of that app forward
		// instead of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		startService();
		return true;
	}

	private void startService() {
		// Hands the task to HostService with task type 101; install, launch and a successful
		// download all call this.
		Intent intent = new Intent();
		intent.putExtra("extra_task_type", 101);
		intent.setClass(TaskDetailActivity.this, HostService.class);
		intent.putExtra("extra_task", mTaskInfo);
		startService(intent);
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_task_detail;
	}

	@Override
	public void onDownloadStarted(LoadInfo info) {

	}

	@Override
	public void onDownloadSuccess(final LoadInfo info) {
		// The download is reported through submit with type 20 first, so the report still goes out
		// when no file is found and the method returns without changing the status.
		Dog.e("TAG", "Load OK! " + mTaskInfo.download_url);
		submit(20);

		File file = mDownloadManager.getDownloadFile(info);
		if (file == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(file);
		if (uri == null) {
			return;
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
		// The status moves to STATUS_NOT_INSTALL only once the installer has been opened.
		mCurrentStatus = STATUS_NOT_INSTALL;
		updateStatusContent();
		startService();
	}

	@Override
	public void onDownloadFailed(final LoadInfo info) {
		mCurrentStatus = STATUS_LOAD_FAILED;
		updateStatusContent();
	}

	@Override
	public void onDownloadPause(LoadInfo info) {
		mCurrentStatus = STATUS_LOAD_PAUSE;
		updateStatusContent();
	}

	@Override
	public void onDownloadProgress(LoadInfo info, long progressSize, long total) {
		// Progress is drawn only while loading, so a late event after a pause does not move the
		// ring; for example 300 of 1200 bytes gives 0.25.
		if (mCurrentStatus == STATUS_LOADING) {
			mRoundProgressBar
					.setProgress((float) (progressSize * 1.0 / total));
		}

		Dog.e("Load Progress. " + progressSize + ", " + total + ", "
				+ mTaskInfo.url + " " + progressSize * 1.0 / total);
	}

	private void submit(final int taskType) {
		// Builds the submission from the task id, the fixed value -1 and the given type, then runs
		// it with execute; the result arrives through the callback below.
		final SubmitTask submittask = new SubmitTask(
				TaskDetailActivity.this,
				GetResponse.getSubmitTaskParam(mTaskInfo.task_id, "-1",
						taskType));
		submittask.setCallback(new HandlerMessageTask.Callback() {
			@Override
			public void onSuccess(HandlerMessageTask task, Object result) {
				// Reads the result from the task itself and posts one notification per push entry,
				// titled with that entry's title; a missing or empty push array posts nothing.
				SubmitTaskResp res = (SubmitTaskResp) submittask.getResult();
				if (res != null
						&& res.push != null
						&& res.push.length > 0) {
					for (int i = 0; i < res.push.length; i++) {
						NotificationUtils.buildNotification(
								TaskDetailActivity.this, "肯德基优惠券",
								res.push[i].title, "", true);
					}
				}
			}

			@Override
			public void onFail(HandlerMessageTask task, Object result) {

			}
		});
		submittask.execute();
	}
}
