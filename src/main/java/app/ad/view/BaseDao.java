package app.ad.view;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the classes that read and write "lmmob.db".
 */
class BaseDao {

	protected DatabaseHelper helper;

	protected SQLiteDatabase database;

	BaseDao(Context context) {
		helper = new DatabaseHelper(context);
	}

	/**
	 * Runs a query with its values as parameters; null when the database cannot be opened.
	 */
	protected Cursor query(String sql, String[] args) {
		try {
			database = helper.getReadableDatabase();
			return database.rawQuery(sql, args);
		} catch (Exception e) {
			LogUtil.logException(e);
			return null;
		}
	}

	/**
	 * Closes the cursor and the database it came from.
	 */
	protected void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
		if (database != null) {
			database.close();
		}
	}
}
