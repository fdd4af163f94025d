/*
 * Layout container that passes a map value down to its child views and can tile a background image
 * behind them. It keeps a key, value, style, rect, data map and expression context. A Map value is
 * split up: each keyed child gets its entry and a "*" child gets the whole map, and each child
 * runs its own load script. The container then runs its own load script. onDraw asks the image
 * loader for the background once, with this view as callback. onSuccess stores the bitmap and
 * invalidates, so the next draw tiles it.
 */
package cn.briletia.coupon.dr.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import java.util.Map;

import cn.briletia.coupon.dr.action.ActionRunner;
import cn.briletia.coupon.dr.engine.ExpressionContext;
import cn.briletia.coupon.dr.download.DownloadNotification;
import cn.briletia.coupon.dr.request.ResultCallback;
import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.util.RectangleF;
import cn.briletia.coupon.dr.view.assist.DRViewStyle;

public class DRSimpleView extends RelativeLayout implements ResultCallback, DRView {
	private static final String TAG = DRSimpleView.class.getCanonicalName();

	private Bitmap bitmap = null;
	private boolean loaded = false;

	private RectangleF rect = new RectangleF();
	private Map data = null;
	private ExpressionContext imageLoader = null;
	private Object value = null;
	private DRViewStyle style = null;
	private String key = null;

	public DRSimpleView(Context ctx){
		super(ctx);
	}

	@Override
	public final void refresh() {
		DRUtil.fireOrientationEvent(this);
	}

	@Override
	public final void runLoadScript() {
		// The load script is the ActionRunner stored under "loadscript" in the data map. With no
		// map or no entry, nothing runs.
		if (data != null) {
			ActionRunner loadScript = (ActionRunner) data.get("loadscript");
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
		// The update is skipped only when both the old and the new value are non-null and equal. A
		// null on either side always goes through.
		if (this.value == null || value == null || !this.value.equals(value)) {
			this.value = value;
			if (value instanceof Map) {
				Map tmp = (Map)value;
				// Each child is cast to DRView, so every child added to this layout must implement
				// it.
				for(int i = 0; i < this.getChildCount() ; i++){
					DRView curr = (DRView)this.getChildAt(i);
					if(curr.getKey() != null){
						Object obj = tmp.get(curr.getKey());
						// A missing or null entry leaves that child's current value in place.
						if(obj != null){
							curr.setValue(obj);
							curr.runLoadScript();
						}
					}
					// A "*" child also passed the keyed check above. For the map {"*": x, "a": 1}
					// it first receives x, then the whole map, which is the value it keeps.
					if("*".equals(curr.getKey())){
							curr.setValue(tmp);
							curr.runLoadScript();
					}
				}
			}
			// Runs after the children are updated, and also when the value is not a Map.
			runLoadScript();
		}
	}

	@Override
	public final void setRect(RectangleF rect) {
		this.rect = rect;
		DRUtil.applyLayoutParams(this, rect);
		// The container's rect changed, so its children are laid out again after the new layout
		// params are applied.
		DRUtil.layoutChildren(this);
	}

	@Override
	public final void setStyle(DRViewStyle style) {
		if (this.style == null || style == null || !this.style.equals(style)) {
			this.style = style;
			DRUtil.applyStyle(this, style);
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
		if (style.getBackground() != null && !TextUtils.isEmpty(style.getBackground().getImageUrl())) {
			try {
				// The loaded flag limits this to one request, even though the view is drawn again
				// many times before the reply arrives. Until the bitmap arrives, this branch draws
				// nothing.
				if (this.bitmap == null) {
					if (!loaded) {
						this.imageLoader.getLoader()
							.loadText(style.getBackground().getImageUrl(), this);
						loaded = true;
					}
				} else {
					RectangleF bound = new RectangleF(0, 0, canvas.getWidth(),
							canvas.getHeight());
					DRUtil.drawTiledBitmap(style.getBackground(), canvas, bound,
							this.bitmap);
				}
			} catch (Exception e) {
				// Errors from requesting or drawing are logged here rather than passed out of
				// onDraw.
				DownloadNotification.logError(TAG, "" + e);
			}
		} else {
			super.onDraw(canvas);
		}
	}

	/**
	 * @see cn.briletia.coupon.dr.request.ResultCallback#onFailure(int, java.lang.Throwable)
	 */
	@Override
	public void onFailure(int requestCode, Throwable e) {
		// Failure is only logged, and loaded stays true, so onDraw does not request the image
		// again.
		DownloadNotification.logError(TAG, "DRSimpleView request image failure:" + e);
	}

	/**
	 * @see cn.briletia.coupon.dr.request.ResultCallback#onSuccess(int, java.lang.String, java.lang.Object)
	 */
	@Override
	public void onSuccess(int requestCode, String responses, Object designatedObject) {
		// Only request code 200 with a Bitmap payload is accepted. Any other reply is ignored.
		if (requestCode == 200) {
			if (designatedObject != null && designatedObject instanceof Bitmap) {
				this.bitmap = (Bitmap)designatedObject;
				invalidate();
			}
		}
	}
}
