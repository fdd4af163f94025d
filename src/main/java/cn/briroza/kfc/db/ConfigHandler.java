/*
 * Keeps the latest sign-in, basic config, news feed and money responses in a single row of the
 * profile table, with _id 1. Each response sits in its own TEXT column as Base64 of its
 * Java-serialized form. updateAll inserts that row when the table is empty and otherwise updates
 * each column separately. Each get method reads one column back and deserializes it. Each write
 * also sets last_update_time from NTPTime.
 */
package cn.briroza.kfc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.briletia.common.util.NTPTime;
import cn.briroza.kfc.net.response.JGetBasicConfigResp;
import cn.briroza.kfc.net.response.JGetNewsFeedResp;
import cn.briroza.kfc.net.response.JGetSigninResp;
import cn.briroza.kfc.net.response.JGetUserMoneyResp;

public class ConfigHandler extends BaseDBHandler {

    public static final String TAG = "ProfileHandler";
    public static final String TABLE_NAME = "profile";
    private static final String SIGNIN = "signin";
    private static final String BASIC = "basic";
    private static final String NEWS = "news";
    private static final String MONEY = "money";

    // 创建表
    public static final String CREATE_SQL = "CREATE TABLE "
            + TABLE_NAME
            + " (" + _ID + " INTEGER PRIMARY KEY, " + _LAST_UPDATE_TIME
            + " LONG NOT NULL ," + SIGNIN + " TEXT, " + BASIC + " TEXT, "
            + MONEY + " TEXT, " +

            NEWS + " TEXT )                                                                     ";

    public static DBProperties.TableInfo TABLE_INFO = new DBProperties.TableInfo(
            DBProperties.DB_NAME_COUPON,
            "profile", CREATE_SQL);

    public ConfigHandler(Context context) {
        super(context);
    }

    @Override
    protected DBProperties.TableInfo getTableInfo() {
        return TABLE_INFO;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Each argument may be null. On the first insert, a null is stored as an encoded null
     * reference. On later calls, a null leaves that column unchanged.
     */
    public void updateAll(JGetSigninResp sign, JGetBasicConfigResp basic,
            JGetNewsFeedResp news, JGetUserMoneyResp money) {
        try {
            // The single UPDATE methods touch only _id 1 and change nothing when no row exists.
            // That is why the row is created first through replace when the table is empty.
            if (getCount() == 0) {
                ContentValues values = new ContentValues();
                // The fixed id 1 is the row that every UPDATE and read in this class addresses.
                values.put(_ID, "1");
                values.put(SIGNIN, convertJsonToBase64(sign));
                values.put(BASIC, convertJsonToBase64(basic));
                values.put(NEWS, convertJsonToBase64(news));
                values.put(MONEY, convertJsonToBase64(money));
                replace(values);

            } else {
                // These are four separate statements, each with its own timestamp, not one
                // transaction. If one throws, it is printed inside that method and the others
                // still run.
                updateSign(sign);
                updateNews(news);
                updateBasic(basic);
                updateMoney(money);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The update methods share one pattern. A null response is skipped, the column and
     * last_update_time are set for _id 1, and failures are printed. No result is reported, and
     * nothing happens if getDatabase returns null.
     */
    public void updateSign(JGetSigninResp sign) {
        if (sign != null) {
            try {

                String sql = " update profile set signin = ? , last_update_time =?  where _id = ?";
                SQLiteDatabase db = getDatabase();
                if (db != null) {
                    db.execSQL(
                            sql,
                            new Object[] { convertJsonToBase64(sign),
                                    Long.valueOf(NTPTime.currentTimeMillis()),
                                    Integer.valueOf(1) });
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateBasic(JGetBasicConfigResp basic) {

        if (basic != null) {
            try {

                String sql = " update profile set basic = ? , last_update_time =?  where _id = ?";
                SQLiteDatabase db = getDatabase();
                if (db != null) {
                    db.execSQL(
                            sql,
                            new Object[] { convertJsonToBase64(basic),
                                    Long.valueOf(NTPTime.currentTimeMillis()),
                                    Integer.valueOf(1) });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateNews(JGetNewsFeedResp news) {
        if (news != null) {
            try {

                String sql = " update profile set news = ? , last_update_time =?  where _id = ?";
                SQLiteDatabase db = getDatabase();
                if (db != null) {
                    db.execSQL(
                            sql,
                            new Object[] { convertJsonToBase64(news),
                                    Long.valueOf(NTPTime.currentTimeMillis()),
                                    Integer.valueOf(1) });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateMoney(JGetUserMoneyResp money) {
        if (money != null) {
            try {

                String sql = " update profile set money = ? , last_update_time =?  where _id = ?";
                SQLiteDatabase db = getDatabase();
                if (db != null) {
                    db.execSQL(
                            sql,
                            new Object[] { convertJsonToBase64(money),
                                    Long.valueOf(NTPTime.currentTimeMillis()),
                                    Integer.valueOf(1) });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * col is joined into the SQL text. Only this class's column constants are passed in. Returns
     * null when the row is missing, when the column holds NULL, or when the query fails. Any
     * failure is logged with the column name.
     */
    private String getColContent(String col) {
        String colContent = null;
        String sql = "select " + col + " from profile where _id =  ?";
        Cursor c = null;
        SQLiteDatabase db;
        try {
            db = mHelper.getReadableDatabase();
            c = db.rawQuery(sql, new String[] { "1" });
            if (c.moveToNext()) {
                colContent = c.getString(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed In Read" + col, e);
        } finally {
            if (c != null)
                c.close();
        }
        return colContent;
    }

    /**
     * Returns null when nothing was stored, when decoding fails, or when a null response was
     * stored. The same holds for the other getters.
     */
    public JGetSigninResp getSignIn() {
        String data = getColContent(SIGNIN);
        return (JGetSigninResp) convertBase64ToJson(JGetSigninResp.class, data);
    }

    public JGetBasicConfigResp getBasic() {
        String data = getColContent(BASIC);
        return (JGetBasicConfigResp) convertBase64ToJson(
                JGetBasicConfigResp.class, data);
    }

    public JGetNewsFeedResp getNews() {
        String data = getColContent(NEWS);
        return (JGetNewsFeedResp) convertBase64ToJson(JGetNewsFeedResp.class,
                data);
    }

    public JGetUserMoneyResp getMoney() {
        String data = getColContent(MONEY);
        return (JGetUserMoneyResp) convertBase64ToJson(JGetUserMoneyResp.class,
                data);
    }

}
