/*
 * Shows a web page under a title bar and can let the user share it. The page supplies the share
 * title, text, image and link by calling initShareData on the script object named
 * initShareContent. When a page finishes, the share button appears only if the intent asked for
 * sharing, the cached basic config has enable_share set to 1, and a share link has arrived.
 * Tapping it opens the share dialog, whose button ids come back to onDialogClick and are sent
 * through the share library for the chosen channel.
 */
package cn.briroza.kfc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.briletia.common.util.StringUtils;
import cn.briletia.share.IShareAPI;
import cn.briletia.share.ShareAPIFactory;
import cn.briletia.share.ShareChannel;
import cn.briletia.share.ShareEntity;
import cn.briroza.kfc.R;
import cn.briroza.kfc.net.response.JGetBasicConfigResp;
import cn.briroza.kfc.util.DialogUtils;
import cn.briroza.kfc.util.GlobalConfig;
import cn.briroza.kfc.widget.CustomDialogFragment;

public class WebViewActivity extends BaseWebViewActivity implements
		View.OnClickListener, CustomDialogFragment.CustomDialogClickListener,
		BaseWebViewActivity.WebviewCallbacks {

	protected static final String TAG = "WebViewActivity";

	public static final String EXTRA_TITLE = "extra_title";

	public static final String EXTRA_URL = "extra_url";

	public static final String EXTRA_SHOW_SHARE = "extra_show_share";

	private ImageView mIvBack;

	private TextView mTvTitle;

	private ImageView mIvShare;

	private View mTitleBackground;

	/**
	 * Set from EXTRA_SHOW_SHARE, which defaults to false, so callers must opt in to the share
	 * button.
	 */
	private boolean mIsShare;

	private String mShareUrl;

	private String mShareTitle;

	private String mShareContent;

	private String mShareImageUrl;

	/**
	 * False whenever no basic config is cached.
	 */
	private boolean mShareEnable;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String url = intent.getStringExtra(EXTRA_URL);
		String title = intent.getStringExtra(EXTRA_TITLE);
		mIsShare = intent.getBooleanExtra(EXTRA_SHOW_SHARE, false);
		initElement();
		if (!StringUtils.isEmpty(title)) {
			mTvTitle.setText(title);
		}
		// The starting URL goes through the base class's client instead of a direct load; without
		// a URL nothing is loaded and the title background keeps its layout visibility.
		if (url != null) {
			mClient.shouldOverrideUrlLoading(mWebView, url);
			mTitleBackground.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initElement() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvShare = (ImageView) findViewById(R.id.iv_share);
		mIvShare.setOnClickListener(this);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mIvBack.setOnClickListener(this);
		mProgress = (ProgressBar) findViewById(R.id.progress);
		mTitleBackground = findViewById(R.id.bg_title);

		JGetBasicConfigResp basic = GlobalConfig.getIns(this).getCachedBasic();
		if (basic == null) {
			mShareEnable = false;
		} else {
			mShareEnable = basic.enable_share == 1 ? true : false;
		}

		// Page script calls this on a WebView background thread, not the UI thread; the fields it
		// sets are read later by onPageFinished and onShare.
		mWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void initShareData(final String title, final String content,
					final String imageUrl, final String shareUrl) {
				mShareTitle = title;
				mShareContent = content;
				mShareImageUrl = imageUrl;
				mShareUrl = shareUrl;
			}
		}, "initShareContent");
	}

	@Override
	public void onClick(final View v) {
		if (v == mIvBack) {
			finish();
		} else if (v == mIvShare) {
			DialogUtils.showShareDialog(this);
		}
	}

	@Override
	protected WebviewCallbacks getWebviewCallbacks() {
		return this;
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_webview;
	}

	@Override
	public void onDialogClick(final int rid) {
		// Maps the dialog's button ids to share channels; any other id is ignored.
		switch (rid) {
		case R.id.weixin:
			onShare(ShareChannel.WEIXIN);
			break;
		case R.id.friend_circle:
			onShare(ShareChannel.FRIEND_CIRCLE);
			break;
		case R.id.weibo:
			onShare(ShareChannel.WEIBO);
			break;
		case R.id.qq:
			onShare(ShareChannel.QQ);
			break;
		default:
			break;
		}
	}

	private void onShare(final ShareChannel channel) {
		// Null or empty share fields become empty strings before they reach the entity, and the
		// entity also carries an IMAGE type entry keyed by the WEIBO channel.
		IShareAPI api = ShareAPIFactory.getIns(this).getAPI(this, channel);
		ShareEntity entity = new ShareEntity(ShareEntity.Type.WEBVIEW);
		entity
				.setTitle(TextUtils.isEmpty(mShareTitle) ? "" : mShareTitle)
				.setSummary(
						TextUtils.isEmpty(mShareContent) ? "" : mShareContent)
				.setUrl(TextUtils.isEmpty(mShareUrl) ? "" : mShareUrl)
				.setImageByNetUrl(
						TextUtils.isEmpty(mShareImageUrl) ? ""
								: mShareImageUrl)
				.setCustomElement(ShareChannel.WEIBO, ShareEntity.Type.IMAGE);
		api.sendMessage(entity);
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		return true;
	}

	@Override
	public void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {

	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		// Visibility is worked out only when a page finishes, so share data that the page sends
		// after that point does not show the button until the next page finishes.
		boolean isShowShare = false;
		if (!StringUtils.isEmpty(mShareUrl)) {
			isShowShare = true;
		}
		mIvShare.setVisibility(mIsShare & mShareEnable & isShowShare ? View.VISIBLE
				: View.INVISIBLE);
	}

	@Override
	public void onReceivedTitle(final WebView view, final String title) {

	}
}
