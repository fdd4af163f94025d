/*
 * SQLiteOpenHelper for a database kept in the app's default database location. It builds and
 * rebuilds the database from the tables registered in DBProperties under the same name.
 */
package cn.briroza.kfc.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.List;

public class ContextDBHelper extends SQLiteOpenHelper implements DBHelper {

    private String mDBName;

    private static final String TAG = "ContextDBHelper";

    public ContextDBHelper(Context context, String dbName, int dbVersion) {
        super(context, dbName, null, dbVersion);
        mDBName = dbName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs each registered create statement for this database. A failing statement is logged,
        // and the remaining tables are still created.
        List<DBProperties.TableInfo> infos = DBProperties.getTableInfos(this
                .getDatabaseName());
        for (DBProperties.TableInfo t : infos) {
            try {
                db.execSQL(t.createSql);
            } catch (SQLException e) {
                Log.e(TAG, "", e);
            }
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // When the version rises, every registered table of this database is dropped and recreated
        // empty. Stored rows are discarded, not migrated.
        List<DBProperties.TableInfo> infos = DBProperties.getTableInfos(this
                .getDatabaseName());
        for (DBProperties.TableInfo t : infos) {
            try {
                db.execSQL("DROP TABLE IF EXISTS " + t.tableName);
            } catch (SQLException e) {
                Log.w(TAG, "", e);
            }
        }

        onCreate(db);

    }

    @Override
    public String getDatabaseName() {
        return mDBName;
    }

}
