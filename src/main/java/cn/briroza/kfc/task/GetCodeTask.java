/*
 * Specializes TAuthTask for RespMsg, returning RespMsg.class from getGenericClass so the reply is
 * read as a plain result message.
 */
package cn.briroza.kfc.task;

import android.content.Context;

import cn.briletia.common.json.JSONBean;
import cn.briletia.common.net.ApiRequestParam;
import cn.briroza.kfc.net.response.RespMsg;

public class GetCodeTask extends TAuthTask<RespMsg> {
	
	public GetCodeTask(Context context, ApiRequestParam requestParam) {
		super(context, requestParam);
	}
	
	@Override
	protected Class<? extends JSONBean> getGenericClass() {
	    return RespMsg.class;
	}
	
	
}
