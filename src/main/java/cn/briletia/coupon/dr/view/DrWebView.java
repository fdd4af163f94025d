/*
 * Web page view whose value is the URL to load. setValue reloads only when the value changes. Each
 * reload also registers a JSInterface for this view under the name "drsdk", enables JavaScript and
 * sets a light grey background. Style, rect, key and handlers are stored for the DR engine, as in
 * the other DR views.
 */
package cn.briletia.coupon.dr.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import cn.briletia.coupon.dr.action.ActionRunner;
import cn.briletia.coupon.dr.engine.ExpressionContext;
import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.util.RectangleF;
import cn.briletia.coupon.dr.view.assist.DRViewStyle;
import cn.briletia.coupon.dr.view.assist.JSInterface;

import java.util.Map;

/**
 * DRE web视图
 *
 */
public final class DrWebView extends WebView implements DRView {

    private RectangleF binding = new RectangleF();
    private Map handlers = null;
    private ExpressionContext imageLoader = null;
    private Object data = null;
    private DRViewStyle style = null;
    private String name = null;

    public DrWebView(Context context) {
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
     * 设置web视图位置和大小
     */
    @Override
    public final void setRect(RectangleF rect) {
        this.binding = rect;
        DRUtil.applyLayoutParams(this, this.binding);
    }

    /**
     * 设置web视图值 相同值不刷新
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void setValue(Object obj) {
        // Skips when both values are non-null and equal; a null value always passes and loads
        // about:blank.
        if (this.data == null || obj == null || this.data.equals(obj) == false) {
            this.data = obj;
            // Runs on every changed value, so the "drsdk" object is registered again before each
            // load.
            this.addJavascriptInterface(new JSInterface(this), "drsdk");
            this.setBackgroundColor(Color.parseColor("#EEEEEE"));
            this.getSettings().setJavaScriptEnabled(true);
            this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            this.loadUrl(this.data == null ? "about:blank" : this.data.toString());
        }
    }

    /**
     * 设置web视图关联的key
     */
    @Override
    public final void setKey(String key) {
        this.name = key;
    }

    /**
     * 设置web视图关联的处理方法
     */
    @Override
    public final void setData(Map data) {
        this.handlers = data;
    }

    /**
     * 设置web视图样式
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
     * 获取web视图绑定的值
     */
    @Override
    public final Object getValue() {
        return this.data;
    }

    /**
     * 刷新web视图
     */
    @Override
    public final void refresh() {
        // refresh does not reload the page; only the orientation event fires.
        DRUtil.fireOrientationEvent(this);
    }

    /**
     * 获取web视图样式
     */
    @Override
    public final DRViewStyle getStyle() {
        return this.style;
    }

    /**
     * 获取web视图背项的key
     */
    @Override
    public final String getKey() {
        return this.name;
    }

    /**
     * web视图绑定的图片加载器
     */
    @Override
    public final ExpressionContext getImageLoader() {
        return this.imageLoader;
    }

    /**
     * 获取web视图绑定的处理方法
     */
    @Override
    public final Map getData() {
        return this.handlers;
    }

    /**
     * 获取web视图绑定的大小位置
     */
    @Override
    public final RectangleF getRect() {
        return this.binding;
    }

}
