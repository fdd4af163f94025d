package cn.briroza.mdl.yi.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The apps already reported to the server, so that each init uploads only the new ones. Callers
 * open the database into the static handle before insert/needSave and close it after.
 */
public class AppDatabase extends SQLiteOpenHelper {
	public static SQLiteDatabase database = null;

	public AppDatabase(Context context) {
		super(context, "yjf_apps.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE apps (packageName TEXT PRIMARY KEY, appName TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static void insert(AppDatabase helper, String packageName, String appName) {
		ContentValues values = new ContentValues();
		values.put("packageName", packageName);
		values.put("appName", appName);
		database.insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** True when the app is not stored yet. */
	public static boolean needSave(AppDatabase helper, String appName, String packageName) {
		Cursor c = database.query("apps", null, "packageName = ?", new String[] {packageName}, null,
				null, null);
		try {
			return c.getCount() == 0;
		} finally {
			c.close();
		}
	}
}
