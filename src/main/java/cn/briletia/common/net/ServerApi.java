package cn.briletia.common.net;

/**
 * One call of a server: its host part ("http://host") and its path ("/a/b"). getUrl() joins them.
 */
public class ServerApi {
    private final String mHost;
    private final String mApi;

    public ServerApi(String host, String api) {
        mHost = host;
        mApi = api;
    }

    public String getHost() {
        return mHost;
    }

    public String getApi() {
        return mApi;
    }

    public String getUrl() {
        return mHost + mApi;
    }

    @Override
    public String toString() {
        return getUrl();
    }
}
