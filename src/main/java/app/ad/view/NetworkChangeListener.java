/*
 * Reacts to connectivity changes for one ad id and request count through the static
 * AdRequestManager.requestSent flag shared by all instances: a connect sends only while the flag
 * is clear, and a disconnect clears it.
 */
package app.ad.view;

import android.content.Context;

class NetworkChangeListener implements NetworkListener {

	private final Context context;
	private final String adId;
	private final int requestNum;

	NetworkChangeListener(Context context,String adId,int requestNum){
		this.context = context;
		this.adId = adId;
		this.requestNum = requestNum;
	}

	@Override
	public void networkChange(int status, String msg) {
		LogUtil.debug(AdRequestManager.TAG, "networkChange() -- this is SL request~~~");
		// 1: connected, send the pending request once
		if (status == 1 && !AdRequestManager.requestSent) {
			// The flag is set before sending, so a connect event that arrives during the send is
			// skipped.
			AdRequestManager.requestSent = true;
			AdRequestManager.sendRequest(context,adId,requestNum);
		}
		// 0: disconnected
		if (status == 0) {
			AdRequestManager.requestSent = false;
		}
	}
}
