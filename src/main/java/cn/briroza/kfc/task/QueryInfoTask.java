/*
 * Refreshes four pieces of account state in one background pass and hands them together to
 * GlobalConfig.updateAll.
 */
package cn.briroza.kfc.task;

import android.content.Context;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.JGetBasicConfigResp;
import cn.briroza.kfc.net.response.JGetNewsFeedResp;
import cn.briroza.kfc.net.response.JGetSigninResp;
import cn.briroza.kfc.net.response.JGetUserMoneyResp;
import cn.briroza.kfc.util.GlobalConfig;

public class QueryInfoTask extends HandlerMessageTask {
	private Context mContext;
    public QueryInfoTask(Context context) {
        super(context);
        mContext = context;
        setShowProgessDialog(false);
    }
    
    @Override
    protected Object doInBackground(Void... arg0) {
        Integer result = 1;
        try {
        	
        	// Sign-in data comes from the GlobalConfig cache when present and from the network
        	// only otherwise. The other three values are always fetched.
        	JGetSigninResp localCachedSign = GlobalConfig.getIns(mContext).getCachedSignIn();
        	if (localCachedSign==null) {
            	localCachedSign = GetResponse.getSignIn();
            }
        	
            JGetBasicConfigResp cfg = GetResponse.getBasicConfig();
        	
            JGetUserMoneyResp localCachedMoney = GetResponse.getUserMoney();
            
            JGetNewsFeedResp localCachedMessage = GetResponse.getNewsFeed();
            
            // Any of the four may be null here. An exception in any fetch skips this update
            // entirely.
            GlobalConfig.getIns(mContext).updateAll(localCachedSign, cfg, localCachedMessage, localCachedMoney);
        	
           
        	// The result is -1 only when all four values are null or a fetch throws; a single
        	// non-null value gives 1.
        	if (localCachedSign==null&&cfg==null&&localCachedMoney==null&&localCachedMessage==null) {
				result = -1;
			}else{
			    result = 1;
			}
			
        }
        catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }
    
}
