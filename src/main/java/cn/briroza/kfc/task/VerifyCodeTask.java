package cn.briroza.kfc.task;

import android.content.Context;

import cn.briletia.common.json.JSONBean;
import cn.briletia.common.net.ApiRequestParam;
import cn.briroza.kfc.net.response.RespMsg;

/**
 * Sends the code the user got by SMS; the server binds the phone when it matches.
 */
public class VerifyCodeTask extends TAuthTask<RespMsg> {

	public VerifyCodeTask(Context context, ApiRequestParam requestParam) {
		super(context, requestParam);
	}

	@Override
	protected Class<? extends JSONBean> getGenericClass() {
		return RespMsg.class;
	}
}
