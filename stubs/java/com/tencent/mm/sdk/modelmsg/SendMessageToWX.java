/*
 * Stand-in for the WeChat open SDK (no WeChat app here). Sending a message to a chat or the timeline.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public boolean checkArgs() {
            return message != null && message.mediaObject != null && message.mediaObject.checkArgs();
        }
    }

    public static class Resp extends BaseResp {
    }
}
