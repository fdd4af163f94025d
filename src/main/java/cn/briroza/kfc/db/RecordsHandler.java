/*
 * Keeps a single JGetDetailListResp in the "records" table. update stores it in row _id 1 as a
 * string produced by the base class's convertJsonToBase64. getDetailsList reads that same row
 * back, decodes it with convertBase64ToJson and copies each JDetail into a new list.
 */
package cn.briroza.kfc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.briroza.kfc.net.response.JGetDetailListResp;

import java.util.ArrayList;

public class RecordsHandler extends BaseDBHandler {

	/**
	 * CREATE_SQL is built only from string constants, so it is a compile-time constant and is
	 * already set here even though it is declared below.
	 */
	public static DBProperties.TableInfo TABLE_INFO = new DBProperties.TableInfo("KFC", "records", RecordsHandler.CREATE_SQL);

	private static final String TABLE_NAME = "records";
	private static final String TAG = "RecordsHandler";

	public static final String CREATE_SQL = 
			"CREATE TABLE " + TABLE_NAME + " "
					+ "(_id INTEGER PRIMARY KEY, last_update_time LONG NOT NULL ,data TEXT )                                                                     "
							+"";

	private static final String DATA = "data";




	public RecordsHandler(Context context) {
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
	 * Each call hands _id 1 to the base class replace, so every update aims at the same row. Any
	 * exception is printed and swallowed, and the caller gets no failure signal.
	 */
	public void update(JGetDetailListResp records) {
		try {
			ContentValues values = new ContentValues();
			values.put("_id", "1");
			values.put(DATA, this.convertJsonToBase64(records));
			this.replace(values);    			
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}

	public ArrayList<JGetDetailListResp.JDetail> getDetailsList() {
		String sql = "select data from records where _id =  ?";
		Cursor c = null;
		String colContent = null;
		try {
			SQLiteDatabase db = mHelper.getReadableDatabase();
			c = db.rawQuery(sql, new String[]{"1"});
			// Only the first row is read. With no row, colContent stays null and that null is what
			// gets decoded below.
			if( c.moveToNext() ){
				colContent = c.getString(0);
			}
		} catch (Exception e) {
			Log.e(TAG, "Failed In Readdata", e );
		} finally {
			if( c != null ) {
				c.close();
				c = null;
			}
		}

		JGetDetailListResp details = (JGetDetailListResp) this.convertBase64ToJson(JGetDetailListResp.class, colContent);
		ArrayList<JGetDetailListResp.JDetail> res = new ArrayList<JGetDetailListResp.JDetail>();
		// The result is never null: a missing row, a read error or a failed decode all give an
		// empty list.
		if(details!=null){
			for(JGetDetailListResp.JDetail perdetail:details){
				res.add(perdetail);
			}
		}
		return res;
	}
}
