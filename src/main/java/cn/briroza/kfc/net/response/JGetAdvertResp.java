/*
 * A JSON response bean with a single boolean field, show_ad.
 */
package cn.briroza.kfc.net.response;

import cn.briletia.common.json.JSONBean;

@SuppressWarnings("serial")
public class JGetAdvertResp implements JSONBean {
	public boolean show_ad;
}
