package cn.briletia.common.net;

/**
 * A server's reply: its status code and its body as text.
 */
public class HttpResp {
    public int mStatusCode;
    public String mBodyContent;

    public HttpResp(int statusCode, String bodyContent) {
        mStatusCode = statusCode;
        mBodyContent = bodyContent;
    }

    @Override
    public String toString() {
        return "HttpResp [" + mStatusCode + "] " + mBodyContent;
    }
}
