/*
 * Watches another app after a start request and reports a task once that app has stayed on screen
 * long enough. onStartCommand passes a TaskInfo to startMonitor, which records it in mTaskInfoMap
 * under its package name and posts a WaitTask. WaitTask polls every 5 seconds until the package's
 * process is foreground or visible, then hands over to a MonitorTask. MonitorTask counts seconds
 * on screen until the task's livetime is reached, then messages mHandler, which calls submitTask
 * to send the report and post notifications. All polling runs on one handler, and map entries are
 * removed whenever a watch ends.
 */
package cn.briroza.kfc.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.util.Dog;
import cn.briletia.common.util.StringUtils;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.SubmitTaskResp;
import cn.briroza.kfc.net.response.TaskInfoList.TaskInfo;
import cn.briroza.kfc.task.SubmitTask;
import cn.briroza.kfc.util.NotificationUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostService extends Service {

	public static final String EXTRA_TASK = "extra_task";
	public static final String EXTRA_TASK_TYPE = "extra_task_type";
	/**
	 * The only task type handleIntent acts on; any other value, or a missing one, does nothing.
	 */
	public static final int TASK_TYPE_MONITOR = 101;

	private Context mContext;
	/**
	 * An entry exists while a WaitTask or MonitorTask watches that package, which blocks a second
	 * watch for the same package.
	 */
	private Map<String, TaskInfo> mTaskInfoMap = new HashMap<String, TaskInfo>();
	/**
	 * Created with the no-argument constructor, so it uses the looper of the thread that builds
	 * the service; every WaitTask and MonitorTask run happens there, one at a time.
	 */
	private Handler mTimeHandler = new Handler();
	/**
	 * Milliseconds WaitTask waits for the app to show before giving up.
	 */
	private long mMaxTime;
	/**
	 * Milliseconds of continuous absence after which MonitorTask gives up; it is compared against
	 * counted seconds times 1000.
	 */
	private long mMaxInterruptTime;

	public HostService() {
		mMaxTime = 30000;
		mMaxInterruptTime = 20000;
	}

	/**
	 * Handles what==1 messages from MonitorTask, with the TaskInfo in obj and the counted seconds
	 * under "runTime", by calling submitTask; it ignores other message types.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Dog.e("TAG", "getmessage......");
				if (msg.obj instanceof TaskInfo) {
					TaskInfo taskInfo = (TaskInfo) msg.obj;
					Bundle bundle = msg.getData();
					if (bundle != null) {
						long time = bundle.getLong("runTime");
						submitTask(time, taskInfo);
					}
				}
				break;
			}

		};

	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Dog.e("TAG", "onStartCommand");
		handleIntent(intent);
		// START_STICKY lets the system restart the service after it is killed, possibly with a
		// null intent, which handleIntent ignores.
		return START_STICKY;
	}

	private void handleIntent(Intent intent) {
		Dog.e("TAG", "handleIntent");
		if (intent != null) {
			int type = intent.getIntExtra(EXTRA_TASK_TYPE, -1);
			if (type != -1) {
				switch (type) {
				case TASK_TYPE_MONITOR:
					startMonitor(intent);
					break;
				}
			}
		}
	}

	private void startMonitor(Intent intent) {
		Dog.e("TAG", "startMonitor");
		// The extra must be a TaskInfo with a non-empty bundle_id, used as the package name to
		// watch; otherwise the request is dropped.
		Serializable serializable = intent.getSerializableExtra(EXTRA_TASK);
		if (serializable instanceof TaskInfo) {
			TaskInfo taskInfo = (TaskInfo) serializable;
			String packageName = taskInfo.bundle_id;
			if (!StringUtils.isEmpty(packageName)) {

				startMonitor(packageName, taskInfo);
			}
		}
	}

	private void startMonitor(String packageName, TaskInfo taskInfo) {
		Dog.e("TAG", "startMonitor   " + packageName);
		// A repeat start for a package already being watched is ignored, even with a different
		// TaskInfo.
		if (!mTaskInfoMap.containsKey(packageName)) {
			mTaskInfoMap.put(packageName, taskInfo);
			mTimeHandler.post(new WaitTask(packageName));

		}
	}

	/**
	 * Compares each running process name to packageName exactly and returns true if a match is
	 * foreground or visible; it returns false when the list is null or nothing matches.
	 */
	public static boolean isApplicationShowing(String packageName, Context context) {
		boolean isShowing = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if (appProcesses != null) {
			for (RunningAppProcessInfo runningAppProcessInfo : appProcesses) {
				if (runningAppProcessInfo.processName.equals(packageName)) {
					int state = runningAppProcessInfo.importance;
					if (state == RunningAppProcessInfo.IMPORTANCE_FOREGROUND || state == RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
						isShowing = true;
					}
				}
			}
		}
		return isShowing;
	}

	public void submitTask(long time, TaskInfo taskInfo) {
		Dog.e("TAG", "submitTask......");
		if (taskInfo != null) {
			// An is_activated of 1 sends activate 2 and any other value sends 1; e.g. is_activated
			// 1 and time 30 report "30" with 2.
			int activate = 1;
			if (taskInfo.is_activated == 1) {
				activate = 2;
			}
			final SubmitTask submitTask = new SubmitTask(mContext, GetResponse.getSubmitTaskParam(taskInfo.task_id, time + "", activate));// 上报任务
			submitTask.setCallback(new HandlerMessageTask.Callback() {

				@Override
				public void onSuccess(HandlerMessageTask task, Object userData) {
					// Posts one notification per push entry, using its title; a null result or an
					// empty push array posts nothing.
					SubmitTaskResp r = (SubmitTaskResp) submitTask.getResult();
					if (null != r && r.push != null && r.push.length > 0) {
						for (int i = 0; i < r.push.length; ++i) {
							NotificationUtils.buildNotification(HostService.this, "肯德基优惠券", r.push[i].title, "", true);
						}
					}
				}

				@Override
				public void onFail(HandlerMessageTask task, Object userData) {

				}
			});
			submitTask.execute();

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels every pending WaitTask and MonitorTask so none runs after the service is gone,
		// then forgets all watched packages.
		mTimeHandler.removeCallbacksAndMessages(null);
		mTaskInfoMap.clear();
	}

	/**
	 * Polls every 5 seconds from its construction time; with mMaxTime 30000 it gives up on the
	 * first hidden check at or past 30 seconds and drops the map entry.
	 */
	private class WaitTask implements Runnable {
		private String mPackageName;
		private long mStartTime;

		public WaitTask(String packageName) {
			mPackageName = packageName;
			mStartTime = System.currentTimeMillis();
		}

		@Override
		public void run() {

			if (!isApplicationShowing(mPackageName, mContext)) {
				long emptyTime = System.currentTimeMillis() - mStartTime;
				if (emptyTime < mMaxTime) {
					mTimeHandler.postDelayed(this, 5 * 1000);

				} else {
					mTimeHandler.removeCallbacks(this);
					mTaskInfoMap.remove(mPackageName);
				}
			} else {
				Dog.e("TAG", "MonitorTask   ");
				mTimeHandler.removeCallbacks(this);
				// The map entry is kept, so the new MonitorTask reads this package's TaskInfo from
				// it right away in its constructor.
				mTimeHandler.postDelayed(new MonitorTask(mPackageName), 5 * 1000);
			}

		}
	}

	/**
	 * Each visible check adds 5 to mRunTime and resets mInterruptTime; each hidden check adds 5 to
	 * mInterruptTime. Only a continuous absence therefore ends the watch early.
	 */
	private class MonitorTask implements Runnable {

		private String mPackageName;
		private long mRunTime;
		private long mInterruptTime;
		private boolean mIsInterrupt;
		private TaskInfo mTaskInfo;

		public MonitorTask(String packageName) {
			mInterruptTime = 0;
			mPackageName = packageName;
			mRunTime = 0;
			mTaskInfo = mTaskInfoMap.get(packageName);

		}

		@Override
		public void run() {
			// If the entry was already gone at construction, run does nothing and stops
			// rescheduling.
			if (mTaskInfo != null) {
				if (isApplicationShowing(mPackageName, mContext)) {
					mInterruptTime = 0;
					// The first visible check after an absence earns no time; e.g. visible,
					// hidden, visible, visible gives 5, 5, 5, 10.
					if (!mIsInterrupt) {
						mRunTime += 5;
					}

					Dog.e("TAG", "mRunTime==" + mRunTime);
					Dog.e("TAG", "mTaskInfo.livetime==" + mTaskInfo.livetime);
					// livetime is compared in seconds; e.g. livetime 30 completes on the sixth
					// counted check, and that mRunTime is what gets reported.
					if (mRunTime >= mTaskInfo.livetime) {
						Dog.e("TAG", "create Message");
						android.os.Message msg = android.os.Message.obtain();
						msg.what = 1;
						Bundle bundle = new Bundle();
						bundle.putLong("runTime", mRunTime);
						msg.setData(bundle);
						msg.obj = mTaskInfo;
						Dog.e("TAG", "sendMessage");
						mHandler.sendMessage(msg);
						mTimeHandler.removeCallbacks(this);
						mTaskInfoMap.remove(mPackageName);
					} else {
						mIsInterrupt = false;
						mTimeHandler.postDelayed(this, 5 * 1000);
					}

				} else {

					// Reschedules before the limit check; when the limit is hit, removeCallbacks
					// cancels the run just posted.
					mTimeHandler.postDelayed(this, 5 * 1000);
					mInterruptTime += 5;
					mIsInterrupt = true;
					Dog.e("TAG", "mInterruptTime    " + mInterruptTime);
					// With mMaxInterruptTime 20000, the fourth hidden check in a row (20 seconds)
					// ends the watch without submitting.
					if (mInterruptTime * 1000 >= mMaxInterruptTime) {
						// 退出
						mTimeHandler.removeCallbacks(this);
						mTaskInfoMap.remove(mPackageName);
						Dog.e("TAG", "destory    " + mRunTime);
					}

				}

			}
		}

	}

}
