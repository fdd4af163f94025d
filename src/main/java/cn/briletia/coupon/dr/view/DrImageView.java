/*
 * Shows a single image fetched by URL, choosing the URL by screen orientation when the value is a
 * map. setValue clears the current bitmap, picks the URL and asks the ExpressionContext's loader
 * to fetch it, with this view as the ResultCallback. onSuccess then installs the returned Bitmap.
 * For map values the loader must be a DREngine, because its context is used to read the
 * orientation, and refresh re-runs setValue so a rotation can lead to a different image.
 */
package cn.briletia.coupon.dr.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.briletia.coupon.dr.action.ActionRunner;
import cn.briletia.coupon.dr.engine.DREngine;
import cn.briletia.coupon.dr.engine.ExpressionContext;
import cn.briletia.coupon.dr.download.DownloadNotification;
import cn.briletia.coupon.dr.request.ResultCallback;
import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.util.RectangleF;
import cn.briletia.coupon.dr.view.assist.DRViewStyle;

import java.util.Map;

/**
 * DRE图片视图
 *
 */
public class DrImageView extends ImageView implements ResultCallback, DRView {

    /**
     * Log tag is the fully qualified class name.
     */
    private static final String logTag = DrImageView.class
            .getCanonicalName();
    private int width;
    private int height;
    private RectangleF binding = new RectangleF();
    private Map handlers = null;
    private ExpressionContext imageLoader = null;
    private Object data = null;
    private DRViewStyle style = null;
    private String name = null;

    public DrImageView(Context context) {
        super(context);
    }

    /**
     * 运行加载脚本
     */
    @Override
    public final void runLoadScript() {
        // Does nothing when no handler map was set or it has no "loadscript" entry; otherwise
        // restarts that runner.
        if (this.handlers != null) {
            ActionRunner runner = (ActionRunner) this.handlers.get("loadscript");
            if (runner != null) {
                runner.restart();
            }
        }
    }

    /**
     * 设置图片加载器
     */
    @Override
    public final void setImageLoader(ExpressionContext context) {
        this.imageLoader = context;
    }

    /**
     * 设置图片视图位置和大小
     */
    @Override
    public final void setRect(RectangleF rect) {
        this.binding = rect;
        DRUtil.applyLayoutParams(this, this.binding);
    }

    /**
     * 设置图片视图值
     */
    @Override
    public final void setValue(Object obj) {
        this.data = obj;
        // The old picture is cleared first, so it is not shown while the new one loads or when no
        // URL is found.
        this.setImageBitmap(null);
        if (obj instanceof Map) {
            try {
                Map temp_map = (Map) obj;
                // Portrait reads "himage" and landscape reads "vimage", each falling back to the
                // shared "image"; a portrait map holding only "image" and "vimage" loads "image".
                // Any other orientation value loads nothing.
                if (DRUtil.getScreenOrientation(((DREngine) this.imageLoader)
                        .getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                    String ur_portrait = (String) temp_map.get("himage");
                    if (DRUtil.isEmpty(ur_portrait)) {
                        ur_portrait = (String) temp_map.get("image");
                        if (DRUtil.isEmpty(ur_portrait)) { // 当前方向图片与通用图片都为空
                            DownloadNotification.logError(logTag,
                                    "DRImageView set image failure : image url is null");
                            // Returns with the view left blank.
                            return;
                        }
                    }
                    this.imageLoader.getLoader().loadText(ur_portrait, this);
                } else if (DRUtil.getScreenOrientation(((DREngine) this.imageLoader)
                        .getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
                    String ur_landscape = (String) temp_map.get("vimage");
                    if (DRUtil.isEmpty(ur_landscape)) {
                        ur_landscape = (String) temp_map.get("image");
                        if (DRUtil.isEmpty(ur_landscape)) {
                            DownloadNotification.logError(logTag,
                                    "DRImageView set image failure : image url is null");
                            return;
                        }
                    }
                    this.imageLoader.getLoader().loadText(ur_landscape, this);
                }
            } catch (Exception e) {
                // Catches a non-String map entry, a missing or non-DREngine loader and loader
                // errors, and only logs them.
                DownloadNotification.logError(logTag,
                        "DRImageView set image failure:" + e);
            }
        } else {
            try {
                // Any other value is used as the URL through toString; a null value throws here
                // and is logged.
                this.imageLoader.getLoader().loadText(obj.toString(), this);
            } catch (Exception e) {
                DownloadNotification.logError(logTag,
                        "DRImageView set image failure:" + e);
            }
        }
    }

    /**
     * 设置图片视图关联的key
     */
    @Override
    public final void setKey(String key) {
        this.name = key;
    }

    /**
     * 设置图片视图关联的处理方法
     */
    @Override
    public final void setData(Map data) {
        this.handlers = data;
    }

    /**
     * 设置图片视图样式
     */
    @Override
    public final void setStyle(DRViewStyle style) {
        // Skips only when both styles are non-null and equal; a null on either side always
        // reapplies.
        if (this.style == null || style == null || this.style.equals(style) == false) {
            this.style = style;
            DRUtil.applyStyle(this, this.style);
        }
    }

    /**
     * 设置网络图片失败处理逻辑
     */
    @Override
    public void onFailure(final int statusCode, final Throwable error) {
        // Only logged; after a setValue the view stays blank, since that call cleared the bitmap.
        DownloadNotification.logError(logTag,
                "DRImageView set image failure:" + error);
    }

    /**
     * 设置网络图片成功处理逻辑
     */
    @Override
    public void onSuccess(final int statusCode, final String content,
                          final Object parsed) {

        if (statusCode == 200 && parsed != null) {
            // For a string value the bitmap is used only when content equals the current value, so
            // a result whose content no longer matches the value is dropped.
            if (this.data instanceof String) {
                if (this.data.equals(content)) {
                    this.setImageBitmap((Bitmap) parsed);
                }
            } else if (this.data instanceof Map) {
                // Map values have no such match, so any successful result is shown.
                this.setImageBitmap((Bitmap) parsed);
            }
        }
    }

    /**
     * 获取图片视图绑定的值
     */
    @Override
    public final Object getValue() {
        return this.data;
    }

    /**
     * 刷新图片视图
     */
    @Override
    public final void refresh() {
        DRUtil.fireOrientationEvent(this);
        // Re-running setValue picks the URL again for the current orientation and fetches it.
        this.setValue(this.data);
    }

    /**
     * 获取图片视图样式
     */
    @Override
    public final DRViewStyle getStyle() {
        return this.style;
    }

    /**
     * 获取图片视图背项的key
     */
    @Override
    public final String getKey() {
        return this.name;
    }

    /**
     * 图片视图绑定的图片加载器
     */
    @Override
    public final ExpressionContext getImageLoader() {
        return this.imageLoader;
    }

    /**
     * 获取图片视图绑定的处理方法
     */
    @Override
    public final Map getData() {
        return this.handlers;
    }

    /**
     * 获取图片视图绑定的大小位置
     */
    @Override
    public final RectangleF getRect() {
        return this.binding;
    }

}
