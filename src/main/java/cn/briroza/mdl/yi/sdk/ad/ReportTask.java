/*
 * A Runnable that logs action 0 for the owning thread's ad, using its context, id, page type and
 * banner tag.
 */
package cn.briroza.mdl.yi.sdk.ad;

class ReportTask implements Runnable {
	final DownloadThread owner;

	ReportTask(final DownloadThread owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		AdService.logAction(owner.context, 0,
				owner.info.id, owner.info.page_type,
				owner.info.bannerTag, ""
						+ owner.info.id);
	}
}
