package cn.briroza.kfc.net.response;

import cn.briletia.common.json.JSONBean;

/**
 * One message for the inbox. type: 0 opens jump in the app's web view, 1 in the browser, 2
 * nothing, 3 follows it as a link into the app.
 */
@SuppressWarnings("serial")
public class JGetMessageResp implements JSONBean {
	public long msg_id;
	public String title;
	public String content;
	public String time;
	public String img_url;
	public String jump;
	public int type;
}
