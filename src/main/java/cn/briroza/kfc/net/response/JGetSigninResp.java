/*
 * Maps a JSON reply with result and dispatch integers, an error message, and username and pwd
 * strings.
 */
package cn.briroza.kfc.net.response;

import cn.briletia.common.json.JSONBean;

@SuppressWarnings("serial")
public class JGetSigninResp implements JSONBean {
	public int result;
	public int dispatch;
	public String errormsg;
	public String pwd;
	public String username;
}
