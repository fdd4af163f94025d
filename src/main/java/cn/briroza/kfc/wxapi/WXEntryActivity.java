/*
 * Exposes the share library's WeChat entry activity under this package and adds nothing to it.
 */
package cn.briroza.kfc.wxapi;

public class WXEntryActivity extends cn.briletia.share.activity.WXEntryActivity {

}
