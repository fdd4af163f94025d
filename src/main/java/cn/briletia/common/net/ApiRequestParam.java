/*
 * Builds request URLs and parameters for a ServerApi, either as a JSON body sent with a JSON
 * Content-Type header or as name/value pairs. Both forms take the full URL or only the API part of
 * the ServerApi, then append the parameter string. When no ServerApi is held they use the
 * inherited URL builder instead. getParam returns the object itself, so callers can pass it on as
 * a plain HttpRequestParam.
 */
package cn.briletia.common.net;

import cn.briletia.common.util.StringUtils;

public interface ApiRequestParam {
    ServerApi getServerApi();
    String toUrlWithParam(boolean includeOptionalParams, boolean withoutHost);
    HttpRequestParam getParam();

    public class ApiJsonParam extends HttpRequestParam.StringRequestParam implements ApiRequestParam {
        private ServerApi mServerApi;
        public ApiJsonParam(ServerApi server) {
            // The server must be non-null, since its URL is read here before being stored.
            super(server.getUrl());
            addHeader("Content-Type", "application/json");
            mServerApi = server;
        }

        @Override
        public ServerApi getServerApi() {
            return mServerApi;
        }

        @Override
        public String toUrlWithParam(boolean includeOptionalParam, boolean withoutHost) {
            String result;
            if(mServerApi == null)
                result = toUrlWithParam(includeOptionalParam);
            else {
                if(withoutHost)
                    result = mServerApi.getApi();
                else
                    result = mServerApi.getUrl();
                String param = getParamStr(includeOptionalParam);
                // An empty parameter string leaves the base unchanged, so no bare trailing '?' is
                // added.
                if(!StringUtils.isEmpty(param)) {
                    // For example, base "/user?id=1" with "a=2" gives "/user?id=1&a=2", while base
                    // "/user" gives "/user?a=2".
                    if(result.indexOf('?') >= 0)
                        result = result + "&" + param;
                    else
                        result = result + "?" + param;
                }
            }
            return result;
        }

        @Override
        public HttpRequestParam getParam() {
            return this;
        }
    }

    public class ApiNVPairParam extends HttpRequestParam.NVPairRequestParam implements ApiRequestParam {
        private ServerApi mServerApi;
        public ApiNVPairParam(ServerApi server) {
            // As in the JSON form, the server must be non-null here.
            super(server.getUrl());
            mServerApi = server;
        }

        @Override
        public ServerApi getServerApi() {
            return mServerApi;
        }

        @Override
        public String toUrlWithParam(boolean includeOptionalParam, boolean useApiOnly) {
            String result;
            if(mServerApi == null)
                result = toUrlWithParam(includeOptionalParam);
            else {
                // This flag works like withoutHost in the JSON form: true takes only the API part,
                // false the full URL.
                if(useApiOnly)
                    result = mServerApi.getApi();
                else
                    result = mServerApi.getUrl();
                String param = getParamStr(includeOptionalParam);
                if(!StringUtils.isEmpty(param)) {
                    if(result.indexOf('?') >= 0)
                        result = result + "&" + param;
                    else
                        result = result + "?" + param;
                }
            }
            return result;
        }

        @Override
        public HttpRequestParam getParam() {
            return this;
        }
    }
}
