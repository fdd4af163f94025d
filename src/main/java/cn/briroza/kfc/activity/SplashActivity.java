/*
 * Shows a splash screen, then opens the guide on the first launch of each app version name or the
 * main screen otherwise. On a first launch it also fetches the advert state and saves it as
 * "show_ad". run sets the per-version flag before leaving, so the guide appears only once per
 * version.
 */
package cn.briroza.kfc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.briletia.common.asynctask.HandlerMessageTask;
import cn.briletia.common.util.PackageUtils;
import cn.briroza.kfc.R;
import cn.briroza.kfc.io.PreferenceManager;
import cn.briroza.kfc.task.GetAdvertStateTask;

import com.bravanex.sdk.BravaNexCustom;

public class SplashActivity extends BaseActivity implements Runnable, HandlerMessageTask.Callback {
    private Handler mHandler = new Handler();
    private boolean mUsed;
    public final static String KEY_BEEN_USED = "been_used";
    private GetAdvertStateTask mTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String version = ""+ PackageUtils.getVersionName(this);
        // The key is the version name followed by "been_used", so a new version name shows the
        // guide again; "" plus a null name gives the text "null".
        mUsed = PreferenceManager.getInstance(this).getBoolean(version + KEY_BEEN_USED, false);
        BravaNexCustom.init(this, false);
        if (!mUsed) {
            mTask = new GetAdvertStateTask(this);
            mTask.setCallback(this);
            mTask.execute();
            // A first launch waits 3000 ms, giving the advert-state task time to answer, against
            // 2500 ms for a later launch.
            mHandler.postDelayed(this, 3000);
        } else {
            mHandler.postDelayed(this, 2500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending run keeps a destroyed splash from starting the next screen.
        mHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        String version = ""+ PackageUtils.getVersionName(this);
        // The flag is written before navigation, so the next launch goes straight to MainActivity.
        PreferenceManager.getInstance(this).putBoolean(version+ KEY_BEEN_USED, true);
        if (!mUsed) {
            startActivity(new Intent(this, GuideActivity.class));
        }else {
            startActivity(new Intent(this,MainActivity.class));
        }
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void onSuccess(HandlerMessageTask task, Object t) {
        PreferenceManager.getInstance(this).putBoolean("show_ad", mTask
                .getResult().show_ad);
    }

    @Override
    public void onFail(HandlerMessageTask task, Object t) {
        // A failed advert query turns adverts off rather than leaving an earlier value in place.
        PreferenceManager.getInstance(this).putBoolean("show_ad", false);
    }

}
