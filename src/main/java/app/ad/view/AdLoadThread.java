/*
 * Background thread that marks its ad view as having requested and sets load state 1; with refresh
 * true it also posts 100039, so the view's handler calls refreshAd.
 */
package app.ad.view;

class AdLoadThread extends Thread {
	
	private boolean refresh = true;
	final AdView2 adView;
	public AdLoadThread(AdView2 AdView, boolean refresh){
		super();
		this.adView = AdView;
		this.refresh = refresh;
		
	}
	
	@Override
	public void run() {

		LogUtil.debug(adView.tag, "run()");
		AdView2.setHasRequested(adView, true);
		adView.setLoadState(1);
		if (refresh) {
			adView.uiHandler.sendEmptyMessage(100039);
		}
	}
	
	
}
