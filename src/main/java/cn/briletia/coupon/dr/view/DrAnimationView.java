/*
 * Shows a looping frame animation cut from a horizontal sprite sheet that is fetched by URL.
 * setValue parses a comma string into a URL, a frame count and a frame duration, and keeps the two
 * numbers in fields. It then asks the ExpressionContext's loader to fetch the URL, with this view
 * as the ResultCallback. onSuccess slices the returned Bitmap into equal-width frames and installs
 * them as a looping AnimationDrawable background. setImageLoader must therefore come before
 * setValue, and onSuccess reads the frame fields left by the latest setValue.
 */
package cn.briletia.coupon.dr.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.briletia.coupon.dr.action.ActionRunner;
import cn.briletia.coupon.dr.engine.ExpressionContext;
import cn.briletia.coupon.dr.download.DownloadNotification;
import cn.briletia.coupon.dr.request.ResultCallback;
import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.util.RectangleF;
import cn.briletia.coupon.dr.view.assist.BitmapEntry;
import cn.briletia.coupon.dr.view.assist.DRViewStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * DR表达式引擎动画视图
 *
 */
public final class DrAnimationView extends ImageView implements ResultCallback, DRView {

    private static final String logTag = "DRAnimationView";
    /**
     * Last split of the value string: [0] is the URL, [1] the frame count, [2] the per-frame
     * duration in ms.
     */
    private String[] parameters = null;
    private RectangleF binding = new RectangleF();
    /**
     * Handler map from setData; runLoadScript looks up an ActionRunner under "loadscript" here.
     */
    private Map handlers = null;
    private ExpressionContext imageLoader = null;
    private Object data = null;
    private DRViewStyle style = null;
    private String name = null;
    /**
     * Frame count and per-frame duration in ms from the latest setValue, read later by onSuccess
     * when the image arrives.
     */
    private int frameCount;
    private int frameDuration;
    /**
     * Animation currently used as background; replaced on each successful load and stopped by
     * stopAnimation.
     */
    private AnimationDrawable animation;

    public DrAnimationView(Context context) {
        super(context);
    }

    /**
     * 初始化动画操作
     */
    private void buildFrames(Bitmap image, int frameCount, int frameDuration) {
        List<BitmapEntry> frames = new ArrayList<BitmapEntry>(frameCount);
        int height = image.getHeight();
        int width = image.getWidth();
        int dw = width / frameCount;
        animation = new AnimationDrawable();
        for (int i = 0; i < frameCount; i++) {
            BitmapEntry e = new BitmapEntry();
            e.bitmap = Bitmap.createBitmap(image, i * dw, 0, dw, height);
            frames.add(e);
            Drawable frame = new BitmapDrawable(frames.get(i).bitmap);
            animation.addFrame(frame, frameDuration);

        }
        animation.setOneShot(false);
        this.setBackgroundDrawable(animation);
        animation.start();
    }

    /**
     * 运行加载脚本
     */
    @Override
    public final void runLoadScript() {
        // Does nothing when no handler map was set or the map has no "loadscript" entry; otherwise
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
     * 设置动画视图位置和大小
     */
    @Override
    public final void setRect(RectangleF rect) {
        this.binding = rect;
        DRUtil.applyLayoutParams(this, this.binding);
    }

    /**
     * 图片切割参数
     * 逗号分隔，第一个参数网络地址 第二个参数为图片帧数 第三个参数是图片帧间隔时间(ms)
     */
    @Override
    public final void setValue(Object obj) {
        // The raw value is stored before parsing, so getValue and refresh still see it even if
        // parsing fails.
        this.data = obj;
        try {
            // Example: "img.png,4,100" gives URL "img.png", 4 frames and 100 ms per frame; fields
            // are not trimmed, so " 4" makes parseInt throw.
            this.parameters = obj.toString().split(",");
            // Duration is parsed before count, so a bad count leaves the duration field already
            // changed.
            this.frameDuration = Integer.parseInt(this.parameters[2], 10);
            this.frameCount = Integer.parseInt(this.parameters[1], 10);
            String url = this.parameters[0];
            // The fetched image comes back through onSuccess or onFailure on this object.
            this.imageLoader.getLoader().loadText(url.toString(), this);
        } catch (Exception e) {
            // A null value, fewer than three fields, a non-numeric number or a missing loader all
            // end here and are only logged, leaving the old animation in place.
            DownloadNotification.logError(logTag, "DRAnimationView set image failure"
                    + e);
        }
    }

    /**
     * 设置动画视图关联的key
     */
    @Override
    public final void setKey(String key) {
        this.name = key;
    }

    /**
     * 设置动画视图关联的处理方法
     */
    @Override
    public final void setData(Map data) {
        this.handlers = data;
    }

    /**
     * 设置动画视图样式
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
     * Stops the current animation if one was built; its frames stay as the background.
     */
    public final void stopAnimation() {
        if (animation != null)
            animation.stop();
    }

    /**
     * 设置动画视图网络加载成功处理逻辑
     */
    @Override
    public final void onSuccess(final int statusCode, final String content,
                                final Object parsed) {
        // Any status other than 200, or no parsed object, leaves the current animation untouched.
        if (statusCode == 200 && parsed != null) {
            int frames = this.frameCount;
            int duration = this.frameDuration;
            Bitmap bitmap = (Bitmap) parsed;
            List<BitmapEntry> iframes = new ArrayList<BitmapEntry>(frames);
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            // Frame width is integer division of the sheet width: a 400x100 sheet with 4 frames
            // gives 100x100 slices at x 0, 100, 200 and 300, while a 402-pixel sheet still gives
            // 100-pixel slices and drops the last 2 columns.
            int dw = width / frames;
            // A fresh AnimationDrawable replaces the old one, so a later stopAnimation acts on
            // this one.
            animation = new AnimationDrawable();
            for (int i = 0; i < frames; i++) {
                BitmapEntry e = new BitmapEntry();
                e.bitmap = Bitmap.createBitmap(bitmap, i * dw, 0, dw, height);
                iframes.add(e);
                Drawable frame = new BitmapDrawable(iframes.get(i).bitmap);
                animation.addFrame(frame, duration);

            }
            // Not one-shot, so the frames loop until stopAnimation is called.
            animation.setOneShot(false);
            this.setBackgroundDrawable(animation);
            animation.start();
        }

    }

    /**
     * 设置动画视图网络加载失败处理逻辑
     */
    @Override
    public final void onFailure(final int statusCode, final Throwable error) {
        // Failures are only logged; the previous background stays.
        DownloadNotification.logError(logTag, "DRAnimationView set image failure" + error);
    }

    /**
     * 获取动画视图绑定的值
     */
    @Override
    public final Object getValue() {
        return this.data;
    }

    /**
     * 刷新动画视图
     */
    @Override
    public final void refresh() {
        // Re-runs setValue with the stored value, which fetches the image again and rebuilds the
        // animation.
        DRUtil.fireOrientationEvent(this);
        this.setValue(this.data);
    }

    /**
     * 获取动画视图样式
     */
    @Override
    public final DRViewStyle getStyle() {
        return this.style;
    }

    /**
     * 获取动画视图背项的key
     */
    @Override
    public final String getKey() {
        return this.name;
    }

    /**
     * 动画视图绑定的图片加载器
     */
    @Override
    public final ExpressionContext getImageLoader() {
        return this.imageLoader;
    }

    /**
     * 获取动画视图绑定的处理方法
     */
    @Override
    public final Map getData() {
        return this.handlers;
    }

    /**
     * 获取动画视图绑定的大小位置
     */
    @Override
    public final RectangleF getRect() {
        return this.binding;
    }

}
