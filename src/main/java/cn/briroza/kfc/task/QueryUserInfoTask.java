/*
 * Fetches sign-in data, caches it through GlobalConfig.updateCachedUserInfo, and keeps it for
 * getResult(). The result is 1 when data arrives, and -1 for a null reply or a CustomException.
 */
package cn.briroza.kfc.task;

import android.content.Context;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.exception.CustomException;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.JGetSigninResp;
import cn.briroza.kfc.util.GlobalConfig;

public class QueryUserInfoTask extends HandlerMessageTask {
   
    private Context mContext;
    
    private JGetSigninResp sign;
    
    public QueryUserInfoTask(Context context) {
        super(context);
        mContext = context;
        setShowProgessDialog(false);
    }
    
    @Override
    protected Object doInBackground(Void... arg0) {
        try {
        	sign = GetResponse.getSignIn();
        	if (sign != null) {
	        	GlobalConfig.getIns(mContext).updateCachedUserInfo(sign);
	            return 1;
        	}
        }
        catch (CustomException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * Returns null when the fetch gave nothing or threw a CustomException.
     */
    public JGetSigninResp getResult(){
    	return sign;
    }
    
}
