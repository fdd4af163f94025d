/*
 * Specializes TAuthTask for a TaskInfoList reply, returning TaskInfoList.class from
 * getGenericClass and turning on both setCacheMode flags in the constructor.
 */
package cn.briroza.kfc.task;

import android.content.Context;

import cn.briletia.common.json.JSONBean;
import cn.briletia.common.net.ApiRequestParam;
import cn.briroza.kfc.net.response.TaskInfoList;

public class QueryDownloadTaskListTask extends TAuthTask<TaskInfoList> {

	public QueryDownloadTaskListTask(Context context, ApiRequestParam req) {
		super(context, req);
		setCacheMode(true, true);
	}
	
	@Override
	protected Class<? extends JSONBean> getGenericClass() {
	    return TaskInfoList.class;
	}
	
	
}
