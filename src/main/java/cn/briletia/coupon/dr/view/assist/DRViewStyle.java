package cn.briletia.coupon.dr.view.assist;

import java.util.ArrayList;
import java.util.Map;

import cn.briletia.coupon.dr.util.RectangleF;

/**
 * 一个视图的样式：由 ViewFactory 从空间数据解析。尺寸、边距为设计单位，使用时乘以 DownloadConfig.scale。
 * getData() 为 事件名 -> 动作列表（JSAction），ViewBuilder 为每个视图各建一个 ActionRunner。
 */
public final class DRViewStyle {

	/**
	 * 背景：颜色与图片
	 */
	public static final class Background {
		int color = 0;
		String imageUrl = null;

		public final int getColor() {
			return color;
		}

		public final String getImageUrl() {
			return imageUrl;
		}
	}

	String id = null;
	DRViewType type = DRViewType.DRViewSimple;
	Object value = null;
	String expression = null;
	Map data = null;
	ArrayList<DRViewStyle> children = new ArrayList<DRViewStyle>();
	RectangleF frame = new RectangleF();
	DRAlign alignment = DRAlign.DRAlignLeft;
	float layoutWidth = 0;
	float layoutHeight = 0;
	FloatRect padding = new FloatRect(0, 0, 0, 0);
	FloatRect margin = new FloatRect(0, 0, 0, 0);
	DRAlign align = DRAlign.DRAlignLeft;
	public boolean centerVertical = false;
	DRFontStyle fontStyle = null;
	float textSize = 14;
	long textColor = 0xFF000000L;
	boolean singleLine = false;
	String hint = null;
	int inputType = 1;
	Background background = new Background();
	String headImage = null;
	int interval = 3000;

	public final ArrayList<DRViewStyle> getChildren() {
		return children;
	}

	public final String getId() {
		return id;
	}

	public final DRViewType getType() {
		return type;
	}

	public final Object getValue() {
		return value;
	}

	public final Map getData() {
		return data;
	}

	public final String getExpression() {
		return expression;
	}

	public final RectangleF getFrame() {
		return frame;
	}

	public final void setFrame(RectangleF frame) {
		this.frame = frame;
	}

	public final DRAlign getAlignment() {
		return alignment;
	}

	public final float getLayoutWidth() {
		return layoutWidth;
	}

	public final float getLayoutHeight() {
		return layoutHeight;
	}

	public final FloatRect getPadding() {
		return padding;
	}

	public final FloatRect getMargin() {
		return margin;
	}

	public final DRAlign getAlign() {
		return align;
	}

	public final DRFontStyle getFontStyle() {
		return fontStyle;
	}

	public final float getTextSize() {
		return textSize;
	}

	public final long getTextColor() {
		return textColor;
	}

	public final boolean isSingleLine() {
		return singleLine;
	}

	public final String getHint() {
		return hint;
	}

	public final int getInputType() {
		return inputType;
	}

	public final Background getBackground() {
		return background;
	}

	public final String getHeadImage() {
		return headImage;
	}

	public final int getInterval() {
		return interval;
	}
}
