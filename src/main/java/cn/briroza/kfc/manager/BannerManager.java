package cn.briroza.kfc.manager;

import android.content.Context;

import cn.briroza.kfc.io.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Remembers which banners the user has opened, so the list leaves them out.
 */
public class BannerManager {
    private static final String KEY_READ_BANNER_IDS = "key_read_banner_ids";
    private static final String SEPARATOR = ",";
    private static BannerManager mIns;
    private final Context mContext;

    public static synchronized BannerManager getIns(Context context) {
        if (mIns == null) {
            mIns = new BannerManager(context.getApplicationContext());
        }
        return mIns;
    }

    private BannerManager(Context context) {
        mContext = context;
    }

    public synchronized List<String> getAllReadBannerId() {
        String ids = PreferenceManager.getInstance(mContext).getString(KEY_READ_BANNER_IDS, "");
        List<String> result = new ArrayList<String>();
        if (ids.length() > 0) {
            result.addAll(Arrays.asList(ids.split(SEPARATOR)));
        }
        return result;
    }

    public synchronized void updateReadBannerId(String id) {
        if (id == null || id.length() == 0) {
            return;
        }
        List<String> ids = getAllReadBannerId();
        if (!ids.contains(id)) {
            ids.add(id);
            StringBuilder sb = new StringBuilder();
            for (String s : ids) {
                if (sb.length() > 0) {
                    sb.append(SEPARATOR);
                }
                sb.append(s);
            }
            PreferenceManager.getInstance(mContext).putString(KEY_READ_BANNER_IDS, sb.toString());
        }
    }
}
