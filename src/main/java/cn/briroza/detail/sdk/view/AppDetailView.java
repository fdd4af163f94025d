/*
 * Builds, entirely in code, a vertically scrolling detail page for one app: a header with icon,
 * name, category and size, an optional score row, a paged image gallery with dot indicators, a
 * collapsible description, a row of up to four other apps, and blank footer space. The constructor
 * stores the wall entry, detail data and mode, then initViews creates and wires every child.
 * buildDownloadBar is a separate call that builds the action bar from those stored fields.
 * Package-private fields are shared with the listeners: PointIndicatorListener reads and updates
 * currentPage and pointViews, and ExpandClickListener changes introText and expandArrow.
 * onInterceptTouchEvent leaves mostly horizontal drags to the gallery.
 */
package cn.briroza.detail.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.briroza.mdl.yi.sdk.AdSelection;
import cn.briroza.mdl.yi.sdk.image.BitmapManager;
import cn.briroza.mdl.yi.sdk.ui.ImageLoader;
import cn.briroza.sdk.util.DeviceInfo;
import cn.briroza.sdk.util.ResourceUtil;
import cn.briroza.mdl.yi.sdk.widget.DetailInfo;
import cn.briroza.mdl.yi.sdk.widget.MessageStrings;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ScrollView so the whole page scrolls vertically; its single direct child is the vertical
 * LinearLayout that initViews builds.
 */
public class AppDetailView extends ScrollView {
	private ImageView iconView;// 图标
	private TextView titleText; // 应用名称文字
	private TextView categoryText; // 应用分类文字
	private TextView sizeText;// 应用大小文字
	private TextView versionText;// 应用版本文字
	private ImageView safetyIcon; // 安全认证图标
	public TextView safetyLabel; // 认证说明
	public RelativeLayout headerLayout;// 顶部组件
	private GalleryAdapter adapter;

	public LinearLayout introLayout;// 介绍布局
	private TextView introTitle;// 应用介绍标题
	public TextView actionText;// 下载文字
	public RelativeLayout downloadBar;// 下载按钮区域
	public RelativeLayout footerLayout;

	public LinearLayout galleryLayout;

	private DetailInfo detailInfo;

	/**
	 * Package-private, together with expandArrow, so ExpandClickListener can switch the text
	 * between the collapsed and full states.
	 */
	TextView introText;// 介绍文字

	ImageView expandArrow;// 展开按钮

	Context context;

	/**
	 * 0 adds the score row and gives the action button a teal background with black starting text;
	 * other values give a blue background with white text, and only 1 picks the xiazai.png icon.
	 */
	private int mode;
	/**
	 * One dot ImageView per gallery page, in page order; PointIndicatorListener looks dots up by
	 * page number, and the list stays empty when there is no media.
	 */
	List pointViews;
	WallInfo wallInfo;

	/**
	 * Page whose dot shows the normal bitmap; it starts at 0 to match the first dot set in
	 * initViews.
	 */
	int currentPage = 0;

	/**
	 * Last touch position and the absolute distances added up since ACTION_DOWN, used only by
	 * onInterceptTouchEvent.
	 */
	private float lastX;
	private float lastY;
	private float totalDy;
	private float totalDx;

	/**
	 * The fields are assigned before initViews runs so buildDownloadBar can read them later;
	 * wallInfos and wallMedia are only passed through to initViews and get no fields of their own.
	 */
	public AppDetailView(Context context, List wallInfos, WallInfo wallInfo,
			DetailInfo detailInfo, List wallMedia, int mode) {
		super(context);
		this.context = context;

		this.wallInfo = wallInfo;
		this.detailInfo = detailInfo;
		this.mode = mode;
		initViews(context, wallInfos, wallInfo, detailInfo, wallMedia, mode);
	}

	private void initViews(Context context, List wallInfos, WallInfo wallInfo,
			DetailInfo detailInfo, List wallMedia, int mode) {

		// 整个view
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// Stretches the content to at least the viewport height, so a short page still fills the
		// screen.
		setFillViewport(true);

		LinearLayout linearLayout = new LinearLayout(context);

		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		linearLayout.setOrientation(LinearLayout.VERTICAL);

		// 应用图标
		iconView = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DeviceInfo.dipToPx(context, 50), DeviceInfo.dipToPx(context,
						50));

		params.topMargin = DeviceInfo.dipToPx(context, 9);
		params.leftMargin = DeviceInfo.dipToPx(context, 13);
		params.rightMargin = DeviceInfo.dipToPx(context, 10);
		params.bottomMargin = DeviceInfo.dipToPx(context, 16);
		iconView.setLayoutParams(params);
		// The fixed ids let the RelativeLayout rules below place the texts RIGHT_OF the icon and
		// BELOW each other, so each id must be set before a later rule reads it through getId().
		iconView.setId(2001);
		// BitmapManager loads the icon from the detail URL into the 50dp view.
		BitmapManager.INSTANCE.displayImage(context,
				detailInfo.detail_icon_Url, iconView, 100, 100);

		// 应用名称
		titleText = new TextView(context);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		params.topMargin = DeviceInfo.dipToPx(context, 11);

		titleText.setLayoutParams(params);
		titleText.setTextColor(Color.rgb(52, 52, 53));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleText.getPaint().setFakeBoldText(true);
		titleText.setSingleLine();
		titleText.setId(2002);
		titleText.setText(detailInfo.detail_first);

		// 应用分类
		categoryText = new TextView(context);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, titleText.getId());
		params.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		categoryText.setLayoutParams(params);
		categoryText.setTextColor(Color.rgb(92, 90, 90));
		categoryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		categoryText.setSingleLine();
		categoryText.setId(2003);
		categoryText.setText(detailInfo.catagoryName);

		// 应用大小
		sizeText = new TextView(context);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, categoryText.getId());
		params.addRule(RelativeLayout.RIGHT_OF, iconView.getId());

		sizeText.setLayoutParams(params);
		sizeText.setTextColor(Color.rgb(92, 90, 90));
		sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		sizeText.setSingleLine();
		sizeText.setId(2004);

		// A null detail_third becomes an empty string, so the joined text never contains the word
		// null.
		String third = detailInfo.detail_third == null ? ""
				: detailInfo.detail_third;
		// The size line drops the first three characters of detail_fourth and appends detail_third
		// after a bar, so "abc1.0" and "2MB" give "1.0|2MB". detail_fourth must be non-null and at
		// least three characters long, or substring throws.
		String newThird = detailInfo.detail_fourth.substring(3) + "|" + third;
		sizeText.setText(newThird);

		// 应用版本
		versionText = new TextView(context);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, sizeText.getId());
		params.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		versionText.setLayoutParams(params);
		versionText.setTextColor(Color.rgb(92, 90, 90));
		versionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
		versionText.setSingleLine();
		versionText.setId(2005);
		versionText.setText(detailInfo.detail_fourth);
		// 认证
		LinearLayout layout2 = new LinearLayout(context);

		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		params.rightMargin = DeviceInfo.dipToPx(context, 15);
		params.bottomMargin = DeviceInfo.dipToPx(context, 17);
		layout2.setLayoutParams(params);
		// The box fills the header and its gravity is bottom-right, which puts the certification
		// icon and label in the header's lower right corner.
		layout2.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		layout2.setOrientation(LinearLayout.HORIZONTAL);

		safetyIcon = new ImageView(context);

		LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(
				DeviceInfo.dipToPx(context, 19),
				DeviceInfo.dipToPx(context, 20));
		ps.rightMargin = DeviceInfo.dipToPx(context, 5);
		safetyIcon.setLayoutParams(ps);
		safetyIcon.setBackgroundDrawable(ResourceUtil.getDrawable(
				"anquanrenzheng.png", context));

		// 认证说明
		safetyLabel = new TextView(context);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = DeviceInfo.dipToPx(context, 15);
		params.bottomMargin = DeviceInfo.dipToPx(context, 20);

		safetyLabel.setLayoutParams(params);
		safetyLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		safetyLabel.setId(2006);

		safetyLabel.setText(MessageStrings.certify_text);
		layout2.addView(safetyIcon);
		layout2.addView(safetyLabel);

		headerLayout = new RelativeLayout(context);
		params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				DeviceInfo.dipToPx(context, 85));
		headerLayout.setLayoutParams(params);
		headerLayout.addView(iconView);
		headerLayout.addView(titleText);
		headerLayout.addView(categoryText);
		headerLayout.addView(sizeText);
		headerLayout.addView(layout2);
		headerLayout.setBackgroundColor(Color.rgb(255, 255, 255));

		linearLayout.addView(headerLayout);

		// Mode 0 inserts a grey row showing the entry's score_msg between the header and the
		// gallery.
		if (mode == 0) {
			LinearLayout linearLayout4 = new LinearLayout(context);
			linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			// This padding is in raw pixels, unlike the dp-converted margins elsewhere, so its
			// size depends on screen density.
			linearLayout4.setPadding(45, 20, 0, 20);
			linearLayout4.setBackgroundColor(Color.rgb(231, 231, 231));
			TextView textView2 = new TextView(context);
			textView2.setText(wallInfo.score_msg);
			textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			textView2.setTextColor(Color.rgb(154, 154, 154));
			linearLayout4.addView(textView2);
			linearLayout.addView(linearLayout4);
		}
		// 画廊组件
		GalleryView galleryView = new GalleryView(context);

		// The gallery has a fixed 390 by 385 dp size, whatever the screen width.
		LinearLayout.LayoutParams galleryParams = new LinearLayout.LayoutParams(
				DeviceInfo.dipToPx(context,
						390),
				DeviceInfo.dipToPx(context, 385));
		galleryView.setLayoutParams(galleryParams);

		// The page count follows the media list size; a null or empty list gives zero pages.
		if (wallMedia != null && wallMedia.size() > 0) {
			galleryView.setPageCount(wallMedia.size());
		} else {
			galleryView.setPageCount(0);
		}

		if (adapter == null) {
			adapter = new GalleryAdapter(context, wallMedia);
			galleryView.setAdapter(adapter);
		}
		// Page changes go to PointIndicatorListener, which moves the highlighted dot and updates
		// currentPage.
		galleryView.setOnPageSelectedListener(new PointIndicatorListener(this));

		LinearLayout linearLayout3 = new LinearLayout(context);
		LinearLayout.LayoutParams pointLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				DeviceInfo.dipToPx(context, 20));
		pointLayoutParams.topMargin = DeviceInfo.dipToPx(context, 10);
		linearLayout3.setLayoutParams(pointLayoutParams);
		linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout3.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView pointImage;
		// The list is filled in the same order as the gallery pages, so index i is the dot for
		// page i.
		pointViews = new ArrayList();
		if (wallMedia != null && wallMedia.size() > 0) {
			for (int i = 0; i < wallMedia.size(); i++) {
				pointImage = new ImageView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lp.leftMargin = DeviceInfo.dipToPx(context, 5);
				lp.rightMargin = DeviceInfo.dipToPx(context, 5);

				pointImage.setLayoutParams(lp);
				// The first page starts selected, so its dot gets the normal bitmap and every
				// other dot the down bitmap, matching currentPage = 0.
				if (i == 0) {
					pointImage.setImageBitmap(ImageLoader
							.getPointNormalBitmap(getContext()));
				} else {
					pointImage.setImageBitmap(ImageLoader
							.getPointDownBitmap(getContext()));
				}
				pointViews.add(pointImage);
				linearLayout3.addView(pointImage);
			}
		} else {
			pointImage = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.leftMargin = DeviceInfo.dipToPx(context, 5);
			lp.rightMargin = DeviceInfo.dipToPx(context, 5);
			pointImage.setLayoutParams(lp);
			pointImage.setImageBitmap(ImageLoader
					.getPointDownBitmap(getContext()));
		}
		galleryLayout = new LinearLayout(context);
		LinearLayout.LayoutParams btnlp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		galleryLayout.setLayoutParams(btnlp);
		galleryLayout.setOrientation(LinearLayout.VERTICAL);
		galleryLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		galleryLayout.setPadding(0, DeviceInfo.dipToPx(context, 5), 0, 0);
		galleryLayout.setBackgroundColor(Color.rgb(231, 231, 231));
		// The gallery comes first and the dot row below it, both centered on the grey background.
		galleryLayout.addView(galleryView);
		galleryLayout.addView(linearLayout3);

		linearLayout.addView(galleryLayout);

		// 介绍标题
		introTitle = new TextView(context);
		LinearLayout.LayoutParams introTitleParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		introTitleParams.topMargin = DeviceInfo.dipToPx(context, 4);
		introTitleParams.leftMargin = DeviceInfo.dipToPx(context, 19);
		introTitleParams.rightMargin = DeviceInfo.dipToPx(context, 50);
		introTitleParams.bottomMargin = DeviceInfo.dipToPx(context, 1);
		introTitle.setLayoutParams(introTitleParams);
		introTitle.setTextColor(Color.rgb(92, 90, 90));
		introTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		introTitle.getPaint().setFakeBoldText(true);
		introTitle.setSingleLine();
		introTitle.setText("\u5e94\u7528\u7b80\u4ecb");

		LinearLayout linearLayout_intro = new LinearLayout(context);
		linearLayout_intro.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout_intro.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout_intro.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout_intro.addView(introTitle);

		// 介绍文字
		introText = new TextView(context);
		LinearLayout.LayoutParams introTextParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		introTextParams.topMargin = DeviceInfo.dipToPx(context, 6);
		introTextParams.leftMargin = DeviceInfo.dipToPx(context, 19);
		introTextParams.rightMargin = DeviceInfo.dipToPx(context, 27);
		introTextParams.bottomMargin = DeviceInfo.dipToPx(context, 0);
		introText.setLayoutParams(introTextParams);
		introText.setTextColor(Color.rgb(92, 90, 90));
		introText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		introText.setText(detailInfo.detail_seventh);

		// The description starts collapsed at three lines with a trailing ellipsis;
		// ExpandClickListener switches between this state and the full text.
		introText.setLines(3);
		introText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

		introLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		introLayout.setLayoutParams(params2);
		introLayout.setOrientation(LinearLayout.VERTICAL);
		// introLayout holds the title row, then the description text, then the expand arrow, which
		// are added further down.
		introLayout.addView(linearLayout_intro);

		// 展开按钮
		expandArrow = new ImageView(context);
		expandArrow.setBackgroundDrawable(ResourceUtil
				.getDrawable("zhankai.png", context));

		params2 = new LinearLayout.LayoutParams(
				DeviceInfo.dipToPx(context, 20),
				DeviceInfo.dipToPx(context, 15));
		// The arrow is right-aligned under the text, with 10dp below it.
		params2.gravity = Gravity.RIGHT;
		params2.topMargin = DeviceInfo.dipToPx(context, 0);
		params2.bottomMargin = DeviceInfo.dipToPx(context, 10);
		params2.rightMargin = DeviceInfo.dipToPx(context, 15);
		expandArrow.setLayoutParams(params2);

		expandArrow.setOnClickListener(new ExpandClickListener(this, context));

		introLayout.addView(introText);
		introLayout.addView(expandArrow);

		// 分割线
		LinearLayout lineLayout = new LinearLayout(context);
		lineLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		lineLayout.setBackgroundDrawable(ResourceUtil.getDrawable("line.png",
				context));
		// The divider is added before introLayout, so it sits between the gallery and the
		// description.
		linearLayout.addView(lineLayout);
		linearLayout.addView(introLayout);

		// 应用更多
		LinearLayout wallLayout = new LinearLayout(context);
		wallLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		wallLayout.setOrientation(LinearLayout.VERTICAL);
		wallLayout.setBackgroundColor(Color.rgb(231, 231, 231));

		TextView wallTextView = new TextView(context);
		LinearLayout.LayoutParams wallTvLp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		wallTvLp.leftMargin = DeviceInfo.dipToPx(context, 15);
		wallTextView.setLayoutParams(wallTvLp);
		wallTextView.setTextSize(15);
		wallTextView.setText(MessageStrings.more_title);
		wallTextView.setTextColor(Color.BLACK);
		LinearLayout linearLayoutWall = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DeviceInfo.dipToPx(context, 5);
		layoutParams.bottomMargin = DeviceInfo.dipToPx(context, 15);
		linearLayoutWall.setLayoutParams(layoutParams);

		// The more-apps section, title included, is only added when the list has entries; a null
		// or empty list skips it completely.
		if (wallInfos != null && wallInfos.size() > 0) {
			// 当前应用在列表中时多取一项
			int length = 4;

			// Shows at most four entries other than the current app. The stop index starts at 4,
			// and finding the current app's id skips that entry and raises the stop to 5 so one
			// more entry fills its slot. So current app at index 1 shows 0, 2, 3, 4 and stops at j
			// = 5; no current app shows 0 to 3 and stops at j = 4; current app at index 6 is never
			// reached.
			for (int j = 0; j < wallInfos.size(); j++) {
				if (((WallInfo) wallInfos.get(j)).id.equals(wallInfo.id)) {
					length = 5;
					continue;
				}

				// The stop check runs after the id check, so if the current app sits at index 4 it
				// still raises the stop to 5 before this comparison.
				if (j == length)
					break;

				LinearLayout llitem = new LinearLayout(context);
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);
				llitem.setLayoutParams(llp);
				// Setting weight after setLayoutParams still takes effect because llitem holds
				// this same params object; equal weights split the row evenly among the shown
				// items.
				llp.weight = 1;

				llitem.setOrientation(LinearLayout.VERTICAL);
				llitem.setGravity(Gravity.CENTER_HORIZONTAL);

				ImageView iv = new ImageView(context);
				iv.setLayoutParams(new LinearLayout.LayoutParams(
						DeviceInfo.dipToPx(context, 50),
						DeviceInfo.dipToPx(context, 50)));
				// Each item shows its own wall icon, loaded through BitmapManager like the header
				// icon.
				BitmapManager.INSTANCE.displayImage(context,
						((WallInfo) wallInfos.get(j)).generalInfo.wall_icon_Url,
						iv, 100, 100);

				TextView textView2 = new TextView(context);
				textView2.setLayoutParams(new LinearLayout.LayoutParams(
						DeviceInfo.dipToPx(context, 50),
						LayoutParams.WRAP_CONTENT));
				textView2.setTextColor(Color.rgb(92, 90, 90));
				textView2.setTextSize(12);
				textView2.setText(((WallInfo) wallInfos.get(j)).title);
				textView2.setSingleLine();
				// Titles stay on one line within the 50dp width and end in an ellipsis when too
				// long.
				textView2.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
				llitem.addView(iv);
				llitem.addView(textView2);
				linearLayoutWall.addView(llitem);

				WallInfo item = (WallInfo) wallInfos.get(j);

				// Each item's listener gets that item, the full list and the mode, which it passes
				// on to the next detail screen.
				llitem.setOnClickListener(new WallItemClickListener(this,
						item, wallInfos, mode, context));
			}

			wallLayout.addView(wallTextView);
			wallLayout.addView(linearLayoutWall);
			linearLayout.addView(wallLayout);
		}

		// An empty 40dp footer ends the scroll content; nothing is placed in it here, and it is
		// public so callers can reach it.
		footerLayout = new RelativeLayout(context);
		params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				DeviceInfo.dipToPx(context, 40));
		footerLayout.setLayoutParams(params);

		linearLayout.addView(footerLayout);

		// ScrollView takes one direct child, so every section goes into linearLayout, which is
		// added last.
		addView(linearLayout);
	}

	/**
	 * Builds a new action bar on each call and stores its parts in actionText and downloadBar,
	 * replacing earlier ones. The caller must add the returned view to a parent; its FrameLayout
	 * params with Gravity.BOTTOM only take effect inside a FrameLayout.
	 */
	public RelativeLayout buildDownloadBar() {
		actionText = new TextView(context);
		LinearLayout.LayoutParams actionTextParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		actionTextParam.leftMargin = DeviceInfo.dipToPx(context, 5);
		actionText.setLayoutParams(actionTextParam);
		actionText.setTextSize(15);
		// This is only the starting color; some branches below force the text to white.
		if (mode == 0)
			actionText.setTextColor(Color.BLACK);
		else
			actionText.setTextColor(Color.WHITE);

		if (wallInfo.state == 3) {
			actionText.setText(MessageStrings.detail_posted);
		} else {
			actionText.setText(MessageStrings.handin);
		}

		ImageView imageView = new ImageView(context);
		LinearLayout.LayoutParams imageViewParam = new LinearLayout.LayoutParams(
				DeviceInfo.dipToPx(context, 16),
				DeviceInfo.dipToPx(context, 16));
		imageViewParam.topMargin = DeviceInfo.dipToPx(context, 10);
		imageViewParam.bottomMargin = DeviceInfo.dipToPx(context, 10);
		imageView.setLayoutParams(imageViewParam);
		if (mode == 1)
			imageView.setBackgroundDrawable(ResourceUtil.getDrawable(
					"xiazai.png", context));
		else
			imageView.setBackgroundDrawable(ResourceUtil.getDrawable(
					"download02.png", context));
		LinearLayout linearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams downParams = new RelativeLayout.LayoutParams(
				DeviceInfo.dipToPx(context, 176),
				DeviceInfo.dipToPx(context, 31));
		downParams.topMargin = DeviceInfo.dipToPx(context, 10);
		downParams.bottomMargin = DeviceInfo.dipToPx(context, 10);
		downParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		linearLayout.setLayoutParams(downParams);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.addView(imageView);
		linearLayout.addView(actionText);

		downloadBar = new RelativeLayout(context);
		FrameLayout.LayoutParams downloadBarParam = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		downloadBar.setLayoutParams(downloadBarParam);
		downloadBar.setBackgroundColor(Color.BLACK);
		downloadBar.addView(linearLayout);

		// The button color follows mode: teal for 0, blue for any other value.
		switch (mode) {
		case 0:
			linearLayout.setBackgroundColor(Color.rgb(59, 228, 189));
			break;
		default:
			linearLayout.setBackgroundColor(Color.rgb(0, 128, 255));
			break;
		}

		// The label comes from the static AdSelection values. notLogin 0 uses wallInfo.state and
		// detailInfo.isDownload; otherwise loginInfo chooses between the state and isDownload
		// rules and a count text.
		if (AdSelection.notLogin == 0) {

			// State 3 shows the posted toast text and keeps the mode color. Otherwise the download
			// text appears only when detailInfo.isDownload is 1 and page_type is 0, and alert19
			// appears in every other case.
			if (wallInfo.state == 3) {
				actionText.setText(MessageStrings.detail_posted_toast);
			} else {
				if (detailInfo.isDownload == 1
						&& wallInfo.page_type == 0) {
					actionText.setText(MessageStrings.detail_download);
				} else {
					actionText.setText(MessageStrings.alert19);
				}
				// White text on the colored button, overriding the black used for mode 0.
				actionText.setTextColor(Color.WHITE);
			}

		} else {

			if (AdSelection.loginInfo == 0) {
				switch (wallInfo.state) {
				case 3:
					// wallInfo.isDownload acts as a threshold against notLogin + 1, and the values
					// 0 and -1 never qualify. So notLogin 1 with isDownload 2 gives 2 >= 2 and the
					// escaped label, while isDownload 3 falls back to detail_posted_toast.
					if (wallInfo.isDownload != 0 && wallInfo.isDownload != -1
							&& AdSelection.notLogin + 1 >= wallInfo.isDownload) {
						actionText.setText("\u7b7e\u5230");
					} else {
						actionText.setText(MessageStrings.detail_posted_toast);
					}

					break;
				default:
					// For other states isDownload 0 shows alert19, and -1 always shows
					// detail_download; so notLogin 0 with isDownload 1 meets 1 >= 1 and shows the
					// escaped label.
					switch (wallInfo.isDownload) {
					case 0:
						actionText.setText(MessageStrings.alert19);
						break;
					default:
						if (AdSelection.notLogin + 1 >= wallInfo.isDownload
								&& wallInfo.isDownload != -1) {
							actionText.setText("\u7b7e\u5230");
						} else {
							actionText.setText(MessageStrings.detail_download);
						}
						break;
					}
					break;
				}

			} else {

				// Shows the count notLogin + 1 - isDownload, so notLogin 3 with isDownload 2 gives
				// 2; the difference is shown as computed, with no lower bound.
				actionText.setText("可签到"
						+ (AdSelection.notLogin + 1 - wallInfo.isDownload) + "次");
			}
		}

		// Only the inner colored button takes clicks, not the whole black bar.
		linearLayout.setOnClickListener(new DownloadClickListener(this));

		return downloadBar;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Distances add up from ACTION_DOWN, which resets them, so the decision covers the whole
		// gesture so far and not just the last move.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			lastY = ev.getY();
			totalDy = 0;
			totalDx = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float newX = ev.getX();
			float newY = ev.getY();

			totalDx = totalDx + Math.abs(newX - lastX);
			totalDy = totalDy + Math.abs(newY - lastY);
			lastX = newX;
			lastY = newY;

			// 横向滑动交给子视图处理
			if (totalDx > totalDy) {
				return false;
			}
			break;
		default:
			break;
		}

		// Down events and mostly vertical moves go through ScrollView's own logic, which may take
		// over for vertical scrolling.
		return super.onInterceptTouchEvent(ev);
	}
}
