/*
 * Stores a list of strings as rows of the package_info table, one string per row, each with an
 * autoincrement id. insert writes a whole list inside one transaction. queryAllPackageInfo reads
 * every stored string back. There is no per-row lookup or update, and deleteAll and delete come
 * from BaseDBHandler.
 */
package cn.briroza.kfc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PackageInfoHandler extends BaseDBHandler {

    private static final String TABLE_NAME = "package_info";
    private static final String _DATA = "data";
    private static final String _ID = "_id";

    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME
            + "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT  ," + " "
            + _DATA + " TEXT )                                                                     ";

    public static DBProperties.TableInfo TABLE_INFO = new DBProperties.TableInfo(
            DBProperties.DB_NAME_COUPON, TABLE_NAME, CREATE_SQL);

    public PackageInfoHandler(Context context) {
        super(context);
    }

    public long insert(List<String> packageNames) {
        long result = -1;
        // A null or empty list writes nothing and returns -1.
        if (packageNames == null || packageNames.size() == 0)
            return result;
        try {
            SQLiteDatabase db = getDatabase();
            // Wrapping all inserts in one transaction makes them commit together at the end,
            // instead of once per row.
            db.beginTransaction();
            for (String info : packageNames) {
                ContentValues values = new ContentValues();
                values.put(_DATA, info);
                // db.insert returns -1 for a failed row instead of throwing. result keeps only the
                // last row's value. For example, the list [a, b] in a table that never held rows
                // returns 2.
                result = db.insert(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            result = -1;
            Log.w(TAG, e.getMessage());
        }
        return result;
    }

    public List<String> queryAllPackageInfo() {
        SQLiteDatabase db = getDatabase();
        List<String> infos = new ArrayList<String>();
        Cursor c = null;
        try {
            // No ORDER BY is used, so the order of the rows is not fixed. Any failure is swallowed
            // and the strings read so far are returned. The list is never null.
            c = db.rawQuery("select * from " + TABLE_NAME, null);
            while (c.moveToNext()) {
                String data = c.getString(c.getColumnIndex(_DATA));
                infos.add(data);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return infos;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;

    }

    @Override
    protected DBProperties.TableInfo getTableInfo() {
        return TABLE_INFO;
    }
}
