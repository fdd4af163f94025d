package cn.briroza.kfc.task;

import android.content.Context;

import cn.briletia.common.json.JSONBean;
import cn.briletia.common.net.ApiRequestParam;
import cn.briroza.kfc.net.response.SubmitTaskResp;

/**
 * Reports a task step (downloaded, or run long enough); the reply may carry notices to show.
 */
public class SubmitTask extends TAuthTask<SubmitTaskResp> {

	public SubmitTask(Context context, ApiRequestParam requestParam) {
		super(context, requestParam);
	}

	@Override
	protected Class<? extends JSONBean> getGenericClass() {
		return SubmitTaskResp.class;
	}
}
