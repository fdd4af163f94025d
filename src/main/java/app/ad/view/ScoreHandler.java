package app.ad.view;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the points requests' replies for ScoreManager: 100030 (the device id is known) sends
 * the pending request, 100020 is a reply, any other code a failure.
 */
class ScoreHandler extends Handler {

	/** The request waiting for the device id: "requestGetScore" or "requestReducScore". */
	static String pendingAction;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100030:
			if ("requestReducScore".equals(pendingAction)) {
				ScoreManager.requestReducScore();
			} else {
				ScoreManager.requestScore();
			}
			break;
		case 100020:
			ScoreManager.onScroreRecevied(msg);
			break;
		default:
			ScoreManager.dispatchScoreFailure(msg);
			break;
		}
	}
}
