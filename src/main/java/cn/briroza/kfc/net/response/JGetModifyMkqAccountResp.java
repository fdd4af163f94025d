/*
 * Carries a JSON reply's result code and error message, plus returned username and pwd strings.
 */
package cn.briroza.kfc.net.response;

import cn.briletia.common.json.JSONBean;

@SuppressWarnings("serial")
public class JGetModifyMkqAccountResp implements JSONBean {
	public int result;
	public String errormsg;
	public String pwd;
	public String username;
}
