/*
 * Walks the loaded ads, sleeping 100 ms before each one, and submits one SdkCore request per ad.
 * Any exception, including an interrupt, ends the loop silently.
 */
package com.bravanex.sdk;

import java.util.List;

final class PreloadThread extends Thread{

	private AdLoader owner;
	private final List items;
	
	PreloadThread(AdLoader loader, List items) {
		this.owner = loader;
		this.items = items;
	}
	
	@Override
	public final void run() {
		try {
			for (Object obj : items) {
				AdInfo item = (AdInfo)obj;
				sleep(100);
				SdkCore.submitRequestOne(item);
			}
		} catch (Exception e) {
		}
	}
}
