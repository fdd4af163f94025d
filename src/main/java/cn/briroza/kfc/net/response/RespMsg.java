package cn.briroza.kfc.net.response;

import cn.briletia.common.json.JSONBean;

/**
 * The result code (above 0 means done) and message that the server's replies carry.
 */
@SuppressWarnings("serial")
public class RespMsg implements JSONBean {
	public int result;
	public String errormsg;
}
