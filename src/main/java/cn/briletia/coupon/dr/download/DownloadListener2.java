/*
 * DownloadTask reports through these callbacks: a progress Bundle, a finished file with its URL,
 * or a failed URL.
 */
package cn.briletia.coupon.dr.download;

import android.os.Bundle;

import java.io.File;

interface DownloadListener2 {
    void onProgress(Bundle bundle);

    void onComplete(File file, String url);

    void onFailed(String url);
}
