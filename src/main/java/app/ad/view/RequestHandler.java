/*
 * Runs work for AdRequestManager through its static context and callback: 100034 requests the URL
 * described by the Bundle keys url, adid and reqNum, and 100035 shows the "msg" text.
 */
package app.ad.view;

import android.os.Handler;
import android.os.Message;

class RequestHandler extends Handler {

	RequestHandler() {

	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		switch (msg.what) {
		case 100034:
			String url = msg.getData().getString("url");
			String adId = msg.getData().getString("adid");
			int reqNum = msg.getData().getInt("reqNum");
			AdRequestManager.requestUrl(AdRequestManager.context, AdRequestManager.requestCallback, url, adId, reqNum,
					true);
			break;
		case 100035:
			String str = msg.getData().getString("msg");
			LogUtil.showMessage(AdRequestManager.context, str);
		}
	}

}
