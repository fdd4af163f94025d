/*
 * Handles the results of URL requests made through AdRequestManager: a failure is retried with a
 * higher count, and a successful body is parsed into an AdInfo and passed back to the manager. Set
 * context and actionType before use, since they start as null and 0.
 */
package app.ad.view;

import android.content.Context;

import org.json.JSONException;

class RequestCallback implements RequestListener{

	private Context context;
	private int actionType;
	
	RequestCallback(){
		context = null;
		actionType = 0;
	}
	public void setActionType(int actionType) {

		this.actionType = actionType;
	}


	public void setContext(Context context) {

		this.context = context;
	}
	@Override
	public void requestFailed(int backType, int requestTime,String url, Object result, String adid) {

		LogUtil.info(AdRequestManager.TAG, "requestFailed() -- the reqNum is:"+requestTime+"the url is:"+url+"; the obj is:"+result+";  the adid is:"+adid);
		AdRequestManager.postMessage("url地址已请求失败,已请求" + requestTime + "次");
		// Retries while requestTime is below 3. A failure reported at 1 retries as 2, one at 2
		// retries as 3, and a failure at 3 stops.
		if(requestTime < 3){
			AdRequestManager.requestUrl(context,this,url,adid,requestTime+1,false);
		}
	}

	@Override
	public void requestSuccess(Object result, String adid, Object istest) {

		LogUtil.debug(AdRequestManager.TAG, "requestSuccess() -- the obj is:"+result+";  the adid is:"+adid);
		AdRequestManager.postMessage("url地址已请求成功");
		if (result != null) {

			final String content = String.valueOf(result);

			LogUtil.debug(AdRequestManager.TAG, "requestSuccess() -- the content is:"+content);

			// If parsing throws, bean stays null and is still passed to handleResponse.
			AdInfo bean = null;
			try {
				bean = JsonUtil.parseAdInfo(content);

			} catch (JSONException e) {

				e.printStackTrace();
			}

			AdRequestManager.handleResponse(context, bean);
			AdRequestManager.setUrl(context);
			// Only action 10009 triggers a follow-up loadAppOffer; any other value does nothing
			// more.
			switch (actionType) {

			case 10009:
				AdRequestManager.loadAppOffer(context);
				break;
			
			}
		}
	}
}
