/*
 * Base class for table handlers that share one SQLite database per name. Each subclass supplies a
 * DBProperties.TableInfo. The constructor uses it to choose a helper that keeps the file either in
 * a folder from FileUtil or in the app's own database area. Generic operations then act on the
 * subclass's table: a replace that stamps last_update_time, a row count, the largest timestamp,
 * and deletes. Static and protected helpers turn Thrift objects and serialized JSONBean objects
 * into Base64 text and back, which is how structured values fit in TEXT columns.
 */
package cn.briroza.kfc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import cn.briletia.common.file.FileUtil;
import cn.briletia.common.json.JSONBean;
import cn.briletia.common.util.NTPTime;
import cn.briroza.kfc.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Iterator;

import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;

/**
 * 
 * 所有数据库操作的基类
 * 
 */
public abstract class BaseDBHandler {

    public static final String _ID = "_id";
    public static final String _LAST_UPDATE_TIME = "last_update_time";
    public static final String _DATA = "data";
    protected static final String TAG = "BaseDBHandler";

    protected Context mContext;
    protected DBHelper mHelper;

    public static final String ROOT_PATH = "cn.briroza.kfc";
    public static final String DB_FOLDER_PATH = ROOT_PATH + "/dbs";

    /**
     * getTableInfo is called here, during super construction, before any subclass instance field
     * is set. Subclasses must therefore return a value that is ready without them, as the static
     * TABLE_INFO fields are. storeInSdcard is read only once, here.
     */
    public BaseDBHandler(Context context) {
        mContext = context;
        DBProperties.TableInfo info = getTableInfo();
        if (info.storeInSdcard) {
            File folder = FileUtil.getFolder(context, DB_FOLDER_PATH, true);
            mHelper = new FileDBHelper(context, this.getDBName(),
                    DBProperties.DB_VERSION, folder);
        } else {
            mHelper = new ContextDBHelper(context, this.getDBName(),
                    DBProperties.DB_VERSION);
        }
    }

    /**
     * The database name, table name and storage location all come from this value. It must not be
     * null.
     */
    protected abstract DBProperties.TableInfo getTableInfo();

    protected String getTableName() {
        return getTableInfo().tableName;
    }

    protected String getDBName() {
        return getTableInfo().dbName;
    }

    /**
     * 
     * 调用SQL replace操作
     * 
     * @param values
     *            作为replace操作的参数
     */
    public void replace(ContentValues values) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // This mutates the caller's ContentValues. It also satisfies tables that declare
        // last_update_time NOT NULL.
        values.put("last_update_time", Long.valueOf(NTPTime.currentTimeMillis()));
        db.replace(getTableName(), "", values);
    }

    public long getMaxLastUpdateTime() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        SQLiteStatement statement = db.compileStatement("select max("
                + _LAST_UPDATE_TIME + ") from " + getTableName());
        long result = statement.simpleQueryForLong();
        statement.close();
        return result;
    }

    public void deleteAll() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        SQLiteStatement stmt = db.compileStatement("delete from "
                + getTableName());
        stmt.execute();
        stmt.close();
    }

    public void delete(Collection<Integer> ids) {
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // Each id gets its own DELETE, and they do not share a transaction. If one throws, it
            // is logged and the remaining ids are skipped. Earlier deletions stay.
            Iterator<Integer> it = ids.iterator();
            while (it.hasNext()) {
                Integer id = it.next();
                String where = _ID + " = ?";
                String args[] = { "" + id };
                db.delete(this.getTableName(), where, args);
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * 获取当前数据库对应表的记录数
     * 
     * @return
     */
    public int getCount() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        SQLiteStatement statement = db.compileStatement("select count(*) from "
                + getTableName());
        long result = statement.simpleQueryForLong();
        statement.close();
        // The long count is narrowed to int.
        return (int) result;
    }

    public void close() {
        mHelper.close();

    }

    /**
     * 对Thrift生成的对象进行解序列化
     * 
     * @param klass
     * @param c
     * 
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T extends TBase> T makeTBase(Class<T> klass, Cursor c) {
        // The Cursor must already be on a row. Only the data column of that row is read.
        if (c == null) {
            return null;
        }
        String data = c.getString(c.getColumnIndex(_DATA));
        return (T) makeTBase(klass, data);
    }

    @SuppressWarnings("unchecked")
    public static <T extends TBase> T makeTBase(Class<T> klass, String data) {
        if (data == null) {
            return null;
        }
        TDeserializer dSerializer = new TDeserializer();
        byte[] bytedata = Base64.decodeBase64(data.getBytes());
        T result = null;
        // Needs an accessible no-argument constructor. If creating the instance fails, null is
        // returned without logging.
        try {
            result = klass.newInstance();
        } catch (Exception e1) {
            return result;
        }
        // If deserialization fails, the error is logged and the freshly created instance is still
        // returned, possibly partly filled.
        try {
            dSerializer.deserialize(result, bytedata);
        } catch (TException e) {
            Log.e(TAG, "", e);
        }
        return result;
    }

    /**
     * Counterpart of makeTBase(klass, String). It gives Base64 text of the Thrift bytes, or null
     * when serialization throws.
     */
    public static String converToString(TBase response) {
        TSerializer td = new TSerializer();
        byte[] data;
        String result = null;
        try {
            data = td.serialize(response);
        } catch (TException e) {
            return null;
        }

        result = new String(Base64.encodeBase64(data));
        return result;
    }

    protected String convertJsonToBase64(JSONBean object) {
        String result = null;

        ByteArrayOutputStream toByte = new ByteArrayOutputStream();

        try {
            // Uses standard Java serialization. A null object is written as a serialized null
            // reference, so it still yields a string that decodes back to null. Exceptions are
            // swallowed, and whatever bytes were written are still encoded.
            ObjectOutputStream oos = new ObjectOutputStream(toByte);
            oos.writeObject(object);
        } catch (Exception e) {

        }
        result = Base64.encodeBase64String(toByte
                .toByteArray());
        return result;
    }

    protected JSONBean convertBase64ToJson(
            Class<? extends JSONBean> resClass, String data) {
        JSONBean result = null;
        // Returns null when either argument is null or when decoding fails. resClass is only
        // null-checked, so the returned object is whatever class was stored, and callers cast it.
        if (data == null || resClass == null) {
        } else {
            byte[] base64Bytes = Base64.decodeBase64(data);
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        base64Bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                result = (JSONBean) ois.readObject();
            } catch (Exception e) {
            }
        }
        return result;
    }

    public SQLiteDatabase getDatabase() {
        // Gives the writable database, or null only when no helper exists.
        return mHelper == null ? null : mHelper.getWritableDatabase();
    }
}
