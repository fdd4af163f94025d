/*
 * Narrows lists of task entries to the ones to show on this device. Entries flagged installed are
 * kept, and other entries are kept only while their bundle_id package is not installed. The array
 * version also requires the current time to fall strictly between the entry's parsed start and end
 * times, and the list version has no time check.
 */
package cn.briroza.kfc.util;

import android.app.Activity;
import android.content.Context;

import cn.briletia.common.util.PackageUtils;
import cn.briletia.common.util.TimeUtils;
import cn.briroza.kfc.net.response.TaskInfoList;

import java.util.ArrayList;
import java.util.List;

public class TaskListUtils {
	// Keeps tasks that are currently running and are either flagged as installed or whose package is not installed yet.
	public static TaskInfoList.TaskInfo[] filterTask(Context context,TaskInfoList.TaskInfo[] taskArray) {
		
		// Null or empty input, or a null context, returns the input itself without filtering.
		if (taskArray == null || taskArray.length <= 0 || context == null) {
			return taskArray;
		}
		ArrayList<TaskInfoList.TaskInfo> taskThirdList = new ArrayList<TaskInfoList.TaskInfo>();
		for (TaskInfoList.TaskInfo e : taskArray) {
			int is_installed = e.is_installed;
			String bundle_id = e.bundle_id;
			// Both times use the same pattern, and a non-positive result for either one drops the
			// entry.
			long startTime = TimeUtils.strToTime("yyyy-MM-dd HH:mm:ss",e.start_time);
			long endTime = TimeUtils.strToTime("yyyy-MM-dd HH:mm:ss",e.end_time);
			if(startTime <= 0 || endTime <= 0){
				continue;
			}
			// Both ends are exclusive, so an entry whose start or end equals the current
			// millisecond is dropped.
			if(System.currentTimeMillis()<=startTime||System.currentTimeMillis()>=endTime){
				continue;
			}
			if (is_installed==1) {
				taskThirdList.add(e);
			} else {
				boolean installed = PackageUtils.isPackageInstalled(context, bundle_id);
				if(!installed) {
					taskThirdList.add(e);
				}
			}
		}
		// Copies the kept entries into a new array in their original order; the array has length
		// zero when nothing passes.
		TaskInfoList.TaskInfo t[] = new TaskInfoList.TaskInfo[taskThirdList.size()];
		for(int i=0;i<taskThirdList.size();i++) {
			t[i]=taskThirdList.get(i);
		}
		return t;
	}
	public static List<TaskInfoList.TaskInfo> filterTask(Activity context,
			List<TaskInfoList.TaskInfo> taskArray) {
		// Same early return as the array version; otherwise a new list is built and the input list
		// is left unchanged.
		if (taskArray == null || taskArray.size() <= 0 || context == null) {
			return taskArray;
		}
		ArrayList<TaskInfoList.TaskInfo> taskThirdList = new ArrayList<TaskInfoList.TaskInfo>();
		for (TaskInfoList.TaskInfo e : taskArray) {
			int is_installed = e.is_installed;
			String bundle_id = e.bundle_id;
			if (is_installed==1) {
				taskThirdList.add(e);
			} else {
				boolean installed = PackageUtils.isPackageInstalled(context,
						bundle_id);
				if(!installed) {
					taskThirdList.add(e);
				}
			}
		}
		return taskThirdList;
	}
}
