package cn.briletia.coupon.dr.view.assist;

/**
 * 空间数据里的视图类型，ViewBuilder 按它创建对应的视图
 */
public enum DRViewType {
	DRViewSimple, DRViewText, DRViewImage, DRViewTable, DRViewAnimation, DRViewMedia, DRViewHtml,
	DRViewInterstitial, DREditText
}
