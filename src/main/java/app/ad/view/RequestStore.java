/*
 * Keeps request URLs in the requests table with no duplicates, through one process-wide instance
 * that shares BaseDao's database field. Every public method is synchronized on that instance.
 * addUrl and deleteUrl open a writable database, wrap the change in a transaction and close it
 * afterwards.
 */
package app.ad.view;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class RequestStore extends BaseDao{

	private String tag = getClass().getSimpleName();

	private static RequestStore instance = null;

	private RequestStore(Context context){
		super(context);
	}

	/**
	 * The first caller's Context is kept; Contexts passed on later calls are ignored.
	 */
	public static RequestStore getInstance(Context context){
		if(instance == null){
			instance = new RequestStore(context);
		}
		return instance;
	}



	/**
	 * Returns each stored URL in cursor order: an empty list when the table has no rows, and null
	 * when the query returns no cursor.
	 */
	public synchronized List getAllUrls(){

		List datas = new ArrayList();

		String sql = "select * from requests";

		Cursor cursor = super.query(sql, new String[0]);

		if(cursor != null){
			LogUtil.verbose("getAllData", "getAllData="+cursor.getCount());
			
			while(cursor.moveToNext()){
				
				LogUtil.verbose(tag, "the data is not null");
				String url = cursor.getString(cursor
						.getColumnIndex("requesturl"));
				LogUtil.verbose(tag, "the url is---" + url);
				datas.add(cursor.getString(cursor
						.getColumnIndex("requesturl")));
			}
			LogUtil.verbose(tag, "datas=" + datas.size());
			
			super.closeCursor(cursor);
		}else{
			return null;
		}
		return datas;
	}

	public synchronized void addUrl(String url){

		try {
			// hasUrl returns true for null or blank URLs and on query errors, so those are never
			// inserted.
			boolean isExist= hasUrl(url);

			LogUtil.debug(tag, "add data,the data exist:" + isExist);

			if (!isExist) {
				database = helper.getWritableDatabase();
				database.beginTransaction();
				ContentValues values = new ContentValues();
				values.put("requesturl", url);
				long result = database.insert("requests", null,
						values);

				database.setTransactionSuccessful();
				database.endTransaction();

				LogUtil.debug(tag, "add data result is:" + result);

			}
		} catch (Exception e) {

			LogUtil.logException(e);
		} finally {

			try {

				if (database != null) {

					database.close();
				}
			} catch (Exception e) {

				LogUtil.logException(e);
			}
		}
	}

	public synchronized boolean hasUrl(String url){

		// Starts true, so blank input and exceptions both read as "already present".
		boolean isExist= true;
		Cursor cursor = null;

		if(url != null && !"".equals(url.trim())){

			try {

				database = helper.getWritableDatabase();
				String sql = "select * from requests where requesturl=?";

				cursor = super.query(sql, new String[] { url });
				if (cursor != null) {

					// A match is found once moveToNext reaches a row; with no rows the code falls
					// through and sets isExist to false.
					boolean isLast = cursor.isLast();
					LogUtil.debug(tag, "islast :" + isLast);

					if (isLast) {
						return isExist;

					} else {

						if (cursor.moveToNext()) {
							LogUtil.debug(tag, "next :true");
							return isExist;

						}
					}
				}

				isExist = false;

			} catch (Exception e) {

				LogUtil.logException(e);
			}finally{

				if(cursor != null){
					super.closeCursor(cursor);
				}
				if(database !=null){
					database.close();
				}
			}

		}else{
			LogUtil.info(tag, "the url is null ... so can't add data");
		}
		return isExist;
	}


	/**
	 * Removes every row whose requesturl equals url; the number removed is only logged.
	 */
	public synchronized void deleteUrl(String url){


		try{
			database = helper.getWritableDatabase();
			database.beginTransaction();
			int result = database.delete("requests", "requesturl=?", new String[]{url});

			database.setTransactionSuccessful();
			database.endTransaction();
			database.close();

			LogUtil.debug(tag, "delete data result is:" + result);
		}catch(Exception e){

			LogUtil.logException(e);
		}
	}

}
