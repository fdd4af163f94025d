package cn.briroza.mdl.yi.sdk.widget;

/** The texts the SDK shows. */
public class MessageStrings {
	public static String alert19 = "免费下载";
	public static String certify_text = "已通过安全认证";
	public static String defaultMessage = "暂无数据";
	public static String detail_download = "下载并安装";
	public static String detail_posted = "已安装";
	public static String detail_posted_toast = "打开";
	public static String downloadingTip = "正在下载中...";
	public static String endMessage = "获取详情失败!";
	public static String errorMessage = "初始化失败!";
	public static String handin = "下载";
	public static String loadFailed = "加载失败!";
	public static String more_title = "更多应用";
	public static String noSpaceTip = "存储空间不足!";
	public static String progressTip = "已下载: ";
	public static String startDownloadTip = " 开始下载";
}
