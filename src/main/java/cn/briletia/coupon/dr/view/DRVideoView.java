/*
 * Video player in the DR view family. Its value is a video path, which it starts playing as soon
 * as a new non-null value is set. Like the other DR views, it stores its key, style, rect, data
 * map and expression context. It restarts the "loadscript" ActionRunner from the data map on
 * request. It loads no background image and takes no request callbacks.
 */
package cn.briletia.coupon.dr.view;

import android.content.Context;
import android.widget.VideoView;

import java.util.Map;

import cn.briletia.coupon.dr.action.ActionRunner;
import cn.briletia.coupon.dr.engine.ExpressionContext;
import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.util.RectangleF;
import cn.briletia.coupon.dr.view.assist.DRViewStyle;

public final class DRVideoView extends VideoView implements DRView {
	private RectangleF rect = new RectangleF();
	private Map data = null;
	private ExpressionContext imageLoader = null;
	private Object value = null;
	private DRViewStyle style = null;
	private String key = null;

	public DRVideoView(Context ctx) {
		super(ctx);
	}

	@Override
	public final void runLoadScript() {
		if (this.data != null) {
			ActionRunner loadScript = (ActionRunner) this.data.get("loadscript");
			if (loadScript != null) {
				loadScript.restart();
			}
		}
	}

	@Override
	public final void setData(Map data) {
		this.data = data;
	}

	@Override
	public final void setImageLoader(ExpressionContext imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public final void setKey(String key) {
		this.key = key;
	}

	@Override
	public final void setValue(Object value) {
		// An equal value is skipped, so playback restarts only when the path changes; a new non-null
		// value starts playing at once.
		if (this.value == null || value == null || !this.value.equals(value)) {
			this.value = value;
			// A null value is stored, but playback is left as it was.
			if (value != null) {
				this.setVideoPath(value.toString());
				this.start();
			}
		}
	}

	@Override
	public final void setRect(RectangleF rect) {
		this.rect = rect;
		// Only the layout params are applied; this view has no children to lay out.
		DRUtil.applyLayoutParams(this, rect);
	}

	@Override
	public final void setStyle(DRViewStyle style) {
		// The style is stored but not applied to the player.
		if (this.style == null || style == null || !this.style.equals(style)) {
			this.style = style;
		}
	}

	@Override
	public final Object getValue() {
		return value;
	}

	@Override
	public final DRViewStyle getStyle() {
		return style;
	}

	@Override
	public final String getKey() {
		return key;
	}

	@Override
	public final ExpressionContext getImageLoader() {
		return imageLoader;
	}

	@Override
	public final Map getData() {
		return data;
	}

	@Override
	public final RectangleF getRect() {
		return rect;
	}

	@Override
	public final void refresh() {
		DRUtil.fireOrientationEvent(this);
	}
}
