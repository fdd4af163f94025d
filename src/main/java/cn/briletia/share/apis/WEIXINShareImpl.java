/*
 * Shares a ShareEntity to Weixin chat or friend circle through the Weixin SDK. The constructor
 * creates the IWXAPI from the configured app key and registers it, and setShareChannel then picks
 * the scene that getChannel and checkShareAvaliable follow. sendMessage checks availability and
 * content, registers again, and builds an image or webpage message with an optional thumbnail. It
 * sends the message with the matching scene and registers the callback with ShareController only
 * if the send was accepted. Finally it unregisters, so each send registers afresh.
 */
package cn.briletia.share.apis;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import cn.briletia.share.ShareCallbacks;
import cn.briletia.share.ShareChannel;
import cn.briletia.share.ShareConfig;
import cn.briletia.share.ShareEntity;
import cn.briletia.share.utils.BitmapUtils;
import cn.briletia.share.utils.Utils;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

public class WEIXINShareImpl extends BaseShareAPI {
	private static final String TAG = "WEIXINShareImpl";
	private IWXAPI mApi;
	private boolean mIsShareToFriendCircle;

	public WEIXINShareImpl(Activity activity) {
		super(activity);
		mApi = WXAPIFactory.createWXAPI(activity, ShareConfig.getConfig()
				.weixinAppKey());
		registWeixin();
	}

	@Override
	public boolean checkShareAvaliable(Context context) {
		// Chat needs only the installed app; friend circle also needs the app's supported API
		// level to pass isSupportTimeline.
		return mApi.isWXAppInstalled()
				&& (!mIsShareToFriendCircle || (isSupportTimeline()));
	}

	public void setShareChannel(boolean isFriendCircle) {
		this.mIsShareToFriendCircle = isFriendCircle;
	}

	public boolean isSupportTimeline() {
		// The supported API level must be at least this threshold, which is the same value
		// TIMELINE_SUPPORTED_VERSION holds.
		return mApi.getWXAppSupportAPI() >= 0x21020001;
	}

	public boolean registWeixin() {
		return mApi.registerApp(ShareConfig.getConfig().weixinAppKey());
	}

	/**
	 * 支持微信朋友圈和微信消息
	 */
	@Override
	public ShareChannel getChannel() {
		return mIsShareToFriendCircle ? ShareChannel.FRIEND_CIRCLE
				: ShareChannel.WEIXIN;
	}

	@Override
	public boolean sendMessage(ShareEntity content, ShareCallbacks callback) {
		boolean good = true;

		if (callback == null) {
			callback = mDefaultShareCallback;
		}

		String token = content == null ? null : content.getToken();
		if (!checkShareAvaliable(getAppContext())) {
			callback.onChannelUnavaliable(getChannel(), token);
			Log.d(TAG, "weixin not installed or version is too old. ");
			return good = false;
		}

		if (content == null) {
			callback.onFailed(getChannel(), token);
			Log.d(TAG, "share content is null.");
			return good = false;
		}

		if (!registWeixin()) {
			callback.onFailed(getChannel(), token);
			Log.d(TAG, "regist to weixin failed.");
			return good = false;
		}

		ShareChannel channel = getChannel();

		final String title = content.getTitle(channel);
		final String summary = content.getSummary(channel);

		final ShareEntity.Type type = content.getType(channel);
		final WXMediaMessage msg = new WXMediaMessage();
		// For IMAGE the title and summary are dropped. getWXImageObject returns null when neither
		// an existing local file nor a non-zero resource id gives an image.
		if (type == ShareEntity.Type.IMAGE) {
			msg.mediaObject = getWXImageObject(content);
		} else {
			msg.mediaObject = getWXWebpageObject(content);
			if (Utils.isNotEmpty(title)) {
				msg.title = title;
			}
			if (Utils.isNotEmpty(summary)) {
				msg.description = summary;
			}
		}

		Bitmap thumb = getThumbBitmap(content.getImage());
		if (thumb != null) {
			// The bitmap is recycled once setThumbImage has used it. Exceptions are swallowed so
			// that a bad thumbnail does not stop the share.
			try {
				msg.setThumbImage(thumb);
				thumb.recycle();
			} catch (Exception e) {
			}
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("weixin_");
		req.message = msg;
		boolean isTimelineEnable = isSupportTimeline();
		// Timeline support is tested again here, so the chat scene is used unless both conditions
		// hold.
		if (isTimelineEnable && mIsShareToFriendCircle) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		good = mApi.sendReq(req);
		if (!good) {
			callback.onFailed(getChannel(), token);
			Log.d(TAG, "send to weixin failed.");
		} else {
			registShareCallback(callback, token);
		}
		// This runs after both outcomes of sendReq.
		mApi.unregisterApp();

		return good;
	}

	private WXWebpageObject getWXWebpageObject(ShareEntity entity) {
		WXWebpageObject webpage = new WXWebpageObject();
		// Uses the configured app web URL unless the entity supplies a non-empty URL.
		webpage.webpageUrl = ShareConfig.getConfig().appWebUrl();
		if (Utils.isNotEmpty(entity.getUrl()))
			webpage.webpageUrl = entity.getUrl();
		return webpage;
	}

	private WXImageObject getWXImageObject(ShareEntity entity) {
		if (entity == null || entity.getImage() == null)
			return null;

		ShareEntity.Image imageRes = entity.getImage();
		String path = imageRes.mLocalImagePath;
		WXImageObject imageObject = null;
		// A local file must exist before its path is used. Otherwise the resource id is decoded,
		// and a zero id or a decode exception leaves the result null.
		if (Utils.isNotEmpty(path) && new File(path).exists()) {
			imageObject = new WXImageObject();
			imageObject.setImagePath(path);
		}

		if (imageObject == null) {
			int id = imageRes.mLocalImageId;
			if (id != 0) {
				try {
					Bitmap bitmap = BitmapUtils.getBitmap(getAppContext(), id);
					if (bitmap != null) {
						imageObject = new WXImageObject(bitmap);
						bitmap.recycle();
					}
				} catch (Exception e) {
				}
			}
		}

		return imageObject;
	}

	private static final int THUMB_SIZE = 80;

	private Bitmap getThumbBitmap(ShareEntity.Image imageRes) {
		Context c = getAppContext();
		if (imageRes == null || c == null)
			return null;

		String path = imageRes.mLocalImagePath;
		int id = imageRes.mLocalImageId;

		Bitmap bitmap = null;
		// The path is decoded at THUMB_SIZE, 80 by 80 pixels, while the resource id fallback is
		// decoded without a size.
		if (Utils.isNotEmpty(path)) {
			try {
				bitmap = BitmapUtils.getBitmap(path, THUMB_SIZE, THUMB_SIZE);
			} catch (Exception e) {
			}
		}
		if (bitmap == null) {
			if (id != 0) {
				try {
					bitmap = BitmapUtils.getBitmap(c, id);
				} catch (Exception e) {
				}
			}
		}
		return bitmap;
	}

	private static String buildTransaction(final String type) {
		// Returns the prefix followed by the current milliseconds, such as weixin_ plus the clock
		// value. A null prefix gives the bare number, and two sends in the same millisecond get
		// the same id.
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	@Override
	public Object getCoreAPI() {
		return mApi;
	}

	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
}
