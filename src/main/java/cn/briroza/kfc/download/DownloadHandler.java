/*
 * Stores one row per download URL in the "downloads" table of the "download" database.
 * makeContentValue and makeLoadInfo convert between LoadInfo and a row. Insert, lookup, delete and
 * status queries are built on those two conversions. clearExpiredLoads selects expired rows and
 * then deletes them with the same WHERE clause. Any version change, up or down, drops the table
 * and recreates it empty.
 */
package cn.briroza.kfc.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.briletia.common.util.Dog;

import java.util.ArrayList;
import java.util.List;

public class DownloadHandler extends SQLiteOpenHelper
{

	private static final String _URL = "_url";
	private static final String _EXTRA_DATA = "_extra_data";
	private static final String _FILE_PATH = "_file_path";
	private static final String _IS_WIFI_ONLY = "_wifi_only";
	private static final String _LOAD_START_TIME = "_load_start_time";
	private static final String _TOTAL_SIZE = "_total_size";
	private static final String _LOAD_END_TIME = "_load_end_time";
	private static final String _LOADED_SIZE = "_loaded_size";
	private static final String _STATUS = "_status";
	private static final String _FILE_EXPIRED_TIME = "_expired_time";
	/**
	 * _url is the primary key, so a URL has at most one row. insert's CONFLICT_REPLACE depends on
	 * this to overwrite an existing row instead of adding a second one.
	 */
	private static final String SQL = "CREATE TABLE " + DownloadHandler.TABLE_NAME + "("
			+ _URL + " TEXT PRIMARY KEY, "
			+ _IS_WIFI_ONLY +" SHORT, "
			+ _LOAD_START_TIME + " LONG, "
			+ _LOAD_END_TIME + " LONG, "
			+ _FILE_EXPIRED_TIME + " LONG, "
			+ _TOTAL_SIZE + " LONG, "
			+ _LOADED_SIZE + " LONG, "
			+ _STATUS + " SHORT, "
			+ _EXTRA_DATA + " TEXT, "
			+ _FILE_PATH + " TEXT" 
			+ ")                                                                     ";

	private static final String TABLE_NAME = "downloads";
	private static final String mDBName = "download";
	/**
	 * Changing this number makes Android call onUpgrade or onDowngrade, and both discard every
	 * stored download.
	 */
	private static final int mVersion = 1;

	public DownloadHandler(Context ctx) {
		super(ctx, mDBName, null, mVersion);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgrade(db, oldVersion, newVersion);
	}

	/**
	 * Returns true once the transaction commits without an exception. The row id returned by
	 * insertWithOnConflict is not checked. A null info returns false without opening a
	 * transaction.
	 */
	public boolean insert(LoadInfo info) {
		boolean ok = false;
		if( info != null ) {
			SQLiteDatabase db = getWritableDatabase();

			db.beginTransaction();
			try{
				ContentValues cv = makeContentValue(info);
				if( cv != null ) {
					db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
				}
				db.setTransactionSuccessful();
				ok = true;
			} catch( Exception e ) {
				Dog.d("fail to insertNumLim. db=" + db + "::" + e);
			} finally {
				db.endTransaction();
			}
		}
		return ok;
	}

	public LoadInfo queryByUrl(String url) {
		LoadInfo ret = null;
		SQLiteDatabase db = getReadableDatabase();

		String[] cols = new String[] {
				_URL,
				_EXTRA_DATA,
				_FILE_PATH,
				_IS_WIFI_ONLY,
				_LOAD_START_TIME,
				_STATUS,
				_TOTAL_SIZE,
				_LOAD_END_TIME,
				_LOADED_SIZE,
				_FILE_EXPIRED_TIME
		};

		String where = _URL + " = ?";
		// String concatenation turns a null url into the text "null", so the query still gets a
		// non-null bind argument.
		String[] params = new String[] { "" + url };

		Cursor c = null;
		try {
			c = db.query(TABLE_NAME, cols, where, params, null, null, null,
					null);
			// Only the first matching row is used. No match or any exception leaves the result
			// null.
			if (c.moveToFirst()) {
				ret = makeLoadInfo(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				c.close();
			} catch ( Exception e) {} 
		}

		return ret;
	}

	public boolean deleleByUrl(String url) {
		boolean ok = false;
		SQLiteDatabase db = getWritableDatabase();

		String where = _URL + " = ?";
		String[] params = new String[] { "" + url };

		try {
			// Returns true when at least one row was removed. With the primary key on _url, that
			// is at most one row.
			int cols = db.delete(TABLE_NAME, where, params);
			ok = cols > 0;
		} catch (Exception e) {
			e.printStackTrace();
		} 

		return ok;
	}

	public List<LoadInfo> clearExpiredLoads() {
		List<LoadInfo> ret = new ArrayList<LoadInfo>();
		SQLiteDatabase db = getReadableDatabase();

		String[] cols = new String[] {
				_URL,
				_EXTRA_DATA,
				_FILE_PATH,
				_IS_WIFI_ONLY,
				_LOAD_START_TIME,
				_STATUS,
				_TOTAL_SIZE,
				_LOAD_END_TIME,
				_LOADED_SIZE,
				_FILE_EXPIRED_TIME
		};

		// The current time is written straight into the SQL text, so this SELECT and the later
		// DELETE compare against the same instant.
		long curTime = System.currentTimeMillis();

		// A row is expired when the time since its end is longer than its expired-time value. For
		// example, with now=10,000,000, end=9,000,000 and expired=500,000, the elapsed 1,000,000
		// exceeds 500,000, so the row is selected. A zero expired time or zero end time never
		// matches.
		String where = curTime + "-" + _LOAD_END_TIME + ">" + _FILE_EXPIRED_TIME + " and " + 
				_FILE_EXPIRED_TIME + ">" + "0 and " +
				_LOAD_END_TIME + ">" + "0";
		String[] params = null;

		Cursor c = null;
		try {
			c = db.query(TABLE_NAME, cols, where, params, null, null, null,
					null);
			Dog.e("SQL = " + c.getCount() + ",  " + where);
			boolean moveOk = c.moveToFirst();
			if (moveOk) {
				ret.add(makeLoadInfo(c));
				while(c.moveToNext()){
					ret.add(makeLoadInfo(c));
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				c.close();
			} catch( Exception e ) {}
		}

		// The DELETE runs only when the SELECT found rows, and it reuses the identical WHERE
		// clause. A failed delete is swallowed, and the rows are still returned to the caller.
		if( !ret.isEmpty() ) {
			try {
				db.delete(TABLE_NAME, where, params);
			} catch( Throwable t ) {
				
			}
		}

		return ret;
	}

	public List<LoadInfo> queryByStatus(int[] statusArr) {
		List<LoadInfo> ret = new ArrayList<LoadInfo>();
		SQLiteDatabase db = getReadableDatabase();

		String[] cols = new String[] {
				_URL,
				_EXTRA_DATA,
				_FILE_PATH,
				_IS_WIFI_ONLY,
				_LOAD_START_TIME,
				_STATUS,
				_TOTAL_SIZE,
				_LOAD_END_TIME,
				_LOADED_SIZE,
				_FILE_EXPIRED_TIME
		};

		String where = null;
		String[] params = null;
		// The statuses are joined with OR, one placeholder each. For {1, 3} this builds "_status =
		// ? OR _status = ?" with params ["1", "3"]. A null or empty array leaves where null, which
		// returns every row.
		if( statusArr != null && statusArr.length > 0 ) {
			params = new String[statusArr.length];
			params[0] = "" + statusArr[0];
			where = _STATUS + " = ?"; 
			for(int i = 0; i < statusArr.length -1 ; ++i) {
				where += " OR " + _STATUS + " = ?";
				params[i + 1] = "" + statusArr[i + 1];
			}
		}

		Cursor c = null;
		try {
			c = db.query(TABLE_NAME, cols, where, params, null, null, null,
					null);
			boolean moveOk = c.moveToFirst();
			if (moveOk) {
				ret.add(makeLoadInfo(c));
				while(c.moveToNext()){
					ret.add(makeLoadInfo(c));
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				c.close();
			} catch( Exception e ) {}
		}

		return ret;
	}

	private ContentValues makeContentValue(LoadInfo info) {
		ContentValues ret = null;
		if(info != null) {
			ret = new ContentValues();
			ret.put(_URL, info.getmUrl());
			ret.put(_EXTRA_DATA, info.getmExtraJson());
			ret.put(_FILE_PATH, info.getmFilePath());
			// The boolean goes in as a Boolean, which Android binds as 1 or 0. makeLoadInfo reads
			// it back with != 0.
			ret.put(_IS_WIFI_ONLY, info.ismIsUseWifiOnly());
			ret.put(_LOAD_START_TIME, info.getmLoadStartTime());
			ret.put(_STATUS, info.getmStatus());
			ret.put(_TOTAL_SIZE, info.getmContentSize());
			ret.put(_LOADED_SIZE, info.getmLoadedSize());
			ret.put(_LOAD_END_TIME, info.getmLoadEndTime());
			ret.put(_FILE_EXPIRED_TIME, info.getmExpiredTime());
		}
		return ret;
	}

	/**
	 * Columns are looked up by name, so the order of the projection arrays does not matter. Every
	 * one of the ten columns must be present in the cursor, though.
	 */
	private LoadInfo makeLoadInfo(Cursor c) {
		LoadInfo ret = new LoadInfo();

		ret.setmUrl(c.getString(c.getColumnIndex(_URL)));
		ret.setmContentSize(c.getLong(c.getColumnIndex(_TOTAL_SIZE)));
		ret.setmStatus(c.getInt(c.getColumnIndex(_STATUS)));
		ret.setmExtraJson(c.getString(c.getColumnIndex(_EXTRA_DATA)));
		ret.setmFilePath(c.getString(c.getColumnIndex(_FILE_PATH)));
		ret.setmLoadStartTime(c.getLong(c.getColumnIndex(_LOAD_START_TIME)));
		ret.setmIsUseWifiOnly(c.getInt(c.getColumnIndex(_IS_WIFI_ONLY)) != 0);
		ret.setmLoadEndTime(c.getLong(c.getColumnIndex(_LOAD_END_TIME)));
		ret.setmLoadedSize(c.getLong(c.getColumnIndex(_LOADED_SIZE)));
		ret.setmExpiredTime(c.getLong(c.getColumnIndex(_FILE_EXPIRED_TIME)));

		return ret;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// A failed CREATE is silently ignored, which leaves the database without the table.
			db.execSQL(SQL);
		} catch (SQLException e) {
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			String dropSql = "DROP TABLE IF EXISTS " + TABLE_NAME;
			// Drops the table and all download records before recreating it. There is no data
			// migration.
			db.execSQL(dropSql);
		} catch (SQLException e) {
		}
		onCreate(db);
	}

}
