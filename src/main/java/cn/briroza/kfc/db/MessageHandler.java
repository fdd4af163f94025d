package cn.briroza.kfc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import cn.briroza.kfc.net.response.JGetMessageResp;

/**
 * Messages are kept by their server msg_id. Removing one only sets deleted to 1, so the row stays.
 */
public class MessageHandler extends BaseDBHandler {

    private static String TAG = "MessageHandler";

    public static final String TABLE_NAME = "message";

    private static final String _ID = "_id";
    private static final String _TIME = "time";
    private static final String _TITLE = "subject";
    private static final String _CONTENT = "content";
    private static final String _IMAGE_URL = "image_url";
    private static final String _JUMP = "share_url";
    private static final String _TYPE = "type";

    private static final String _DELETED = "deleted";
    private static final String _UNREAD = "unread";

    public static final String SYSTEM = "system";

    // 创建表
    public static final String CREATE_SQL = "CREATE TABLE "
            + TABLE_NAME
            + " ("
            + _ID
            + " INTEGER PRIMARY KEY, "
            + _TIME + " LONG, " + _TITLE + " TEXT, " + _CONTENT + " TEXT, "
            + _IMAGE_URL + " TEXT, " + _TYPE + " INTEGER, " +
            _DELETED + " INTEGER, " + _UNREAD + " SHORT, " + _JUMP + " TEXT );           ";

    public static DBProperties.TableInfo TABLE_INFO = new DBProperties.TableInfo(
            DBProperties.DB_NAME_COUPON,
            MessageHandler.TABLE_NAME,
            MessageHandler.CREATE_SQL);

    public MessageHandler(Context context) {
        super(context);
    }

    @Override
    protected DBProperties.TableInfo getTableInfo() {
        return TABLE_INFO;
    }

    /**
     * Counts only rows not marked deleted.
     */
    @Override
    public int getCount() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        SQLiteStatement statement = db
                .compileStatement("select count(*) from " + getTableName()
                        + " where deleted =0");
        long result = statement.simpleQueryForLong();
        statement.close();
        return (int) result;
    }

    public long getMaxId() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        SQLiteStatement statement = db.compileStatement("select max(" + _ID
                + ") from " + getTableName());
        long result = 0;
        try {
            result = statement.simpleQueryForLong();
            statement.close();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Excludes deleted rows, highest _id first. The caller must close the cursor.
     */
    public Cursor queryAll() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        String sql = "select * from " + TABLE_NAME
                + " where deleted =0  order by _id desc ";
        Cursor result = db.rawQuery(sql, null);
        return result;
    }

    /**
     * Includes deleted rows, so insert() sees removed messages as present.
     */
    public Cursor queryById(long id) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        String sql = "select * from " + TABLE_NAME
                + " where _id = ?  order by _id desc ";
        Cursor result = db.rawQuery(sql, new String[] { "" + id });
        return result;
    }

    /**
     * true stores 1 and false stores 0.
     */
    public void updateUnreadById(long id, boolean result) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        String sql = "update " + TABLE_NAME + " set unread = ? where _id = ? ";
        db.execSQL(sql, new Object[] { result ? 1 : 0, id });

    }

    /**
     * A soft delete: the row remains and queryById still finds it.
     */
    public void removeMessageById(long id) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        String sql = "update " + TABLE_NAME
                + " set  deleted = 1 where _id = ?";
        db.execSQL(sql, new Object[] { id });
    }

    /**
     * Reads the cursor's current row. The unread and deleted flags are not copied.
     */
    public static JGetMessageResp makeMessage(Cursor c) {
        JGetMessageResp m = new JGetMessageResp();
        m.msg_id = c.getLong(c.getColumnIndex(_ID));
        m.content = c.getString(c.getColumnIndex(_CONTENT));
        m.title = c.getString(c.getColumnIndex(_TITLE));
        m.time = c.getString(c.getColumnIndex(_TIME));
        m.img_url = c.getString(c.getColumnIndex(_IMAGE_URL));
        m.jump = c.getString(c.getColumnIndex(_JUMP));
        m.type = c.getInt(c.getColumnIndex(_TYPE));
        return m;
    }

    public static boolean isUnread(Cursor c) {
        return c.getShort(c.getColumnIndex(_UNREAD)) != 0;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    public int getUnreadCount() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        SQLiteStatement statement = db
                .compileStatement("select count(*) from " + getTableName()
                        + " where unread = 1 and deleted =0 ");
        long result = statement.simpleQueryForLong();
        statement.close();
        return (int) result;
    }

    /**
     * Returns 1 when that msg_id is already stored, including a removed one. Otherwise it returns
     * the new row id, or -1 on failure.
     */
    public long insert(JGetMessageResp message) {
        long id = message.msg_id;
        Cursor c = queryById(id);
        long result;
        if (c.moveToNext()) {
            result = 1;
        } else {
            String time = message.time;
            String title = message.title;
            String content = message.content;
            String imageUrl = message.img_url;
            String jumpUrl = message.jump;
            int type = message.type;
            try {
                SQLiteDatabase db = mHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(_ID, id);
                values.put(_TIME, time);
                values.put(_TITLE, title);
                values.put(_CONTENT, content);
                // New messages start unread and not deleted.
                values.put(_UNREAD, 1);
                values.put(_IMAGE_URL, imageUrl);
                values.put(_JUMP, jumpUrl);
                values.put(_TYPE, type);
                values.put(_DELETED, 0);
                result = db.insert(TABLE_NAME, "", values);
            } catch (Exception e) {
                Log.w(TAG, e.getMessage());
                result = -1;
            }
        }
        return result;
    }
}
