/*
 * Background job that loads the current page of ads (page tag 0, image style 1) and posts handler
 * message 4 when the shared buffer is non-empty.
 */
package cn.briroza.mdl.yi.scorewall;

import android.os.Message;

class AdListLoader
  implements Runnable
{
  final ScoreAdListSDK sdk;

  AdListLoader(ScoreAdListSDK sdk)
  {
    this.sdk = sdk;
  }

  public void run()
  {
    this.sdk.adListFromServer(this.sdk.context, ScoreAdListSDK.instance.pageNumber, 0, 1);
    if ((this.sdk.bufInfos != null) && (this.sdk.bufInfos.size() > 0) && (this.sdk.mHandler != null))
	{
		Message msg = new Message();
		msg.what = 4;
		this.sdk.mHandler.sendMessage(msg);
	}
      
  }
}
