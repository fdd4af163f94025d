/*
 * Collects withdraw records from a JSON array. getGenericClass tells the JSON layer to build each
 * element as a JWithdraw and pass it to add. add appends it to one static list, which get reads by
 * index.
 */
package cn.briroza.kfc.net.response;

import cn.briletia.common.json.JSONArrayBean;
import cn.briletia.common.json.JSONBean;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class JGetWithdrawListResp implements JSONArrayBean {

	/**
	 * Static, so every instance of this class adds to and reads from this same list.
	 */
	public static ArrayList<JWithdraw> withdrawList = new ArrayList<JWithdraw>();

	public static class JWithdraw implements JSONBean {
		public String drawId;
		public String status;
		public String money;
		public String time;
		public String info;
	}

	@Override
	public Class getGenericClass() {
		return JWithdraw.class;
	}

	@Override
	public boolean add(JSONBean object) {
		withdrawList.add((JWithdraw) object);
		return true;
	}

	@Override
	public JSONBean get(int i) {
		JSONBean obj = withdrawList.get(i);
		return obj;
	}

}
