/*
 * Single-line text input bound to the DR engine. The constructor attaches a DrTextWatcher and a
 * DrEditorActionListener. These push each text change and each editor action back into this view's
 * value, into the engine's shared data, and into the "editchange" and "edit" handlers from
 * setData. setValue and setStyle both skip work when the new object equals the stored one, which
 * keeps the watcher's call back into setValue from looping.
 */
package cn.briletia.coupon.dr.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;

import cn.briletia.coupon.dr.action.ActionRunner;
import cn.briletia.coupon.dr.engine.ExpressionContext;
import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.util.RectangleF;
import cn.briletia.coupon.dr.view.assist.DRAlign;
import cn.briletia.coupon.dr.view.assist.DRFontStyle;
import cn.briletia.coupon.dr.view.assist.DRViewStyle;

import java.util.Map;

/**
 * DRE增强编辑视图
 *
 */
public final class DrEditText extends EditText implements DRView {

    private RectangleF binding = new RectangleF();
    private Map handlers = null;
    private ExpressionContext imageLoader = null;
    private Object data = null;
    private DRViewStyle style = null;
    private String name = null;

    public DrEditText(Context context) {
        super(context);
        // Both listeners cast getImageLoader() to DREngine, so setImageLoader must receive a
        // DREngine before setValue is called or the user types.
        this.addTextChangedListener(new DrTextWatcher(this, this));
        this.setOnEditorActionListener(new DrEditorActionListener(this));
    }

    /**
     * 运行加载脚本
     */
    @Override
    public final void runLoadScript() {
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
     * 设置增强编辑视图位置和大小
     */
    @Override
    public final void setRect(RectangleF rect) {
        this.binding = rect;
        DRUtil.applyLayoutParams(this, this.binding);
    }

    /**
     * 设置增强编辑视图值 相同值不刷新
     */
    @Override
    public final void setValue(Object obj) {
        // Skips when both values are non-null and equal. This ends the round trip with
        // DrTextWatcher: setText fires onTextChanged, which calls setValue with the same string,
        // and that call returns here without touching the text.
        if (this.data == null || obj == null || this.data.equals(obj) == false) {
            this.data = obj;
            // A null value shows as empty text.
            String text = obj == null ? "" : obj.toString();
            this.setText(text);
            // Puts the cursor after the last character, for example at index 5 for "hello".
            this.setSelection(text.length());
        }
    }

    /**
     * 设置增强编辑视图关联的key
     */
    @Override
    public final void setKey(String key) {
        this.name = key;
    }

    /**
     * 设置增强编辑视图关联的处理方法
     */
    @Override
    public final void setData(Map data) {
        this.handlers = data;
    }

    /**
     * 设置增强编辑视图样式
     */
    @Override
    public final void setStyle(DRViewStyle style) {
        // Only a differing style is applied; equal non-null styles are skipped.
        if (this.style == null || style == null || this.style.equals(style) == false) {
            this.style = style;
            this.setHint(this.style.getHint());
            // Always single-line whatever the style says; the style's input type is set after
            // this.
            this.setSingleLine(true);

            this.setInputType(this.style.getInputType());
            // Left maps to vertically centred left and Center to full centre; any other alignment,
            // including null, maps to vertically centred right.
            if (this.style.getAlign() == DRAlign.DRAlignLeft) {
                this.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.LEFT);

            } else if (this.style.getAlign() == DRAlign.DRAlignCenter) {
                this.setGravity(Gravity.CENTER);
            } else {
                this.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.RIGHT);
            }
            this.setTextSize(this.style.getTextSize());
            this.setTextColor((int) this.style.getTextColor());
            // All three paint flags are cleared first, so a style without a flag removes what an
            // earlier style set.
            this.getPaint().setUnderlineText(false);
            this.getPaint().setStrikeThruText(false);
            this.getPaint().setFakeBoldText(false);
            if (this.style.getFontStyle() != null) {
                // Font style is a bit mask: a value combining underline and bold sets those two
                // flags while strike-through stays off.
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
            // Common styling runs before padding, so the style's padding, truncated to whole
            // pixels, is what the view ends up with.
            DRUtil.applyStyle(this, this.style);
            this.setPadding((int) this.style.getPadding().left, (int) this.style.getPadding().top,
                    (int) this.style.getPadding().right, (int) this.style.getPadding().bottom);
        }
    }

    /**
     * 获取增强编辑视图绑定的值
     */
    @Override
    public final Object getValue() {
        return this.data;
    }

    /**
     * 刷新增强编辑视图
     */
    @Override
    public final void refresh() {
        // Unlike the image views, refresh does not reapply the value, so the current text stays.
        DRUtil.fireOrientationEvent(this);
    }

    /**
     * 获取编辑视图样式
     */
    @Override
    public final DRViewStyle getStyle() {
        return this.style;
    }

    /**
     * 获取编辑视图背项的key
     */
    @Override
    public final String getKey() {
        return this.name;
    }

    /**
     * 增强编辑绑定的图片加载器
     */
    @Override
    public final ExpressionContext getImageLoader() {
        return this.imageLoader;
    }

    /**
     * 获取编辑视图绑定的处理方法
     */
    @Override
    public final Map getData() {
        return this.handlers;
    }

    /**
     * 获取编辑视图绑定的大小位置
     */
    @Override
    public final RectangleF getRect() {
        return this.binding;
    }
}
