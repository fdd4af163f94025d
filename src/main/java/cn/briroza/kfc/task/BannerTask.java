/*
 * Specializes TAuthTask for BannerList, returning BannerList.class from getGenericClass as the
 * JSON bean type for the given request.
 */
package cn.briroza.kfc.task;

import android.content.Context;

import cn.briletia.common.json.JSONBean;
import cn.briletia.common.net.ApiRequestParam;
import cn.briroza.kfc.net.response.BannerList;

public class BannerTask extends TAuthTask<BannerList> {
	
	public BannerTask(Context context, ApiRequestParam requestParam) {
		super(context, requestParam);
	}

	@Override
	protected Class<? extends JSONBean> getGenericClass() {
		return BannerList.class;
	}

}
