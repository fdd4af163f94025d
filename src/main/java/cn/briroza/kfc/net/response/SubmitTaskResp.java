package cn.briroza.kfc.net.response;

/**
 * Task submission reply: besides the result, the notices the app shows as notifications.
 */
@SuppressWarnings("serial")
public class SubmitTaskResp extends RespMsg {

	public static class Push implements cn.briletia.common.json.JSONBean {
		public String title;
	}

	public Push[] push;
}
