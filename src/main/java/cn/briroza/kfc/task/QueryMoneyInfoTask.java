/*
 * Fetches the user's money info. When a reply arrives, it is stored through
 * GlobalConfig.updateCachedMoney and the result is 1; otherwise the result is -1.
 */
package cn.briroza.kfc.task;

import android.content.Context;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.exception.CustomException;
import cn.briroza.kfc.net.GetResponse;
import cn.briroza.kfc.net.response.JGetUserMoneyResp;
import cn.briroza.kfc.util.GlobalConfig;

public class QueryMoneyInfoTask extends HandlerMessageTask {
   
    private Context mContext;
    
    public QueryMoneyInfoTask(Context context) {
        super(context);
        mContext = context;
    }
    
    @Override
    protected Object doInBackground(Void... arg0) {
        try {
        	JGetUserMoneyResp userMoney = GetResponse.getUserMoney();
            if (userMoney != null) {
                GlobalConfig.getIns(mContext).updateCachedMoney(userMoney);
                return 1;
            }
        }
        catch (CustomException e) {
            e.printStackTrace();
        }
        return -1;
    }

}
