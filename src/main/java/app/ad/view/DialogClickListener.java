/*
 * Dialog button listener bound to an ad view; onClick ignores the button and does nothing.
 */
package app.ad.view;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
	final AdView2 adView;

	DialogClickListener(AdView2 AdView) {
		this.adView = AdView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
