/*
 * Carries a JSON reply's integer result code and its error message text.
 */
package cn.briroza.kfc.net.response;

import cn.briletia.common.json.JSONBean;

@SuppressWarnings("serial")
public class JGetSubmitBonusRequestResp implements JSONBean {
	public int result;
	public String errormsg;
}
