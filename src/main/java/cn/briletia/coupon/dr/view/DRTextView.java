/*
 * Shows a DR value as text. The text look comes from the style: gravity from the alignment,
 * underline, strike-through and bold flags, size, color, and padding scaled by
 * DownloadConfig.scale. setValue can replace the raw value with imageLoader.render of the style's
 * expression before showing it. When the style frame has no width or height, applyAlignment places
 * the view with RelativeLayout rules instead. setValue, setRect and onDraw all read the style, so
 * setStyle must come first. A background image URL is loaded once through the callback methods and
 * tiled under the text.
 */
package cn.briletia.coupon.dr.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

import cn.briletia.coupon.dr.action.ActionRunner;
import cn.briletia.coupon.dr.config.DownloadConfig;
import cn.briletia.coupon.dr.engine.ExpressionContext;
import cn.briletia.coupon.dr.download.DownloadNotification;
import cn.briletia.coupon.dr.request.ResultCallback;
import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.util.RectangleF;
import cn.briletia.coupon.dr.view.assist.DRAlign;
import cn.briletia.coupon.dr.view.assist.DRFontStyle;
import cn.briletia.coupon.dr.view.assist.DRViewStyle;

/**
 * 文本类型View
 */
public class DRTextView extends TextView implements ResultCallback, DRView {
	private static final String TAG = DRTextView.class.getSimpleName();

	private RectangleF rect = new RectangleF();
	private Map data = null;
	private ExpressionContext imageLoader = null;
	private Object value = null;
	private DRViewStyle style = null;
	private String key = null;
	private Bitmap bitmap = null;
	private boolean loaded = false;

	public DRTextView(Context ctx) {
		super(ctx);
	}

	@Override
	public final void refresh() {
		DRUtil.fireOrientationEvent(this);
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
		if (this.value == null || value == null || !this.value.equals(value)) {
			this.value = value;
			// When an expression is set, the stored value becomes the rendered result. The next
			// call's equality check then compares the new value against that result, not against
			// the raw value.
			if (style.getExpression() != null && !style.getExpression().equals("")) {
				this.value = imageLoader.render(style.getExpression(), this);
			}
			this.setText(this.value == null ? "" : this.value.toString());
			// A zero frame width or height means there is no fixed frame, so alignment rules
			// position the view instead.
			if (style.getFrame().width == 0 || style.getFrame().height == 0) {
				applyAlignment();
			}
		}
	}

	@Override
	public final void setRect(RectangleF rect) {
		this.rect = rect;
		DRUtil.applyLayoutParams(this, rect);
		// A rect with zero width or height also falls back to the alignment rules.
		if (style.getFrame().width == 0 || style.getFrame().height == 0 || rect.width == 0
				|| rect.height == 0) {
			applyAlignment();
		}
	}

	@Override
	public final void setStyle(DRViewStyle style) {
		if (this.style == null || style == null || !this.style.equals(style)) {
			this.style = style;
			// Left and any non-center alignment can be combined with vertical centering. Center
			// uses full centering. Every other alignment, including right, maps to RIGHT.
			if (DRAlign.DRAlignLeft == this.style.getAlign()) {
				this.setGravity(!this.style.centerVertical ? Gravity.LEFT
						: Gravity.CENTER_VERTICAL | Gravity.LEFT);
			} else if (this.style.getAlign() == DRAlign.DRAlignCenter) {
				this.setGravity(Gravity.CENTER);
			} else {
				this.setGravity(!this.style.centerVertical ? Gravity.RIGHT
						: Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			}
			this.setEllipsize(TruncateAt.END);
			// The single-line setting is applied only when there is no background image URL.
			if (TextUtils.isEmpty(this.style.getBackground().getImageUrl())) {
				this.setSingleLine(this.style.isSingleLine());
			}
			this.setTextSize(this.style.getTextSize());
			this.setTextColor((int) this.style.getTextColor());
			// All three paint flags are cleared first, so a new style without a flag removes one
			// set by an earlier style.
			this.getPaint().setUnderlineText(false);
			this.getPaint().setStrikeThruText(false);
			this.getPaint().setFakeBoldText(false);
			// A null font style leaves all three flags off.
			if (this.style.getFontStyle() != null) {
				// Font style is a bit mask tested flag by flag.
				if ((this.style.getFontStyle().getValue() & DRFontStyle.DRFontUnderLine.getValue()) > 0) {
					this.getPaint().setUnderlineText(true);
				}
				if ((this.style.getFontStyle().getValue() & DRFontStyle.DRFontDELETE.getValue()) > 0) {
					this.getPaint().setStrikeThruText(true);
				}
				if ((this.style.getFontStyle().getValue() & DRFontStyle.DRFontBold.getValue()) > 0) {
					this.getPaint().setFakeBoldText(true);
				}

			}

			DRUtil.applyStyle(this, style);

			// Each padding side is scaled and truncated. For example, a left padding of 5 with a
			// scale of 1.5 gives 7.5, which becomes 7 pixels.
			this.setPadding(
					(int) (this.style.getPadding().left * DownloadConfig.scale),
					(int) (this.style.getPadding().top * DownloadConfig.scale),
					(int) (this.style.getPadding().right * DownloadConfig.scale),
					(int) (this.style.getPadding().bottom * DownloadConfig.scale));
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
	protected void onDraw(Canvas canvas) {
		if (this.style.getBackground() != null
				&& !TextUtils.isEmpty(this.style.getBackground().getImageUrl())) {
			// While the image is pending, the early return skips super.onDraw, so neither the
			// background nor the text is drawn in that pass.
			if (this.bitmap == null) {
				if (!loaded) {
					this.imageLoader.getLoader()
							.loadText(this.style.getBackground().getImageUrl(), this);
					loaded = true;
				}
				return;
			} else {
				// The tiling bounds come from the view's measured size.
				RectangleF bound = new RectangleF(0, 0, this.getMeasuredWidth(),
						this.getMeasuredHeight());
				DRUtil.drawTiledBitmap(style.getBackground(), canvas, bound, this.bitmap);
			}
		}
		// The text is drawn over the tiled background, or on its own when there is no background
		// image URL.
		super.onDraw(canvas);
	}

	private void applyAlignment() {
		// Only a zero frame width triggers these rules; a zero height alone changes nothing here.
		// The cast requires a RelativeLayout parent.
		if (this.style.getFrame().width == 0) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this
					.getLayoutParams();
			if (this.style.getAlign() == DRAlign.DRAlignRight) {
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				// Frame.left is cast to int before scaling and is used as the right margin. For
				// example, 10.7 with a scale of 1.5 gives 10 × 1.5 = 15.
				params.rightMargin = (int) ((int) this.style.getFrame().left * DownloadConfig.scale);
				this.setLayoutParams(params);
			} else if (this.style.getAlign() == DRAlign.DRAlignCenter) {
				// Centered text gets no margin.
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				this.setLayoutParams(params);
			} else {
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				params.leftMargin = (int) ((int) this.style.getFrame().left * DownloadConfig.scale);
				this.setLayoutParams(params);
			}
		}
	}

	/**
	 * @see cn.briletia.coupon.dr.request.ResultCallback#onFailure(int, Throwable)
	 */
	@Override
	public void onFailure(int requestCode, Throwable e) {
		// Only logged. Loaded stays true, so onDraw makes no second request.
		DownloadNotification.logError(TAG, "DRTextView request image failure:" + e);
	}

	/**
	 * @see cn.briletia.coupon.dr.request.ResultCallback#onSuccess(int, java.lang.String, Object)
	 */
	@Override
	public void onSuccess(int requestCode, String responses, Object designatedObject) {
		// Only code 200 with a Bitmap payload is kept. Invalidating the view lets onDraw tile it
		// and draw the text.
		if (requestCode == 200) {
			if (designatedObject != null && designatedObject instanceof Bitmap) {
				bitmap = (Bitmap)designatedObject;
				invalidate();
			}
		}
	}
}
