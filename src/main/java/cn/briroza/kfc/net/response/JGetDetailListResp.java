/*
 * Parses a JSON array into this list itself: getGenericClass tells the JSON layer to build each
 * element as a JDetail. The list then holds those records in array order.
 */
package cn.briroza.kfc.net.response;

import cn.briletia.common.json.JSONArrayBean;
import cn.briletia.common.json.JSONBean;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class JGetDetailListResp extends ArrayList<JGetDetailListResp.JDetail>
		implements JSONArrayBean<JGetDetailListResp.JDetail> {
	public static class JDetail implements JSONBean {
		public String detailId;
		public double money;
		public int type;
		public String info;
		public String time;
		public String current_balance;
	}

	@Override
	public Class getGenericClass() {
		return JDetail.class;
	}
}
