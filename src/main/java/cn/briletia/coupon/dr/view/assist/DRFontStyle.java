package cn.briletia.coupon.dr.view.assist;

/**
 * 字体样式，位掩码：下划线、删除线、粗体可以组合
 */
public final class DRFontStyle {
	public static final DRFontStyle DRFontUnderLine = new DRFontStyle(1);
	public static final DRFontStyle DRFontDELETE = new DRFontStyle(2);
	public static final DRFontStyle DRFontBold = new DRFontStyle(4);

	private final int value;

	DRFontStyle(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}
}
