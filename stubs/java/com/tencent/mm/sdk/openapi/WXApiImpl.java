/*
 * Stand-in for the WeChat open SDK (no WeChat app here). It plays the WeChat app on the phone: the app
 * counts as installed when the package manager knows com.tencent.mm, and the API level it
 * supports is that package's version code. A request WeChat would refuse (app not registered or
 * not installed, a message with no content) is refused. Otherwise it is handed to WeChat as an
 * activity start carrying the message and a "reply" intent addressed to the sender's
 * wxapi.WXEntryActivity; WeChat answers by starting that intent with an int "result" (a
 * BaseResp.ErrCode), which handleIntent turns into onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

class WXApiImpl implements IWXAPI {
    static final String WX_PACKAGE = "com.tencent.mm";

    private final Context context;
    private String appId;
    private boolean registered;

    WXApiImpl(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    private PackageInfo wechat() {
        try {
            return context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public boolean isWXAppInstalled() {
        return wechat() != null;
    }

    @Override
    public int getWXAppSupportAPI() {
        PackageInfo info = wechat();
        return info == null ? 0 : info.versionCode;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        registered = appId != null && appId.length() > 0 && isWXAppInstalled();
        return registered;
    }

    @Override
    public void unregisterApp() {
        registered = false;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!registered || !isWXAppInstalled() || !(req instanceof SendMessageToWX.Req) || !req.checkArgs()) {
            return false;
        }
        SendMessageToWX.Req send = (SendMessageToWX.Req) req;
        String caller = context.getPackageName();
        Intent reply = new Intent().setClassName(caller, caller + ".wxapi.WXEntryActivity")
                .putExtra("transaction", req.transaction);
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WX_PACKAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("app_id", appId)
                .putExtra("scene", send.scene)
                .putExtra("title", send.message.title)
                .putExtra("description", send.message.description)
                .putExtra("reply", reply);
        if (send.message.mediaObject instanceof WXWebpageObject) {
            intent.putExtra("url", ((WXWebpageObject) send.message.mediaObject).webpageUrl);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra("result")) {
            return false;
        }
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = intent.getIntExtra("result", BaseResp.ErrCode.ERR_SENT_FAILED);
        resp.errStr = intent.getStringExtra("message");
        resp.transaction = intent.getStringExtra("transaction");
        handler.onResp(resp);
        return true;
    }
}
