/*
 * Dispatches view scripts by the mode in the first argument: hiding, enabling clicks, loading
 * spinners, closing, binding values, restarting per-view scripts, rendering templates into
 * containers, setting content and repositioning the current view. Target views are resolved by
 * findView, which chooses between a lookup relative to the runner's view and a host-wide lookup
 * from the id's first character. Each mode checks its argument count and returns false on a
 * mismatch. Values come from the host's evaluate and render methods, and templates are built by
 * the engine's view manager.
 */
package cn.briletia.coupon.dr.action;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.briletia.coupon.dr.download.DownloadManager2;
import cn.briletia.coupon.dr.engine.DREngine;
import cn.briletia.coupon.dr.util.RectangleF;
import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.view.DRView;
import cn.briletia.coupon.dr.view.assist.ViewFactory;

import java.util.ArrayList;
import java.util.Map;

public final class ViewCommand extends BaseAction {

    /**
     * "self" yields the current view's own value; any other string is evaluated by the view's
     * image loader, passing '$' and a null view.
     */
    private static Object resolveValue(String value, View view) {
        if ("self".equals(value)) {//self直接当前值
            return ((DRView) view).getValue();
        } else {
            //表达式或数值
            return ((DRView) view).getImageLoader().evaluate(value, '$', null);
        }
    }

    /**
     * Detaches the resolved view from its parent; a missing view or one without a parent is left
     * alone.
     */
    private void removeView2(String id, ActionRunner context) {
        View v = findView(id, context);
        if (v == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
    }

    /**
     * 设置值到控件上
     */
    private void bindValue(String id, String expr, ActionRunner context) {
        // The expression is evaluated even when no view is found; the value is set only when both
        // view and value are non-null, as in the "bind" mode.
        View v = findView(id, context);
        Object value = context.getHost().evaluate(expr, '$', v);
        if (v != null && value != null) {
            ((DRView) v).setValue(value);
        }
    }

    /**
     * Same steps as the "show" mode: the resolved value must be a Map, and its "ptype" entry
     * overrides the given ptype before the template is rendered into the target container and
     * appended to it.
     */
    private void addTemplateView(String id, String ptype, String value, ActionRunner context) {
        DREngine engine = (DREngine) context.getHost();
        View view = context.getView();
        Object obj = resolveValue(value, view);
        String actualPType = (String) ((Map) obj).get("ptype");
        if (actualPType == null) {
            actualPType = ptype;
        }

        View p = findView(id, context);
        if (p != null) {
            DRView valueView = (DRView) engine.getViewManager().renderInto(actualPType, p, false);
            if (valueView != null) {
                valueView.setValue(obj);
                View v = (View) valueView;
                v.setTag(Integer.valueOf(18));
                ((ViewGroup) p).addView((View) valueView);
            }
        }
    }

    /**
     * isHide true gives GONE, so the view also stops taking layout space; false gives VISIBLE.
     */
    private void setVisible(String id, boolean isHide, ActionRunner context) {
        View v = findView(id, context);
        if (v != null) {
            v.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
    }

    // ids starting with 'v' are looked up relative to the current view
    private static View findView(String id, ActionRunner context) {
        // The leading 'v' is stripped, so "vtitle" searches for "title" from the runner's view,
        // while "title" searches the whole host with a null view; the id must be non-empty because
        // charAt(0) is read.
        if (id.charAt(0) == 'v') {
            //其他视图
            String xid = id.substring(1);
            View view = context.getHost().findView(xid, context.getView());
            return view;
        } else {
            View view = context.getHost().findView(id, null);
            return view;
        }
    }

    /**
     * Restarts the ActionRunner stored under the event name in the target view's data, the same
     * store TimerCommand reads; a missing view, data map or runner does nothing.
     */
    private void runScript(String id, String event, ActionRunner context) {
        View view = findView(id, context);
        if (view != null && ((DRView) view).getData() != null) {
            ActionRunner r = (ActionRunner) ((DRView) view).getData().get(event);
            if (r != null) {
                r.restart();
            }
        }
    }

    /**
     * 设置视图是否可点击
     */
    private void setClickable(String id, boolean isEnable, ActionRunner runner) {
        View v = findView(id, runner);
        if (v != null) {
            v.setClickable(isEnable);
        }
    }


    private void showLoading(String id, boolean isShow, ActionRunner context) {
        View v = findView(id, context);
        // Only ViewGroup targets are handled; anything else is silently ignored.
        if (v == null || !(v instanceof ViewGroup)) {
            return;
        }
        if (isShow) {
            ViewGroup vg = (ViewGroup) v;
            // Id 1111 marks the spinner, so showing twice adds at most one ProgressBar.
            View loadingView = vg.findViewById(1111);
            if (loadingView == null) {
                // The container's image loader is cast to DREngine to obtain the Context for the
                // new ProgressBar.
                DREngine engine = (DREngine) ((DRView) vg).getImageLoader();
                ProgressBar progressBar = new ProgressBar(engine.getContext());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                progressBar.setLayoutParams(lp);
                progressBar.setId(1111);
                vg.addView(progressBar);
            }
        } else {
            ViewGroup vg = (ViewGroup) v;
            View loadingView = vg.findViewById(1111);
            // findViewById may match a nested descendant, so removal goes through the spinner's
            // own parent rather than vg.
            if (loadingView != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
        }
    }

    /**
     * @param args [mode,id,arg1]
     */
    @Override
    public final boolean execute(ArrayList args, ActionRunner context, Map nameMap) {
        // Every mode except "frame" casts its arguments to String, so non-String entries throw
        // ClassCastException.
        if (args.size() <= 0) {
            return false;
        }
        String method = (String) args.get(0);
        // [hide,id,flag]: "true" (any case) hides with GONE; any other text parses as false and
        // makes the view visible.
        if ("hide".equals(method)) {
            if (args.size() != 3) {
                return false;
            }
            String id = (String) args.get(1);

            Log.d("drsdk", "显示窗口：" + id);

            String mode = (String) args.get(2);
            boolean enable = Boolean.parseBoolean(mode);

            View v = findView(id, context);
            if (v != null) {
                v.setVisibility(enable ? View.GONE : View.VISIBLE);
            }
        } else if ("loadani".equals(method)) {
            if (args.size() != 3) {
                return false;
            }
            String id = (String) args.get(1);
            boolean show = Boolean.parseBoolean((String) args.get(2));
            showLoading(id, show, context);
        } else if ("enable".equals(method)) {
            if (args.size() != 3) {
                return false;
            }
            String id = (String) args.get(1);
            String mode = (String) args.get(2);
            boolean enable = Boolean.parseBoolean(mode);

            View v = findView(id, context);
            if (v != null) {
                v.setClickable(enable);
            }
        } else if ("close".equals(method)) {
            //[close,id,...]
            if (args.size() != 2 && args.size() != 3) {
                return false;
            }
            String id = (String) args.get(1);
            // "main" first destroys the host, tells the SDK interface the root view closed and
            // clears the download installer; it is then looked up host-wide because it does not
            // start with 'v'.
            if (id.equals("main")) {
                context.getHost().destroy();
                DREngine engine = (DREngine) context.getHost();
                engine.getSdkInterface().didViewClose(engine.getRootView());
                DownloadManager2.getInstance(engine.getContext()).clearInstaller();
            }
            Log.d("drsdk", "关闭窗口：" + id);

            // Any id, "main" included, is detached from its parent if found; the optional third
            // argument is not read.
            View v = findView(id, context);
            if (v != null) {
                ViewGroup parent = (ViewGroup) v.getParent();
                if (parent != null) {
                    parent.removeView(v);
                }
            }
        } else if ("bind".equals(method)) {
            //[bind,view,expr]
            if (args.size() != 3) {
                return false;
            }
            String id = (String) args.get(1);
            String expr = (String) args.get(2);
            View v = findView(id, context);
            // Evaluated against the target view; a null view or null value leaves everything
            // unchanged.
            Object value = context.getHost().evaluate(expr, '$', v);
            if (v != null && value != null) {
                ((DRView) v).setValue(value);
            }
        } else if ("script".equals(method)) {
            if (args.size() != 3) {
                return false;
            }
            // [script,id,event] restarts the runner that the target view stores under event.
            runScript((String) args.get(1), (String) args.get(2), context);
        } else if ("show".equals(method)) {
            //[show,id,ptype,value]
            if (args.size() != 3 && args.size() != 4) {
                return false;
            }
            String id = (String) args.get(1);
            String ptype = (String) args.get(2);
            // The value argument is optional; with three arguments resolveValue receives null.
            String value = null;
            if (args.size() == 4) {
                value = (String) args.get(3);
            }

            Log.d("drsdk", "展示窗口：" + id);
            DREngine engine = (DREngine) context.getHost();
            View view = context.getView();
            Object obj = resolveValue(value, view);
            // The resolved value is cast to Map, and its "ptype" entry, when present, overrides
            // the ptype argument, so the data can choose its own template.
            String actualPType = (String) ((Map) obj).get("ptype");
            if (actualPType == null) {
                actualPType = ptype;
            }

            View p = findView(id, context);
            if (p != null) {
                // renderInto builds the template for container p with false as its flag; the
                // result receives the data, is tagged with Integer 18 and is appended to p, which
                // must be a ViewGroup.
                DRView valueView = (DRView) engine.getViewManager().renderInto(actualPType, p, false);
                if (valueView != null) {
                    valueView.setValue(obj);
                    View v = (View) valueView;
                    v.setTag(Integer.valueOf(18));
                    ((ViewGroup) p).addView((View) valueView);
                }
            }
        } else if ("content".equals(method)) {
            if (args.size() != 2) {
                return false;
            }
            // [content,text]: the text is rendered against the runner's own view and set as that
            // view's value; no id is read, so the current view is always the target.
            String text = (String) args.get(1);
            View view = context.getView();
            String value = context.getHost().render(text, context.getView());
            Log.d("drsdk", "设置内容：" + value);
            ((DRView) view).setValue((Object) value);
        } else if ("frame".equals(method)) {
            //[frame,x,y,w,h]
            if (args.size() != 5) {
                return false;
            }
            // [frame,x,y,w,h]: each value becomes a String via String.valueOf, so numbers and
            // strings are both accepted, and the four reach ViewFactory.parseFrame in that order.
            ArrayList<String> params = new ArrayList<String>();

            String x = String.valueOf(args.get(1));
            String y = String.valueOf(args.get(2));
            String w = String.valueOf(args.get(3));
            String h = String.valueOf(args.get(4));

            params.add(x);
            params.add(y);
            params.add(w);
            params.add(h);

            RectangleF frame = ViewFactory.parseFrame(params);
            DRView dv = (DRView) context.view;
            // The frame is stored on the style first because resolveLayoutBounds reads it back
            // from the style together with the alignment.
            dv.getStyle().setFrame(frame);

            RectangleF parentF;
            // Bounds are resolved inside the parent's rect reduced to a size, or inside the screen
            // bounds when the view has no parent; the parent is cast to DRView.
            if (context.view.getParent() != null) {
                parentF = RectangleF.fromSize(((DRView) context.view.getParent()).getRect());
            } else {
                parentF = RectangleF.fromSize(DRUtil.getScreenBounds(((DREngine) context.getHost()).getContext()));
            }

            RectangleF re = DRUtil.resolveLayoutBounds(parentF, dv.getStyle().getFrame(), dv.getStyle().getAlignment());
            // The resolved rect becomes the view's new rect, repositioning it within that parent
            // or screen area.
            dv.setRect(re);
        }
        // Reached by every mode that passed its argument-count check and by any mode name not
        // listed above.
        return true;
    }
}
