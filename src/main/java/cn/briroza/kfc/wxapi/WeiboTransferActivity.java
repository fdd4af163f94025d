/*
 * Exposes the share library's Weibo transfer activity under this package and adds nothing to it.
 */
package cn.briroza.kfc.wxapi;

public class WeiboTransferActivity extends cn.briletia.share.activity.WeiboTransferActivity {

}
