/*
 * Stand-in for the Weibo share SDK (no Weibo app here). It plays the Weibo app on the phone: the app
 * counts as installed when the package manager knows com.sina.weibo. A request is refused
 * (false) when the app is not registered or Weibo is missing; a post with no usable part is
 * refused too, and Weibo says so the way it answers every post. A post is handed to Weibo as an
 * activity start carrying the text and a "reply" intent (action ACTION_SDK_REQ_ACTIVITY, the
 * sender's package); Weibo answers by starting it with an int "result" (BaseResponse.errCode),
 * which handleWeiboResponse turns into onResponse.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

class WeiboShareAPIImpl implements IWeiboShareAPI {
    static final String WEIBO_PACKAGE = "com.sina.weibo";
    static final String ACTION_SDK_REQ_ACTIVITY = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";

    private final Context context;
    private final String appKey;
    private boolean registered;
    private IWeiboDownloadListener downloadListener;

    WeiboShareAPIImpl(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    @Override
    public boolean isWeiboAppInstalled() {
        try {
            return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isWeiboAppSupportAPI() {
        return isWeiboAppInstalled();
    }

    @Override
    public boolean registerApp() {
        registered = appKey != null && appKey.length() > 0 && isWeiboAppInstalled();
        return registered;
    }

    @Override
    public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * With Weibo missing, the offer to install it ends as declined: there is no store here to
     * install it from.
     */
    @Override
    public boolean checkEnvironment(boolean showDownloadDialog) {
        if (isWeiboAppInstalled()) {
            return true;
        }
        if (showDownloadDialog && downloadListener != null) {
            downloadListener.onCancel();
        }
        return false;
    }

    @Override
    public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
        if (!registered || !isWeiboAppInstalled() || request == null) {
            return false;
        }
        Intent reply = new Intent(ACTION_SDK_REQ_ACTIVITY).setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("transaction", request.transaction);
        if (request.multiMessage == null || !request.multiMessage.checkArgs()) {
            context.startActivity(reply.putExtra("result", 2).putExtra("message", "empty message"));
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("app_key", appKey)
                .putExtra("reply", reply);
        if (request.multiMessage.textObject != null) {
            intent.putExtra(Intent.EXTRA_TEXT, request.multiMessage.textObject.text);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || handler == null || !intent.hasExtra("result")) {
            return false;
        }
        BaseResponse resp = new BaseResponse();
        resp.errCode = intent.getIntExtra("result", 2);
        resp.errMsg = intent.getStringExtra("message");
        resp.transaction = intent.getStringExtra("transaction");
        handler.onResponse(resp);
        return true;
    }
}
