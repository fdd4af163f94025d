package cn.briroza.kfc.task;

import android.content.Context;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.JGetAdvertResp;

/**
 * Result is 1 when getAdvert() returns a reply, and -1 when it returns none or throws.
 * getResult() stays null until a successful fetch.
 */
public class GetAdvertStateTask extends HandlerMessageTask {

	private JGetAdvertResp mResult;

	
	public GetAdvertStateTask(Context context) {
		super(context);
	}

	@Override
	protected Object doInBackground(Void... arg0) {
		Integer result = 1;
		try {
			mResult = GetResponse.getAdvert();
			
			result = mResult != null ? 1 : -1;
		}catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}
	
	public JGetAdvertResp getResult(){
		return mResult;
	}

}
