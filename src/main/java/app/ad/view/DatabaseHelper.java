/*
 * Opens the SQLite file lmmob.db at version 1 and creates three tables: download records,
 * play-time statistics and stored request URLs.
 */
package app.ad.view;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private String tag = "LMDatabaseOpenHelper";

	public DatabaseHelper(Context context) {
		// Version 1; raising this number makes SQLiteOpenHelper call onUpgrade on databases that
		// already exist.
		super(context, "lmmob.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase sqlitedatabase) {
		sqlitedatabase.execSQL("CREATE TABLE if not exists downloadsofts (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,packagename string,downloadtime string,downloadstatu integer,downloadurl string,appName string,savePath string,resportUrl string)");
		sqlitedatabase.execSQL("CREATE TABLE if not exists playtime (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,starttime integer,elapsetime integer,startcount integer,suspendtime integer,s string)");
		// The requests table backs RequestStore; its one requesturl column holds the URLs.
		sqlitedatabase.execSQL("CREATE TABLE if not exists requests (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,requesturl string)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqlitedatabase, int olderVersion,
			int newVersion) {
		// Upgrade adds only playtime and requests; downloadsofts is left as it is, and "if not
		// exists" lets the statements run again without error.
		sqlitedatabase.execSQL("CREATE TABLE if not exists playtime (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,starttime integer,elapsetime integer,startcount integer,suspendtime integer,s string)");
		sqlitedatabase.execSQL("CREATE TABLE if not exists requests (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,requesturl string)");
	}

}
