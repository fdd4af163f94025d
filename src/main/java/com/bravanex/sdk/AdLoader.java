/*
 * Background thread that fetches the ad list and posts one AddItemTask per entry to the UI thread.
 * On a first load only, when loading is false, it also starts PreloadThread for the same list. It
 * clears the owner's loading flag when the fetch finishes without an exception.
 */
package com.bravanex.sdk;

import java.util.List;

final class AdLoader extends Thread {

	AdLayout owner;

	AdLoader(AdLayout layout) {
		this.owner = layout;
	}

	@Override
	public final void run() {
		try {
			List items = AdHelper.loadAdList(owner.context);
			if (items != null && items.size() != 0) {
				for (Object obj : items) {
					AdInfo item = (AdInfo) obj;
					item.setChannel(owner.channel);
					AdHelper.runOnUiThread(new AddItemTask(this, item));
				}

				if (!owner.loading) {
					new PreloadThread(this, items).start();
				}
			}
			
			owner.loading = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
