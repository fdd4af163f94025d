package app.ad.view;

import android.content.Context;

/**
 * The downloadsofts table of "lmmob.db": the apps downloaded through ads.
 */
class PackageInfoManager extends BaseDao {

	private static PackageInfoManager instance = null;

	private PackageInfoManager(Context context) {
		super(context);
	}

	static synchronized PackageInfoManager getInstance(Context context) {
		if (instance == null) {
			instance = new PackageInfoManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Deletes the rows whose download time (ms) is more than the given days ago.
	 */
	synchronized void clearExpired(int days) {
		try {
			database = helper.getWritableDatabase();
			long before = System.currentTimeMillis() - days * 24L * 3600 * 1000;
			int result = database.delete("downloadsofts", "CAST(downloadtime AS INTEGER) < ?",
					new String[] { String.valueOf(before) });
			LogUtil.debug("PackageInfoManager", "clearExpired() -- removed " + result);
		} catch (Exception e) {
			LogUtil.logException(e);
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}
}
