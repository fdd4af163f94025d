/*
 * Implements a pull-to-refresh list that is driven as a DRView. setStyle applies the styling and
 * builds the hidden header, setImageLoader supplies the loader, setData supplies named
 * ActionRunners, and setValue turns a Map into an ItemAdapter. Touch events move a small state
 * machine (done, pull, release, refreshing), and updateState redraws the header by changing its
 * top padding and widgets. Releasing past the threshold runs the update runner through
 * RefreshCallback, and the header stays open until refreshDone is called. As a ResultCallback, the
 * view also receives the header image asynchronously.
 */
package cn.briletia.coupon.dr.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import cn.briletia.coupon.dr.action.ActionRunner;
import cn.briroza.sdk.util.DeviceInfo;
import cn.briletia.coupon.dr.download.DownloadNotification;
import cn.briletia.coupon.dr.engine.ExpressionContext;
import cn.briletia.coupon.dr.request.ResultCallback;
import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.util.RectangleF;
import cn.briletia.coupon.dr.view.assist.DRViewStyle;

/**
 * 下拉刷新LISTVIEW
 */
public final class ViewHost extends ListView implements
		 AbsListView.OnScrollListener,
		 ResultCallback, DRView {

	private static final String TAG = "DRListView";

	private static final int STATE_RELEASE_TO_REFRESH = 0; // 放开刷新
	private static final int STATE_PULL_TO_REFRESH = 1; // 下拉刷新
	private static final int STATE_REFRESHING = 2; // 正在刷新...
	private static final int STATE_DONE = 3; // 刷新完毕
	private static final int STATE_UNUSED = 4; // 未被使用
	/**
	 * Drag distance is divided by this before it is compared with headerHeight or used as padding,
	 * so a finger must travel three times the header height to reach the release state.
	 */
	private static final int DRAG_DAMPING_FACTOR = 3; 
	// 头部VIEW，即下拉刷新对应的VIEW
	private LinearLayout headerView;
	// 刷新箭头
	private ImageView arrowImage;
	// 刷新提示信息
	private TextView pullText;
	// 刷新时间
	private TextView timeText;
	// 刷新进度条
	private ProgressBar progressBar;
	// 上拉箭头到下拉
	private RotateAnimation rotateUpAnimation;
	// 下拉箭头到上拉
	private RotateAnimation rotateDownAnimation;
	// 头部VIEW的高度
	private int headerHeight;
	// 第一次绘制触屏位置
	private int downY;
	// 第一次显示的那条数据索引
	private int firstVisibleItem;
	// 当前控件状态
	private int state;
	// 是否在拖拽
	private boolean isDragging;
	// 列表是否处于顶部
	public boolean isAtTop = false;
	
	// 是否要翻转
	private boolean arrowFlipPending;
	/**
	 * Set by setRefreshCallback and cleared by initHeader; while it is false, onTouchEvent skips
	 * all pull handling and only passes the event on to the list.
	 */
	private boolean refreshEnabled;
	private Context context;
	private RefreshCallback refreshCallback;
	/**
	 * Named ActionRunners from setData; this class looks up the keys loadscript, hasitem, noitem
	 * and update.
	 */
	private Map callbacks = null;
	private RectangleF options = new RectangleF();
	private ExpressionContext requestManager = null;
	private DRViewStyle assistParams = null;
	
	private Object data = null;
	private String tag = null;
	
	/**
	 * Assigned this in the constructor; used where the code reads its own adapter and style.
	 */
	private ViewHost self;
	
	/**
	 * Child views registered through addView, keyed by each child's getKey value.
	 */
	private Map viewsByTag = null;
	public ViewHost(Context context) {
		super(context);
		this.context = context;
		self = this;
		
		viewsByTag = new HashMap<String, View>();
		
	}

	@Override
	public final void onFailure(int statusCode, Throwable e) {
		// A failed header image load is only logged, and the arrow keeps whatever image it already
		// had.
		DownloadNotification.logError(TAG, "DRListView head image request failure:" + e);
	}
	
	@Override
	public final void onSuccess(int statusCode, String response, Object bm) {
		// This is the callback passed to loadText in setValue; it relies on initHeader having
		// already created arrowImage.
		if (statusCode == 200 && bm != null)
			this.arrowImage.setImageBitmap((Bitmap) bm);
	}

	/**
	 * 初始化头部刷新VIEW
	 */
	private void initHeader(Context context) {
		setCacheColorHint(context.getResources().getColor(
				android.R.color.transparent));
		headerView = new LinearLayout(context);
		
		
		RelativeLayout headerBar = new RelativeLayout(context);
		LinearLayout headerMain = new LinearLayout(context);
		// The arrow and progress bar both use id 10 in their LEFT_OF rules so they sit just left
		// of the text block; changing this id means changing both rules.
		headerMain.setId(10);
		headerMain.setOrientation(LinearLayout.VERTICAL);
		
		pullText = new TextView(context);
		pullText.setText("下拉刷新");
		pullText.setTextSize(12);
		pullText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		
		timeText = new TextView(context);
		LinearLayout.LayoutParams timeTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		timeTextParams.setMargins(0, DeviceInfo.dipToPx(this.context, 3.0f), 0, 0);
		timeText.setTextSize(12);
		timeText.setLayoutParams(timeTextParams);
		
		headerMain.addView(pullText);
		headerMain.addView(timeText);
		RelativeLayout.LayoutParams headerMainLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		headerMainLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		headerMain.setLayoutParams(headerMainLayoutParams);
		headerMain.setGravity(Gravity.CENTER);
		
		
		arrowImage = new ImageView(context);
		RelativeLayout.LayoutParams arrowImageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		arrowImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		arrowImageParams.addRule(RelativeLayout.LEFT_OF, 10);
		// The negative left margin and 10dp right margin pull the arrow toward the text; the
		// progress bar below uses the same placement, so the two swap in one spot.
		arrowImageParams.setMargins(DeviceInfo.dipToPx(this.context, -35.0f), 0, 0, 0);
		arrowImageParams.rightMargin = DeviceInfo.dipToPx(context, 10.0f);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		arrowImage.setMaxHeight(DeviceInfo.dipToPx(context, 36.0f));
		arrowImage.setLayoutParams(arrowImageParams);
		
		
		progressBar = new ProgressBar(context);
		RelativeLayout.LayoutParams progrssBarParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progrssBarParams.width = DeviceInfo.dipToPx(this.context, 30.0f);
		progrssBarParams.height = DeviceInfo.dipToPx(this.context, 30.0f);
		progrssBarParams.setMargins(DeviceInfo.dipToPx(this.context, -40.0f), 0, 0, 0);
		progrssBarParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progrssBarParams.addRule(RelativeLayout.LEFT_OF, 10);
		progrssBarParams.rightMargin = DeviceInfo.dipToPx(context, 10.0f);
		// Hidden at first; updateState shows it only in the refreshing state.
		progressBar.setVisibility(View.INVISIBLE);
		progressBar.setLayoutParams(progrssBarParams);
	
		headerBar.addView(headerMain);
		headerBar.addView(arrowImage);
		headerBar.addView(progressBar);
		headerBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DeviceInfo.dipToPx(this.context, 60)));
		this.headerView.addView(headerBar);
		this.headerView.setGravity(Gravity.BOTTOM);
		
		// Flips the arrow 180 degrees around its centre on entering the release state, and
		// fillAfter keeps the flipped angle once the 250 ms run ends.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(250);
		rotateUpAnimation.setFillAfter(true);
		// Reverse flip, played only when arrowFlipPending shows that the arrow was flipped.
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(200);
		rotateDownAnimation.setFillAfter(true);
		
		// The header has not been laid out yet, so it is measured by hand to get the height used
		// for hiding it and for the drag thresholds.
		measureView(this.headerView);
		this.headerHeight = this.headerView.getMeasuredHeight();
		// 计算出刚好隐藏头部VIEW的内边距距离
		this.headerView.setPadding(0, this.headerHeight * (-1), 0, 0);
		// 重绘头部内容
		this.headerView.invalidate();

		// 把头部VIEW添加到顶部
		this.addHeaderView(this.headerView, null, false);
		this.setOnScrollListener(this);
		// Resets to done with pull disabled; a refresh callback must be set again through setValue
		// before dragging works.
		this.state = STATE_DONE;
		this.refreshEnabled = false;
	}

	/**
	 * 测量view的宽度和高度
	 * 
	 * @param child
	 */
	private static void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		// Without layout params, the view is measured as full width and wrapped height.
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive fixed height is measured exactly; wrap or fill heights are measured
		// unspecified so the child reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount,
			int totalItemCount) {
		// Stored for onTouchEvent, because a drag may only start when index 0 (the header row) is
		// the first visible row.
		this.firstVisibleItem = firstVisiableItem;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Stamps the last-update time before installing the adapter; timeText exists only after
	 * initHeader, so setStyle must run before setValue.
	 */
	private void setAdapterWithTime(BaseAdapter adapter) {
		this.timeText.setText("最近更新:" + new Date().toLocaleString());
		this.timeText.setTextColor(Color.parseColor("#74797F"));
		super.setAdapter(adapter);
	}

	/**
	 * Storing a callback is what turns on pull handling in onTouchEvent.
	 */
	private void setRefreshCallback(RefreshCallback callback) {
		this.refreshCallback = callback;
		this.refreshEnabled = true;
	}

	/**
	 * Callers set state first and then call this to redraw the header. Only done and refreshing
	 * change the padding here; during a drag, onTouchEvent sets the padding itself.
	 */
	private void updateState() {
		switch (this.state) {
		case STATE_RELEASE_TO_REFRESH:
			this.arrowImage.setVisibility(View.VISIBLE);
			this.progressBar.setVisibility(View.GONE);
			this.pullText.setVisibility(View.VISIBLE);
			this.timeText.setVisibility(View.VISIBLE);
			this.arrowImage.clearAnimation();
			this.arrowImage.startAnimation(rotateUpAnimation);
			this.pullText.setText("松开刷新");
			this.pullText.setTextColor(Color.parseColor("#74797F"));
			DownloadNotification.logVerbose(TAG, "当前状态，松开刷新");
			break;
		case STATE_DONE:
			// A negative padding equal to the full height slides the header out of sight.
			this.headerView.setPadding(0, (-1) * headerHeight, 0, 0);
			this.progressBar.setVisibility(View.GONE);
			this.arrowImage.clearAnimation();
			this.pullText.setText("下拉刷新");
			this.pullText.setTextColor(Color.parseColor("#74797F"));
			this.timeText.setVisibility(View.VISIBLE);
			DownloadNotification.logVerbose(TAG, "当前状态，done");
			break;
		case STATE_PULL_TO_REFRESH:
			this.progressBar.setVisibility(View.GONE);
			this.pullText.setVisibility(View.VISIBLE);
			this.timeText.setVisibility(View.VISIBLE);
			this.arrowImage.clearAnimation();
			this.arrowImage.setVisibility(View.VISIBLE);
			// 是由松开刷新状态，回到下拉刷新状态
			if (this.arrowFlipPending) {
				this.arrowFlipPending = false;
				this.arrowImage.clearAnimation();
				this.arrowImage.startAnimation(rotateDownAnimation);
			}
			this.pullText.setText("下拉刷新");
			this.pullText.setTextColor(Color.parseColor("#74797F"));
			DownloadNotification.logVerbose(TAG, "当前状态，下拉刷新");
			break;
		case STATE_REFRESHING:
			// Zero padding shows the whole header with the spinner while the refresh runs, until
			// refreshDone collapses it.
			this.headerView.setPadding(0, 0, 0, 0);
			this.progressBar.setVisibility(View.VISIBLE);
			this.arrowImage.clearAnimation();
			this.arrowImage.setVisibility(View.GONE);
			this.pullText.setText("正在刷新...");
			this.pullText.setTextColor(Color.parseColor("#74797F"));
			this.timeText.setVisibility(View.VISIBLE);
			DownloadNotification.logVerbose(TAG, "当前状态,正在刷新...");
			break;
		case STATE_UNUSED:
			// Not Handled.
		}

	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (refreshEnabled == true) {	
			if (firstVisibleItem == 0) {
				isAtTop = true;
			}
			else {
				isAtTop = false;
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The start point is recorded only at the top and once per gesture, so a later
				// DOWN does not move it.
				if (this.firstVisibleItem == 0 && this.isDragging == false) {
					this.isDragging = true;
					this.downY = (int) event.getY();
					DownloadNotification.logVerbose(TAG, "在down时候记录当前位置");
				}
				break;
			case MotionEvent.ACTION_UP:
				// On lift, the refreshing and unused states are left alone; pull collapses the
				// header, while release starts the refresh.
				if (this.state != STATE_REFRESHING
						&& this.state != STATE_UNUSED) {

					// The checks run in sequence, and once pull becomes done the release test
					// below cannot match, so one lift makes at most one transition.
					if (this.state == STATE_PULL_TO_REFRESH) {
						this.state = STATE_DONE;
						this.updateState();
						DownloadNotification.logVerbose(TAG, "由下拉刷新状态，到done状态");
					}
					if (this.state == STATE_RELEASE_TO_REFRESH) {
						this.state = STATE_REFRESHING;
						this.updateState();
						if (this.refreshCallback != null)
							this.refreshCallback.run();
						DownloadNotification.logVerbose(TAG, "由松开刷新状态，到done状态");
					}
				}
				// Reset so the next gesture records a new start point and a new flip.
				this.isDragging = false;
				this.arrowFlipPending = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int mmY = (int) event.getY();
				// A drag can also begin mid-gesture once scrolling reaches the top, in which case
				// the current point becomes the start.
				if (this.isDragging == false && this.firstVisibleItem== 0) {
					DownloadNotification.logVerbose(TAG, "在move时候记录下位置");
					this.isDragging = true;
					this.downY = mmY;
				}

				if (this.state != STATE_REFRESHING && this.isDragging
						&& this.state != STATE_UNUSED) {
					// In release, dropping back below the threshold returns to pull and plays the
					// reverse flip because arrowFlipPending is set; moving above the start point
					// closes the header.
					if (this.state == STATE_RELEASE_TO_REFRESH) {
						// Keeps the list pinned at its first row while the header is being
						// dragged.
						this.setSelection(0);
						if (((mmY - this.downY) / DRAG_DAMPING_FACTOR) < this.headerHeight
								&& (mmY - this.downY) > 0) {
							this.state = STATE_PULL_TO_REFRESH;
							this.updateState();
							DownloadNotification.logVerbose(TAG, "由松开刷新状态转变到下拉刷新状态");
						}
						// 一下子推到顶了
						else if (mmY - this.downY <= 0) {
							this.state = STATE_DONE;
							this.updateState();
							DownloadNotification.logVerbose(TAG, "由松开刷新状态转变到done状态");
						}
					}
					if (this.state == STATE_PULL_TO_REFRESH) {
						this.setSelection(0);
						// With headerHeight 180 px, a 540 px drag gives 540/3 = 180, which meets
						// the threshold, so the state becomes release; a 539 px drag gives 179 and
						// stays in pull.
						if (((mmY - this.downY) / DRAG_DAMPING_FACTOR) >= this.headerHeight) {
							this.state = STATE_RELEASE_TO_REFRESH;
							this.arrowFlipPending = true;
							this.updateState();
							DownloadNotification.logVerbose(TAG, "由done或者下拉刷新状态转变到松开刷新");
						} else if (mmY - this.downY <= 0) {
							this.state = STATE_DONE;
							this.updateState();
							DownloadNotification.logVerbose(TAG, "由DOne或者下拉刷新状态转变到done状态");
						}
					}
					// A downward move from done starts pull, and the padding update below then
					// applies in the same event.
					if (this.state == STATE_DONE && (mmY - downY >0)) {
						this.state = STATE_PULL_TO_REFRESH;
						this.updateState();
					}
					// Padding grows with the damped drag: with headerHeight 180 and a 300 px drag,
					// -180 + 100 = -80 leaves 100 px of header visible.
					if (this.state == STATE_PULL_TO_REFRESH)
						this.headerView.setPadding(0, (-1) * this.headerHeight
								+ (mmY - this.downY) / DRAG_DAMPING_FACTOR, 0, 0);
					// Past the threshold the same formula applies, so the padding turns positive
					// and the header stretches beyond its height; for example, a 600 px drag gives
					// 200 - 180 = 20.
					if (this.state == STATE_RELEASE_TO_REFRESH)
						this.headerView.setPadding(0, (mmY - this.downY)
								/ DRAG_DAMPING_FACTOR
								- this.headerHeight, 0, 0);
				}
				break;
			}
		}
		// The event is passed on in every case so the list keeps its normal scrolling.
		return super.onTouchEvent(event);
	}

	
	private void notifyRefresh() {
		if (refreshCallback != null)
			refreshCallback.run();
	}
	
	@Override
	public final void runLoadScript() {
		// Does nothing until setData has supplied callbacks, or when no loadscript runner is
		// present.
		if (callbacks != null) {
			ActionRunner runner = (ActionRunner) callbacks.get("loadscript");
			if (runner != null)
				runner.restart();
		}
	}

	
	
	@Override
	public final void setImageLoader(ExpressionContext context) {
		this.requestManager = context;
	}

	
	
	@Override
	public final void setRect(RectangleF rect) {
		this.options = rect;
		DRUtil.applyLayoutParams(this, rect);
		// addHeaderView wraps the adapter in a HeaderViewListAdapter, so it is unwrapped to reach
		// the ItemAdapter, which is asked to refresh after the new rect is applied.
		ListAdapter currentAdapter = self.getAdapter();
		if (currentAdapter instanceof HeaderViewListAdapter)
			currentAdapter = ((HeaderViewListAdapter) currentAdapter).getWrappedAdapter();
		if (currentAdapter != null && currentAdapter instanceof ItemAdapter)
			((ItemAdapter) currentAdapter).refresh();
	}

	
	
	@Override
	public final void setStyle(DRViewStyle assistParams) {
		// Only a first or changed style is applied, and each such call also runs initHeader again,
		// which resets the state and disables pull until a new refresh callback is set.
		if (this.assistParams == null || (this.assistParams.equals(assistParams) == false)) {
			
			this.assistParams = assistParams;
			DRUtil.applyStyle(this, assistParams);
			this.initHeader(this.context);
		}
	}

	
	@Override
	public final void setValue(Object data) {
		// Work is skipped only when both the old and new values are non-null and equal; a null
		// value is stored but, not being a Map, builds nothing.
		if (this.data == null || data == null || (this.data.equals(data) == false)) {
			this.data = data;
			if (this.data instanceof Map) {
				Map source = (Map) data;
				if (callbacks != null) {
					// Runs hasitem for a non-empty map and noitem for an empty one.
					ActionRunner runner = (ActionRunner) callbacks.get(source.size() > 0 ? "hasitem" : "noitem");
					if (runner != null)
						runner.restart();
					ActionRunner updateRunner = (ActionRunner) callbacks.get("update");
					// An update runner is what enables pull-to-refresh; without one, dragging does
					// nothing.
					if (updateRunner != null) {
						this.setRefreshCallback(new RefreshCallback(this, updateRunner));
					}
				}
				ItemAdapter adapter = new ItemAdapter(this, source);
				this.setAdapterWithTime(adapter);
				try {
					// Needs setImageLoader and setStyle to have run first. Any exception here,
					// including one from a missing loader, is logged and the list still shows its
					// items; the result arrives in onSuccess or onFailure.
					requestManager.getLoader().loadText(self.assistParams.getHeadImage(), this);
				}
				catch (Exception e) {
					DownloadNotification.logError(TAG, "" + e);
				}
			}
		}
	}

	
	@Override
	public final void setKey(String tag) {
		this.tag = tag;
	}

	
	@Override
	public final void setData(Map callbacks) {
		this.callbacks = callbacks;
	}

	
	@Override
	public final void addView(View child) {
		// Children are recorded by key rather than added to the list hierarchy. Each child must be
		// a DRView, and a later child with the same key replaces the earlier one.
		if (child != null)
			viewsByTag.put(((DRView) child).getKey(), child);
	}

	
	
	@Override
	public final Object getValue() {
		return data;
	}

	
	@Override
	public final void refresh() {
		DRUtil.fireOrientationEvent((View) this);
	}

	
	@Override
	public final DRViewStyle getStyle() {
		return assistParams;
	}

	
	@Override
	public final String getKey() {
		return tag;
	}

	
	@Override
	public final ExpressionContext getImageLoader() {
		return requestManager;
	}

	
	@Override
	public final Map getData() {
		return callbacks;
	}

	
	@Override
	public final RectangleF getRect() {
		return options;
	}

	public final Map getViews() {
		return viewsByTag;
	}
	
	/**
	 * Ends a refresh: returns to done, stamps the time, and collapses the header through
	 * updateState.
	 */
	public final void refreshDone() {
		this.state = ViewHost.STATE_DONE;
		this.timeText.setText("最近更新:" + new Date().toLocaleString());
		this.timeText.setTextColor(Color.parseColor("#74797F"));
		this.updateState();
	}

}
