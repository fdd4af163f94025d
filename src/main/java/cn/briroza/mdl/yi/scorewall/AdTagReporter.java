/*
 * Background job that sends the comma-separated ad ids built by ScoreAdListSDK.getAdList to
 * AdService.logAction as action 6, off the calling thread.
 */
package cn.briroza.mdl.yi.scorewall;

import cn.briroza.mdl.yi.sdk.ad.AdService;

class AdTagReporter
  implements Runnable
{
  private final StringBuffer tagBuffer;
  final ScoreAdListSDK sdk;

  AdTagReporter(ScoreAdListSDK paramScoreAdListSDK, StringBuffer paramStringBuffer)
  {
    this.sdk = paramScoreAdListSDK;
    this.tagBuffer = paramStringBuffer;
  }

  public void run()
  {
    AdService.logAction(ScoreAdListSDK.instance.getContext(), 6, 0, 0, 0, this.tagBuffer.toString());
  }
}
