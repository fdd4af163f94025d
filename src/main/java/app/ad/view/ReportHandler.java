package app.ad.view;

import android.content.Context;
import android.os.Message;

/**
 * Texts for the log about a failed ad request.
 */
class ReportHandler {

	/**
	 * The code and the message's text; withUrl adds the request's address.
	 */
	static String formatMessage(Context context, Message msg, boolean withUrl) {
		String text = "ad request failed, code " + msg.what;
		String message = msg.getData().getString("message");
		if (message != null) {
			text += ": " + message;
		}
		if (withUrl) {
			text += " (" + msg.getData().getString("url") + ")";
		}
		return text + " [" + context.getPackageName() + "]";
	}
}
