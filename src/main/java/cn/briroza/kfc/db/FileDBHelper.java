package cn.briroza.kfc.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.util.List;

/**
 * A database kept as a file in the given folder (on the shared storage) instead of the app's own
 * storage. Like ContextDBHelper, it creates and upgrades every table registered for its name.
 */
public class FileDBHelper extends SQLiteOpenHelper implements DBHelper {

    private static final String TAG = "FileDBHelper";
    private final String mDBName;

    public FileDBHelper(Context context, String dbName, int dbVersion, File folder) {
        super(context, new File(folder, dbName).getAbsolutePath(), null, dbVersion);
        mDBName = dbName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        List<DBProperties.TableInfo> infos = DBProperties.getTableInfos(mDBName);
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
        List<DBProperties.TableInfo> infos = DBProperties.getTableInfos(mDBName);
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
