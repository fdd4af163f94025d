/*
 * Stand-in for the map SDK's geocoder. A reverse query asks the map service's stand-in
 * (stubs/server, host restapi.amap.example) for the address nearest the point and answers on the
 * main thread: rCode 0 with the address, else an error code (27 for a network failure, 32 when
 * no place lies within the query's radius).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GeocodeSearch {
    static final String SERVICE = "http://restapi.amap.example/v3/geocode/regeo";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = null;
                int code;
                try {
                    URL url = new URL(SERVICE + "?location=" + query.getPoint().getLongitude() + ","
                            + query.getPoint().getLatitude() + "&radius=" + query.getRadius());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    in.close();
                    JSONObject json = new JSONObject(out.toString("UTF-8"));
                    String address = json.optString("formatted_address", null);
                    code = address == null ? 32 : 0;
                    if (address != null) result = new RegeocodeResult(query, new RegeocodeAddress(address));
                } catch (Exception e) {
                    code = 27;
                }
                final RegeocodeResult r = result;
                final int c = code;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) mListener.onRegeocodeSearched(r, c);
                    }
                });
            }
        }).start();
    }
}
