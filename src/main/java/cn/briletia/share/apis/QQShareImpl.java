/*
 * Shares a ShareEntity to QQ or QZone through the Tencent SDK. The constructor creates the Tencent
 * instance and QQShare from the configured QQ app key, and setShareChannel picks QZone or QQ,
 * which getChannel reports. sendMessage checks that QQ is installed and that content and a host
 * activity exist. It then builds a Bundle for the chosen channel, retries init if needed, and
 * calls the SDK on a new thread. The SDK listener reports each outcome to ShareController on the
 * activity's UI thread, where the caller's callback is registered under the same channel.
 */
package cn.briletia.share.apis;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.briletia.share.ShareCallbacks;
import cn.briletia.share.ShareChannel;
import cn.briletia.share.ShareConfig;
import cn.briletia.share.ShareController;
import cn.briletia.share.ShareController.ShareResult;
import cn.briletia.share.ShareEntity;
import cn.briletia.share.utils.Utils;

import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQShareImpl extends BaseShareAPI {
	private static final String TAG = "QQShareImpl";

	private Tencent mTencent;
	private QQShare mQQShare;

	public QQShareImpl(Activity activity) {
		super(activity);
		init();
	}

	private void init() {
		// With no host activity both SDK fields stay null, and sendMessage retries init later.
		Activity act = getHostActivity();
		if (act == null)
			return;

		try {
			mTencent = Tencent.createInstance(ShareConfig.getConfig().qqAppKey(),
					act.getApplicationContext());

			if (mTencent != null) {
				mQQShare = new QQShare(act, mTencent.getQQToken());
			}
		} catch (Exception e) {
			Log.e(TAG, "Init Failed", e);
		}

	}

	private boolean mIsQZoneChannel = false;

	public void setShareChannel(boolean isQZone) {
		mIsQZoneChannel = isQZone;
	}

	@Override
	public boolean checkShareAvaliable(Context context) {
		// This checks only that the QQ package is installed, so the QZone channel uses the same
		// test.
		return Utils.isPackageInstalled(context, ShareChannel.QQ.PACK_NAME);
	}

	@Override
	public boolean sendMessage(ShareEntity content, ShareCallbacks callback) {
		boolean good = true;
		if (callback == null) {
			callback = mDefaultShareCallback;
		}

		// The token is read before any check so that every failure callback carries it; it is null
		// when content is null.
		final String token = content == null ? null : content.getToken();
		if (!checkShareAvaliable(getAppContext())) {
			callback.onChannelUnavaliable(getChannel(), token);
			Log.d(TAG, "qq not installed or version too old. ");
			return good = false;
		}

		final Activity act = getHostActivity();
		if (content == null || act == null) {
			callback.onFailed(getChannel(), token);
			Log.d(TAG, "qq get activity ref failed.");
			return good = false;
		}

		ShareChannel channel = getChannel();
		final Bundle params;
		if (channel == ShareChannel.QQ) {
			params = prepareParamsForQQ(content);
		} else {
			params = prepareParamsForQZone(content);
		}

		// The retry runs with a host activity already known to be non-null and recreates both
		// mTencent and mQQShare. If QQShare still cannot be built, the share fails.
		if (mQQShare == null) {
			init();
			if (mQQShare == null) {
				callback.onFailed(channel, token);
				Log.d(TAG, "qq init failed.");
				return good = false;
			}
		}

		// A final copy is needed so the anonymous classes below can capture it.
		final ShareChannel shareChannel = channel;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The listener never calls callback directly. Outcomes go to
				// ShareController.notifyShareResult for the same channel, which is where
				// registShareCallback below registers callback.
				IUiListener l = new IUiListener() {
					@Override
					public void onCancel() {
						notifyResultInUIThread(ShareResult.CANCELED);
					}

					@Override
					public void onComplete(Object response) {
						notifyResultInUIThread(ShareResult.SUCCESS);
					}

					@Override
					public void onError(UiError error) {
						notifyResultInUIThread(ShareResult.FAILED);
					}

					private void notifyResultInUIThread(final ShareResult result) {
						act.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ShareController.getIns(getAppContext()).notifyShareResult(
										shareChannel, result);
							}
						});
					}
				};

				if (shareChannel == ShareChannel.QQ) {
					mTencent.shareToQQ(act, params, l);
				} else {
					mTencent.shareToQzone(act, params, l);
				}
			}
		}).start();

		registShareCallback(callback, token);
		return good = true;
	}

	private Bundle prepareParamsForQQ(ShareEntity content) {
		if (content == null)
			return null;

		ShareChannel channel = ShareChannel.QQ;
		final Bundle params = new Bundle();
		final String title = content.getTitle(channel);
		final String summary = content.getSummary(channel);
		final String url = content.getUrl(channel);
		final ShareEntity.Image image = content.getImage(channel);

		ShareEntity.Type type = content.getType(channel);
		// Only IMAGE maps to the image type; every other type, or no type, keeps the default type.
		int res_type = QQShare.SHARE_TO_QQ_TYPE_DEFAULT;
		if (type != null) {
			switch (type) {
			case IMAGE:
				res_type = QQShare.SHARE_TO_QQ_TYPE_IMAGE;
				break;
			default:
				res_type = QQShare.SHARE_TO_QQ_TYPE_DEFAULT;
			}
		}

		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, res_type);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME,
				ShareConfig.getConfig().appName());
		params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0x00);
		if (Utils.isNotEmpty(title)) {
			params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
		}
		if (Utils.isNotEmpty(summary)) {
			params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
		}
		if (Utils.isNotEmpty(url)) {
			params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
		}
		if (image != null) {
			// A local path goes under the local key only for the image type. For other types the
			// local path is put under the image URL key, and a remote URL is used only when there
			// is no local path. For example, a default-type entity with both a local path and a
			// remote URL sends the local path as IMAGE_URL.
			if (res_type == QQShare.SHARE_TO_QQ_TYPE_IMAGE
					&& (Utils.isNotEmpty(image.mLocalImagePath))) {
				params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL,
						image.mLocalImagePath);
			} else if (Utils.isNotEmpty(image.mLocalImagePath)) {
				params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,
						image.mLocalImagePath);
			} else if (Utils.isNotEmpty(image.mImageUrl)) {
				params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, image.mImageUrl);
			}
		}

		return params;
	}

	private Bundle prepareParamsForQZone(ShareEntity content) {
		if (content == null)
			return null;

		ShareChannel channel = ShareChannel.QZONE;
		final Bundle params = new Bundle();
		final String title = content.getTitle(channel);
		final String summary = content.getSummary(channel);
		final String url = content.getUrl(channel);
		final ShareEntity.Image image = content.getImage(channel);

		params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE,
				QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
		if (Utils.isNotEmpty(title)) {
			params.putString(QzoneShare.SHARE_TO_QZONE_TITLE, title);
		}
		if (Utils.isNotEmpty(summary)) {
			params.putString(QzoneShare.SHARE_TO_QZONE_SUMMARY, summary);
		}
		if (Utils.isNotEmpty(url)) {
			params.putString(QzoneShare.SHARE_TO_QZONE_TARGET_URL, url);
		}
		// The single URL is wrapped in a one-element list because this key takes a string list. An
		// image with only a local path sends no image at all.
		if (image != null && Utils.isNotEmpty(image.mImageUrl)) { // 分享到QZONE时，仅支持网络图片。
			ArrayList<String> photos = new ArrayList<String>();
			photos.add(image.mImageUrl);
			params.putStringArrayList(QzoneShare.SHARE_TO_QZONE_IMAGE_URL, photos);
		}

		return params;
	}

	@Override
	public Object getCoreAPI() {
		return mTencent;
	}

	@Override
	public ShareChannel getChannel() {
		return mIsQZoneChannel ? ShareChannel.QZONE : ShareChannel.QQ;
	}
}
