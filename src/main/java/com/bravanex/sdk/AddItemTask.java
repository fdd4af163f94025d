/*
 * UI-thread step that appends one ad row to the layout, followed by a 21-unit spacer in the
 * layout's background color that separates rows. Any error while building the row is only logged.
 */
package com.bravanex.sdk;

final class AddItemTask implements Runnable {
	
	private final AdInfo item;
	private AdLoader owner;
	
	AddItemTask(AdLoader loader, AdInfo item) {
		this.owner = loader;
		this.item = item;
	}
	
	@Override
	public final void run(){
		try {
			owner.owner.addView(new AdItemView(owner.owner, owner.owner.context, item));
			owner.owner.addView(new DividerView(owner.owner.context, owner.owner.backgroundColor, owner.owner.dpToPx(21)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
