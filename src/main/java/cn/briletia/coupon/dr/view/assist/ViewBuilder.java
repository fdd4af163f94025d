/*
 * Turns named DRViewStyle definitions from an ExpressionContext into live Android view trees.
 * renderInto and renderById look a style up by name, build its root, recurse through child styles
 * and register the root in the context's named views. createViewOfType makes one view of the
 * style's type, sizes it against the parent rect and binds its event scripts to ActionRunners.
 * Each child is added to its parent as it is built and its viewload runner restarted at once,
 * while a root is left for the caller to attach.
 */
package cn.briletia.coupon.dr.view.assist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import cn.briletia.coupon.dr.action.ActionRunner;
import cn.briletia.coupon.dr.config.DownloadConfig;
import cn.briletia.coupon.dr.engine.DREngine;
import cn.briletia.coupon.dr.engine.ExpressionContext;
import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.util.RectangleF;
import cn.briletia.coupon.dr.view.DRSimpleView;
import cn.briletia.coupon.dr.view.DRTextView;
import cn.briletia.coupon.dr.view.DRVideoView;
import cn.briletia.coupon.dr.view.DRView;
import cn.briletia.coupon.dr.view.DrAnimationView;
import cn.briletia.coupon.dr.view.DrEditText;
import cn.briletia.coupon.dr.view.DrImageView;
import cn.briletia.coupon.dr.view.DrWebView;
import cn.briletia.coupon.dr.view.ItemSwitcherLayout;
import cn.briletia.coupon.dr.view.ViewHost;

public final class ViewBuilder {

  /**
   * The source is also cast to DREngine for its Android context, so it must be one.
   */
  public ViewBuilder(final ExpressionContext source) {
    this.source = source;
  }

  /**
   * Builds a tree whose root is laid out against a default-constructed rect.
   */
  private View createView(final DRViewStyle style) {
    return createViewTree(style, new RectangleF());
  }

  private View attachView(final DRViewStyle parent_style, final View host,
      boolean post_action) {
    // Children of a DRView are laid out inside that view's own rect; any other host falls back to
    // a rect spanning DownloadConfig.offsetX by offsetY.
    RectangleF parent_rect;
    if (host instanceof DRView) {
      DRView host_view = (DRView) host;
      parent_rect = RectangleF.fromSize(host_view.getRect());
    } else {
      parent_rect = new RectangleF(0.0f, 0.0f, DownloadConfig.offsetX,
          DownloadConfig.offsetY);
    }

    View child_view = createViewOfType(parent_style, parent_rect);
    // With post_action the new view is added to host, which must then be a ViewGroup, and its
    // viewload runner restarts right after it joins the hierarchy.
    if (post_action && child_view != null) {
      ViewGroup host_group = (ViewGroup) host;
      host_group.addView(child_view);
      final DRView dr_child_view = (DRView) child_view;
      if (dr_child_view.getData() != null) {
        ActionRunner runner = (ActionRunner) dr_child_view.getData().get(
            "viewload");
        if (runner != null) {
          runner.restart();
        }
      }
    }
    ArrayList children = parent_style.getChildren();
    // Children always recurse with post_action true, so every descendant is attached to its
    // parent; a view of unknown type yields null and its subtree is skipped.
    if (child_view != null && children != null && children.size() != 0) {
      Iterator iter = parent_style.getChildren().iterator();
      do {
        if (!iter.hasNext()) {
          break;
        }
        DRViewStyle child_style = (DRViewStyle) iter.next();
        attachView(child_style, child_view, true);
      } while (true);
    }
    return child_view;
  }

  /**
   * Same sequence as attachView: derive the parent rect, create the view, optionally add it and
   * start viewload, then attach each child style.
   */
  private View appendView(DRViewStyle parent_style, View host,
      boolean post_action) {
    RectangleF parent_rect;
    if (host instanceof DRView) {
      DRView host_view = (DRView) host;
      parent_rect = RectangleF.fromSize(host_view.getRect());
    } else {
      parent_rect = new RectangleF(0.0f, 0.0f, DownloadConfig.offsetX,
          DownloadConfig.offsetY);
    }

    View child_view = createViewOfType(parent_style, parent_rect);
    if (post_action && child_view != null) {
      ViewGroup host_group = (ViewGroup) host;
      host_group.addView(child_view);
      final DRView dr_child_view = (DRView) child_view;
      if (dr_child_view.getData() != null) {
        ActionRunner runner = (ActionRunner) dr_child_view.getData().get(
            "viewload");
        if (runner != null) {
          runner.restart();
        }
      }
    }
    ArrayList children = parent_style.getChildren();
    if (children != null && children.size() != 0) {
      Iterator iter = parent_style.getChildren().iterator();
      do {
        if (!iter.hasNext()) {
          break;
        }
        DRViewStyle child_style = (DRViewStyle) iter.next();
        attachView(child_style, child_view, true);
      } while (true);
    }
    return child_view;
  }

  /**
   * Expects the style's children list to be non-null; each child is added to the root as it is
   * created.
   */
  private View createViewTree(DRViewStyle style, final RectangleF parent_rect) {
    View parent = createViewOfType(style, parent_rect);
    if (parent != null) {
      Iterator iter = style.getChildren().iterator();
      do {
        if (!iter.hasNext()) {
          break;
        }
        DRViewStyle child_style = (DRViewStyle) iter.next();
        attachView(child_style, parent, true);
      } while (true);
    }
    return parent;
  }

  private View createViewOfType(DRViewStyle style,
      final RectangleF parent_rect) {
    DRView view;
    view = null;
    // The view's rect is the parent rect adjusted by this style's padding and margin through
    // DRUtil.applyPadding.
    final RectangleF rect = DRUtil.applyPadding(parent_rect,
        style.getPadding(), style.getMargin());
    Context ctx = ((DREngine)source).getContext();
    switch (style.getType()) {
      case DRViewSimple: {
        view = new DRSimpleView(ctx);
        break;
      }

      case DRViewText: {
        view = new DRTextView(ctx);
        break;
      }

      case DRViewImage: {
        view = new DrImageView(ctx);
        break;
      }

      case DRViewTable: {
        view = new ViewHost(ctx);
        break;
      }

      case DRViewAnimation: {
        view = new DrAnimationView(ctx);
        break;
      }

      case DRViewMedia: {
        view = new DRVideoView(ctx);
        break;
      }

      case DRViewHtml: {
        view = new DrWebView(ctx);
        break;
      }

      case DRViewInterstitial: {
        view = new ItemSwitcherLayout(ctx);
        break;
      }

      case DREditText: {
        view = new DrEditText(ctx);
        break;
      }

      // An unrecognised type produces no view, and callers then skip its whole subtree.
      default: {
        view = null;
        break;
      }
    }

    if (view != null) {
      view.setImageLoader(source);
      view.setStyle(style);
      view.setRect(rect);
      if (style.getData() != null) {
        // each view runs its own scripts: one runner per event, built on this view
        Map runners = new HashMap();
        for (Object event : style.getData().keySet())
          runners.put(event, ActionRunner.create((View) view, (ArrayList) style.getData().get(event)));
        view.setData(runners);
        // Only views that define a click script get a listener, and ViewClickListener looks that
        // runner up again under the same click key.
        if (runners.get("click") != null)
          ClickBinder.getInstance().bindClick((View) view);
      }
      if (style.getValue() != null) {
        view.setValue(style.getValue());
      }
    }
    return (View) (view);
  }

  public final View renderInto(String view_name, View parent,
      boolean append_mode) {
    // A name with no style gives null and registers nothing.
    DRViewStyle style = (DRViewStyle) source.getViews().get(view_name);
    // post_action is false, so the root is not added to parent here; parent only supplies the
    // rect, and the caller attaches the returned view.
    View view = style == null ? null : attachView(style, parent, false);
    if (view != null) {
      // Storing under view_name lets later lookups reach this root by its style name.
      source.getNamedViews().put(view_name, view);
    }
    return view;
  }

  public final View renderById(String view_name, final RectangleF parent_rect) {
    View view = null;
    DRViewStyle style = (DRViewStyle) source.getViews().get(view_name);
    if (style != null) {
      // The caller's rect replaces the host-derived rect for the root.
      view = createViewTree(style, parent_rect);
    }
    if (view != null) {
      source.getNamedViews().put(view_name, view);
    }
    return view;
  }

  private ExpressionContext source;
}
