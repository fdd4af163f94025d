package cn.briroza.kfc.net.response;

import cn.briletia.common.json.JSONArrayBean;
import cn.briletia.common.json.JSONBean;

import java.util.ArrayList;

/**
 * The offer tasks: apps to download and run, or to sign in to.
 */
@SuppressWarnings("serial")
public class TaskInfoList extends ArrayList<TaskInfoList.TaskInfo> implements JSONArrayBean<TaskInfoList.TaskInfo> {

	/**
	 * livetime is the foreground time (s) the app must run; start_time and end_time are
	 * "yyyy-MM-dd HH:mm:ss"; is_activated and is_installed are 0 or 1.
	 */
	public static class TaskInfo implements JSONBean {
		public String task_id;
		public String title;
		public String icon;
		public String amount;
		public String instruct;
		public String status;
		public String bundle_id;
		public String download_url;
		public String url;
		public int is_activated;
		public int is_installed;
		public long livetime;
		public String start_time;
		public String end_time;

		public String getTask_id() {
			return task_id;
		}
	}

	@Override
	public Class<TaskInfo> getGenericClass() {
		return TaskInfo.class;
	}
}
