/*
 * Maps a JSON reply whose fields are all strings: username, phone, balance, total income and
 * today's income.
 */
package cn.briroza.kfc.net.response;

import cn.briletia.common.json.JSONBean;

@SuppressWarnings("serial")
public class JGetUserMoneyResp implements JSONBean {
	public String username;
	public String phone;
	public String balance;
	public String totalIncome;
	public String todayIncome;
}
