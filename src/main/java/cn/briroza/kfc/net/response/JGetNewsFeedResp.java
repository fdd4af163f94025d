/*
 * Maps a JSON reply holding a total-money string and an array of withdraw entries, each a username
 * and money string.
 */
package cn.briroza.kfc.net.response;

import cn.briletia.common.json.JSONBean;

@SuppressWarnings("serial")
public class JGetNewsFeedResp implements JSONBean {
	public static class JLastestWithdraw implements JSONBean {
		public String username;
		public String money;
	}

	public String todayTotalMoney;
	public JLastestWithdraw[] lastestWithdraw;
}
