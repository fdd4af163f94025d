package com.bravanex.sdk;

import android.app.Service;

import com.bravanex.sdk.service.DownloadService;

public final class DownloadCheckTask implements Runnable {
    private static final byte[] DATA = {};
    private DownloadService downloadService;
    private final String packageName;
    private final Service service;
    private final AdInfo params;

    public DownloadCheckTask(DownloadService downloadService, String packageName, DownloadService service, AdInfo adInfo) {
        this.downloadService = downloadService;
        this.packageName = packageName;
        this.service = service;
        this.params = adInfo;
    }

    @Override
    public final void run() {
        try {
            String sb = new StringBuilder(String.valueOf(this.packageName)).append(new String(new byte[]{(byte) (DATA == null ? 4 : 58)}, 0)).toString();
            String firstMatch = SdkConstants.firstMatch;
            if (sb == null ? firstMatch == null : sb.equals(firstMatch)) {
                AdHelper.handleServiceEvent(this.service, this.params, true, true);
                return;
            }
            String sb2 = new StringBuilder(String.valueOf(this.packageName)).append(new String(new byte[]{(byte) (DATA != null ? 58 : 4)}, 0)).toString();
            String secondMatch = SdkConstants.secondMatch;
            if (sb2 == null ? secondMatch == null : sb2.equals(secondMatch)) {
                AdHelper.handleServiceEvent(this.service, this.params, true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
