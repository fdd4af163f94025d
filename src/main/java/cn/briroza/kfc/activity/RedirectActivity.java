/*
 * Turns a link's data URI into a screen launch and then closes itself. The URI host is matched
 * against CustomUrl: the offer-wall host opens MainActivity on tab index 1. A task-detail link
 * opens TaskDetailActivity with a URL built from the "id" query parameter, plus any task object
 * carried by the incoming intent. If no task was carried, the download task list is fetched first
 * and the task with that id is attached. Unknown hosts end with a toast. onNewIntent re-runs the
 * same handling for links delivered to an existing instance.
 */
package cn.briroza.kfc.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.util.StringUtils;
import cn.briletia.common.widget.MyToast;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.TaskInfoList;
import cn.briroza.kfc.task.QueryDownloadTaskListTask;

import java.io.Serializable;
import java.util.EnumSet;

public class RedirectActivity extends Activity {

	public enum CustomUrl {
		OfferWall, TaskDetail;

		/**
		 * Lower-cases the host and removes underscores, then compares it with each constant name
		 * lower-cased. For example, "task_detail" becomes "taskdetail" and matches TaskDetail, and
		 * "OFFER_WALL" matches OfferWall. A null name or no match returns null.
		 */
		public static CustomUrl getUrlByName(String name) {
			if (name != null) {
				name = name.toLowerCase().replace("_", "");
				for (CustomUrl f : EnumSet.allOf(CustomUrl.class)) {
					if (f.name().toLowerCase().equals(name)) {
						return f;
					}
				}
			}
			return null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initParams();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that initParams reads the new link's URI, not the one that
		// first created the activity.
		setIntent(intent);
		initParams();
	}

	private void initParams() {
		// With no data URI, nothing is started and the activity is not finished.
		Uri uri = getIntent().getData();
		if (uri != null) {
			CustomUrl url = CustomUrl.getUrlByName(uri.getHost());
			Intent intent = null;
			boolean addReorder = true;
			// Unknown hosts leave intent null and fall through to the toast
			if (url != null) {
				switch (url) {
				case OfferWall:
					intent = getOfferWallIntent();
					break;
				case TaskDetail:
					intent = getTaskDetailIntent(uri);
					// Without a carried task the activity stays open while openTask loads the
					// list. The early return skips the finish() below, because openTask finishes
					// in its own callbacks.
					if (!intent.hasExtra("extra_task")) {
						// The link names the task by id only: fetch the task list and open that task.
						openTask(intent, uri.getQueryParameter("id"));
						return;
					}
					break;
				default:
					break;
				}
			}
			finish();
			if (intent != null) {
				if (addReorder) {
					// An already running instance of the target activity is brought forward
					// instead of a new one being stacked.
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				}
				startActivity(intent);
			} else {
				MyToast.makeText(this, "您当前版本不支持此连接，请升级至最新版本").show();
			}
		}
	}

	private Intent getOfferWallIntent() {
		Intent intent = new Intent(this, MainActivity.class);
		// Tab index 1 is the tab MainActivity is asked to select.
		intent.putExtra("extra_tab_index", 1);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	private Intent getTaskDetailIntent(Uri uri) {
		Intent intent = new Intent(this, TaskDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// First, try to get url from params.
		try {
			// An empty or missing id adds no "extra_url". The surrounding catch drops any
			// exception thrown while reading the query parameter.
			String id = uri.getQueryParameter("id");
			if (StringUtils.isNotEmpty(id)) {
				intent.putExtra(
						"extra_url",
						"http://api.example/coupon3.7/view/android/fast/index.php/download/taskDetail?task_id="
								+ id);
			}
		} catch (Exception e) {
		}

		// Then pass on the task from the incoming intent, if any.
		Serializable task = getIntent().getSerializableExtra("extra_task");
		// Only a TaskInfo is passed on; an extra of any other type is dropped.
		if (task instanceof TaskInfoList.TaskInfo) {
			TaskInfoList.TaskInfo t = (TaskInfoList.TaskInfo) task;
			intent.putExtra("extra_task", t);
		}
		return intent;
	}

	/**
	 * Finishes on both success and failure. On success it scans task.getResult() and starts the
	 * first task whose id equals the link's id. When nothing matches, for example when the id is
	 * null (equals(null) is never true), the same toast as for unknown hosts is shown.
	 */
	private void openTask(final Intent intent, final String id) {
		final QueryDownloadTaskListTask task = new QueryDownloadTaskListTask(this, GetResponse.getDownloadTaskListParam());
		task.setCallback(new HandlerMessageTask.Callback() {
			@Override
			public void onSuccess(HandlerMessageTask t, Object result) {
				finish();
				for (TaskInfoList.TaskInfo info : task.getResult()) {
					if (info.getTask_id() != null && info.getTask_id().equals(id)) {
						startActivity(intent.putExtra("extra_task", info).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
						return;
					}
				}
				MyToast.makeText(RedirectActivity.this, "您当前版本不支持此连接，请升级至最新版本").show();
			}

			@Override
			public void onFail(HandlerMessageTask t, Object result) {
				finish();
			}
		});
		task.execute();
	}
}
