/*
 * Shows one child at a time and moves between the children as a circular array, with optional
 * enter and exit animations. setValue rebuilds the children from a list of maps, rendering each by
 * its "type" through the engine's view manager, then restarts the "hasitem" or "noitem" callback.
 * The add and remove overrides keep currentIndex on the same child as others are inserted or
 * removed. startAutoSwitch runs AutoSwitchTask on a Timer at the style's interval, and the task
 * posts to SwitchHandler, which calls showNext. Detaching from the window cancels the timer until
 * the view is attached again.
 */
package cn.briletia.coupon.dr.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import cn.briletia.coupon.dr.action.ActionRunner;
import cn.briletia.coupon.dr.engine.DREngine;
import cn.briletia.coupon.dr.engine.ExpressionContext;
import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.util.RectangleF;
import cn.briletia.coupon.dr.view.assist.DRViewStyle;

/**
 * Layout that shows one of its child views at a time, switching between them with animation effects.
 * 
 * 子布局切换，类似于ViewFilp，结合动画使用
 * 这个控件实际上是一个循环数组
 */
public final class ItemSwitcherLayout extends RelativeLayout implements DRView {
	
	/**
	 * Same message code that AutoSwitchTask sends and SwitchHandler handles.
	 */
	private static final int SWITCH_WHAT = 1;

	private Animation showAnimation;
	private Animation hideAnimation;
	private Animation enterAnimation;
	private Animation exitAnimation;
	/**
	 * A TimerTask can be scheduled only once, so onAttachedToWindow replaces this one before
	 * scheduling again.
	 */
	private TimerTask switchTask = new AutoSwitchTask(this);
	private Timer timer = null;
	private boolean switchPaused = false;
	/**
	 * Package-private so that AutoSwitchTask can post to it.
	 */
	SwitchHandler handler = new SwitchHandler(this);
	private RectangleF renderContext = new RectangleF();
	private Map callbacks = null;
	private ArrayList items = new ArrayList();
	private ExpressionContext componentFactory = null;
	private Object data = null;
	private DRViewStyle params = null;
	private String label = null;
	private int currentIndex = 0;
	/**
	 * True until some child has been made visible, and true again once every child is removed.
	 */
	private boolean needsSelection = true;
	/**
	 * Set false by setValue once a list's first entry is non-null.
	 */
	private boolean empty = true;

	public ItemSwitcherLayout(Context c) {
		super(c);
	}

	/**
	 * Wraps an out-of-range index, then shows that child and hides the rest. With three children,
	 * showNext from 2 asks for 3 and lands on 0, and stepBack from 0 asks for -1 and lands on 2.
	 * If a child held focus beforehand, focus is requested again so it can move off the hidden
	 * view.
	 */
	private void selectItem(int i) {
		currentIndex = i;
		if (i >= this.getChildCount()) {
			currentIndex = 0;
		} else if (i < 0) {
			currentIndex = this.getChildCount() - 1;
		}
		boolean focus = this.getFocusedChild() != null;
		int v = currentIndex;
		// no animation for the first selection while the layout still holds items
		boolean animate = !(this.needsSelection && !empty);
		int count = this.getChildCount();
		for (int n = 0; n < count; ++n) {
			View view = this.getChildAt(n);
			if (n == v) {
				if (animate && enterAnimation != null) {
					view.startAnimation(enterAnimation);
				}
				view.setVisibility(VISIBLE);
				needsSelection = false;
			} else {
				if (animate && exitAnimation != null
						&& view.getVisibility() == VISIBLE) {
					view.startAnimation(exitAnimation);
				} else if (view.getAnimation() == enterAnimation) {
					view.clearAnimation();
				}
				view.setVisibility(GONE);
			}
		}
		if (focus) {
			this.requestFocus(FOCUS_FORWARD);
		}
	}

	/**
	 * Same show-and-hide loop as selectItem, but for a given index, with no wrapping and no focus
	 * handling.
	 */
	private void applyVisibility(int index, boolean animate) {
		int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View child = getChildAt(i);
			if (i == index) {
				if (animate && enterAnimation != null) {
					child.startAnimation(enterAnimation);
				}
				child.setVisibility(VISIBLE);
				needsSelection = false;
			} else {
				if (animate && exitAnimation != null
						&& child.getVisibility() == VISIBLE) {
					child.startAnimation(exitAnimation);
				} else if (child.getAnimation() == enterAnimation) {
					child.clearAnimation();
				}
				child.setVisibility(GONE);
			}
		}
	}

	private void setItems(ArrayList list) {
		items = list;
	}

	private void setEmpty(boolean value) {
		empty = value;
	}

	/**
	 * Like applyVisibility, but it decides whether to animate the same way selectItem does.
	 */
	private void showItem(int i) {
		boolean useEffect = !(this.needsSelection && !empty);
		int count = this.getChildCount();
		for (int n = 0; n < count; ++n) {
			View view = this.getChildAt(n);
			if (n == i) {
				if (useEffect && enterAnimation != null) {
					view.startAnimation(enterAnimation);
				}
				view.setVisibility(VISIBLE);
				needsSelection = false;
			} else {
				if (useEffect && exitAnimation != null
						&& view.getVisibility() == VISIBLE) {
					view.startAnimation(exitAnimation);
				} else if (view.getAnimation() == enterAnimation) {
					view.clearAnimation();
				}
				view.setVisibility(GONE);
			}
		}
	}

	private ArrayList getItems() {
		return items;
	}

	private int getCurrentIndex() {
		return currentIndex;
	}

	public void stepBack() {
		this.selectItem(currentIndex - 1);
	}

	void showNext() {
		this.selectItem(currentIndex + 1);
	}

	private void showPrevious() {
		this.selectItem(currentIndex - 1);
	}

	private View getCurrentView() {
		return this.getChildAt(currentIndex);
	}

	private Animation getEnterAnimation() {
		return enterAnimation;
	}

	private Animation getExitAnimation() {
		return exitAnimation;
	}

	private boolean isEmpty() {
		return empty;
	}

	/**
	 * The first child starts visible and later ones start hidden. An insert at or before the
	 * current index shifts that child right, so the selection follows it: with current 1, an
	 * insert at 0 selects 2. addView(View) passes index -1 and so never shifts.
	 */
	@Override
	public void addView(View view, int index, ViewGroup.LayoutParams params) {
		super.addView(view, index, params);
		if (this.getChildCount() == 1) {
			view.setVisibility(VISIBLE);
		} else {
			view.setVisibility(GONE);
		}
		if (index >= 0 && currentIndex >= index) {
			this.selectItem(currentIndex + 1);
		}
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		currentIndex = 0;
		needsSelection = true;
	}

	@Override
	public void removeView(View view) {
		int index = this.indexOfChild(view);
		if (index >= 0) {
			this.removeViewAt(index);
		}
	}

	/**
	 * If no child is left, the state resets. If the current index is now past the end, it moves to
	 * the last child. Removing the current child shows the one that moved into its slot. Removing
	 * an earlier child only decrements the index, since visibility is already right.
	 */
	@Override
	public void removeViewAt(int index) {
		super.removeViewAt(index);
		int count = this.getChildCount();
		if (count == 0) {
			currentIndex = 0;
			needsSelection = true;
		} else if (currentIndex >= count) {
			this.selectItem(count - 1);
		} else if (currentIndex == index) {
			this.selectItem(currentIndex);
		} else if (index < currentIndex) {
			currentIndex--;
		}
	}

	/**
	 * Routed through removeView so the index bookkeeping still runs.
	 */
	@Override
	public void removeViewInLayout(View view) {
		this.removeView(view);
	}

	/**
	 * Example: with five children and current 3, removeViews(1, 2) leaves current at 1. If current
	 * lay in the removed range, selectItem shows the child now at that index, wrapping to 0 past
	 * the end.
	 */
	@Override
	public void removeViews(int start, int count) {
		super.removeViews(start, count);
		if (this.getChildCount() == 0) {
			currentIndex = 0;
			needsSelection = true;
		} else if (currentIndex >= start && currentIndex < start + count) {
			this.selectItem(currentIndex);
		} else if (currentIndex >= start + count) {
			currentIndex -= count;
		}
	}

	@Override
	public void removeViewsInLayout(int start, int count) {
		this.removeViews(start, count);
	}

	@Override
	public void runLoadScript() {
		if (callbacks != null) {
			ActionRunner action = (ActionRunner) callbacks.get("loadscript");
			if (action != null) {
				action.restart();
			}
		}
	}

	public void setEnterAnimation(Animation animation) {
		enterAnimation = animation;
	}

	@Override
	public void setImageLoader(ExpressionContext componentFactory) {
		this.componentFactory = componentFactory;
	}

	@Override
	public void setRect(RectangleF r) {
		renderContext = r;
		DRUtil.applyLayoutParams(this, r);
		DRUtil.layoutChildren(this);
	}

	/**
	 * Reapplies the style only when it differs, or when either side is null.
	 */
	@Override
	public void setStyle(DRViewStyle params) {
		if (this.params == null || params == null
				|| !this.params.equals(params)) {
			this.params = params;
			DRUtil.applyStyle(this, params);
		}
	}

	/**
	 * Equal data is ignored. Non-list data is stored but leaves the children as they are.
	 */
	@Override
	public void setValue(Object data) {
		if (this.data == null || data == null || !this.data.equals(data)) {
			this.data = data;
			int index = 0;
			// Both animations are held back while building the children so it shows no effects.
			Animation savedExit = exitAnimation;
			Animation savedEnter = enterAnimation;
			exitAnimation = null;
			enterAnimation = null;
			if (this.data instanceof ArrayList) {
				// The override also resets currentIndex and needsSelection.
				removeAllViews();
				items.clear();
				ArrayList list = (ArrayList) data;
				int count = list.size();
				for (int i = 0; i < count; ++i) {
					// index counts every entry, null ones included, so a list holding only nulls
					// still restarts "hasitem".
					++index;
					Map map = (Map) list.get(i);
					if (map != null) {
						if (i == 0) {
							empty = false;
						}
						View view = ((DREngine) componentFactory)
								.getViewManager().renderById(
										map.get("type").toString(),
										renderContext);
						// The addView override hides each child added after the first.
						this.addView(view);
						currentIndex = i;
						((DRView) view).setValue(map);
						items.add(view);
					}
				}
			}
			exitAnimation = savedExit;
			enterAnimation = savedEnter;
			if (callbacks != null) {
				ActionRunner action = (ActionRunner) callbacks
						.get((index > 0) ? "hasitem" : "noitem");
				if (action != null) {
					action.restart();
				}
			}
		}
	}

	@Override
	public void setKey(String key) {
		this.label = key;
	}

	@Override
	public void setData(Map callbacks) {
		this.callbacks = callbacks;
	}

	/**
	 * Needs a style set first, since the period is its interval; the first switch runs at once.
	 * Because switchTask can be scheduled only once, this runs once per task.
	 */
	public void startAutoSwitch() {
		timer = new Timer();
		timer.schedule(switchTask, 0L, (long) params.getInterval());
	}

	/**
	 * The pause is flagged only if a timer was running, so reattaching restarts only those.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
			timer = null;
			switchPaused = true;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (switchPaused) {
			switchPaused = false;
			switchTask = new AutoSwitchTask(this);
			startAutoSwitch();
		}
	}

	public void setExitAnimation(Animation anim) {
		exitAnimation = anim;
	}

	@Override
	public Object getValue() {
		return data;
	}

	@Override
	public void refresh() {
		DRUtil.fireOrientationEvent(this);
	}

	@Override
	public DRViewStyle getStyle() {
		return params;
	}

	/**
	 * Equality and the hash both use the list of child views built by setValue.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || this.getClass() != o.getClass()) {
			return false;
		}
		ItemSwitcherLayout other = (ItemSwitcherLayout) o;
		if (!this.items.equals(other.items)) {
			return false;
		}
		return true;
	}

	@Override
	public String getKey() {
		return label;
	}

	@Override
	public ExpressionContext getImageLoader() {
		return componentFactory;
	}

	/**
	 * Baseline of the visible child, or the layout's own when there is no child at currentIndex.
	 */
	@Override
	public int getBaseline() {
		return this.getCurrentView() != null ? this.getCurrentView()
				.getBaseline() : super.getBaseline();
	}

	@Override
	public Map getData() {
		return callbacks;
	}

	@Override
	public int hashCode() {
		return items.hashCode();
	}

	@Override
	public RectangleF getRect() {
		return renderContext;
	}
}
