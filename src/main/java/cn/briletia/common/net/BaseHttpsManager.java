package cn.briletia.common.net;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Keeps the application context for the network helpers of this library, and sends request
 * params: GET and DELETE carry every param in the URL, POST and PUT send the body the param builds
 * to the plain URL.
 */
public class BaseHttpsManager {
    private static final int TIMEOUT = 20 * 1000;
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static HttpResp execute(HttpRequestParam param) throws IOException {
        HttpUriRequest request;
        switch (param.getHttpMethod()) {
        case HttpRequestParam.METHOD_POST:
            request = withBody(new HttpPost(param.getUrl()), param);
            break;
        case HttpRequestParam.METHOD_PUT:
            request = withBody(new HttpPut(param.getUrl()), param);
            break;
        case HttpRequestParam.METHOD_DELETE:
            request = new HttpDelete(param.toUrlWithParam(true));
            break;
        default:
            request = new HttpGet(param.toUrlWithParam(true));
            break;
        }
        for (NameValuePair h : param.getHeaders()) {
            request.setHeader(h.getName(), h.getValue());
        }
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        HttpClient client = new DefaultHttpClient(params);
        try {
            HttpResponse response = client.execute(request);
            HttpEntity entity = response.getEntity();
            String body = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
            return new HttpResp(response.getStatusLine().getStatusCode(), body);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    private static HttpUriRequest withBody(HttpEntityEnclosingRequestBase request, HttpRequestParam param)
            throws IOException {
        request.setEntity(param.buildEntity());
        return request;
    }
}
