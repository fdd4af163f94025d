/*
 * Asks the server for messages, passing the highest id in the local message database, and keeps
 * the reply for getResult().
 */
package cn.briroza.kfc.task;

import android.content.Context;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briroza.kfc.db.MessageHandler;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.JGetMessageResp;
import cn.briroza.kfc.net.response.JMessageList;

import java.util.List;

public class GetMessageListTask extends HandlerMessageTask {

	private MessageHandler mHandler;
	private JMessageList mResult;
	
	public GetMessageListTask(Context context) {
		super(context);
		mHandler = new MessageHandler(context);
	}

	@Override
	protected Object doInBackground(Void... arg0) {
		Integer result = 1;
		try {
			long max_id = mHandler.getMaxId();
			// A negative max id is sent as 0.
			if(max_id < 0){
				max_id = 0;
			}
			mResult = GetResponse.getMessage(max_id);
			
			// The result is 1 even when getMessage returns null; only an exception gives -1.
			result = 1;
		}catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}
	
	public List<JGetMessageResp> getResult(){
		return mResult;
	}

}
