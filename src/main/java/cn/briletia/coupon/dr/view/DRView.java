/*
 * Contract shared by the DR view classes: setters and getters for key, value, style, rect, data
 * map and expression context, plus refresh and runLoadScript. Container views cast their children
 * to this type to hand out map values.
 */
package cn.briletia.coupon.dr.view;

import java.util.Map;

import cn.briletia.coupon.dr.engine.ExpressionContext;
import cn.briletia.coupon.dr.util.RectangleF;
import cn.briletia.coupon.dr.view.assist.DRViewStyle;

public interface DRView {
	public abstract void refresh();
	public abstract void runLoadScript();
	public abstract void setData(Map data);
	public abstract void setImageLoader(ExpressionContext imageLoader);
	public abstract void setKey(String key);
	/**
	 * The shown implementations skip a call whose value equals the current non-null value.
	 */
	public abstract void setValue(Object value);
	public abstract void setRect(RectangleF rect);
	public abstract void setStyle(DRViewStyle style);
	public abstract Object getValue();
	public abstract DRViewStyle getStyle();
	public abstract String getKey();
	public abstract ExpressionContext getImageLoader();
	public abstract Map getData();
	public abstract RectangleF getRect();
}
