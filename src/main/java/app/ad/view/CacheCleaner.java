/*
 * When run, passes 15 to clearExpired on the package records, then clears this app's cache
 * directory with an age of 1000*3600*24*15 ms, which is 15 days.
 */
package app.ad.view;

class CacheCleaner  implements Runnable{

	final AdView2 adView;


	CacheCleaner(AdView2 AdView){

		adView = AdView;
	}

	@Override
	public void run() {

		PackageInfoManager pkManager = PackageInfoManager.getInstance(adView.getContext());
		pkManager.clearExpired(15);
			ResUtil.clearCache(AdConfig.cacheDir
					+ adView.getContext().getApplicationInfo().packageName, 1000 * 3600 * 24
					* 15);
	}
}
