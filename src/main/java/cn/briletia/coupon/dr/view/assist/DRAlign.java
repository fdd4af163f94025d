package cn.briletia.coupon.dr.view.assist;

/**
 * 水平对齐方式
 */
public enum DRAlign {
	DRAlignLeft, DRAlignCenter, DRAlignRight
}
