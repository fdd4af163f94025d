package cn.briroza.kfc.io;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store. A string may be given a lifetime, after which it reads as the
 * default.
 */
public class PreferenceManager {
    private static final String PREFS = "kfc_prefs";
    private static final String EXPIRY_SUFFIX = "#expires";
    private final SharedPreferences mPrefs;

    public static PreferenceManager getInstance(Context context) {
        return new PreferenceManager(context.getApplicationContext());
    }

    private PreferenceManager(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        long expires = mPrefs.getLong(key + EXPIRY_SUFFIX, 0);
        if (expires > 0 && System.currentTimeMillis() > expires) {
            return defValue;
        }
        return mPrefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).remove(key + EXPIRY_SUFFIX).commit();
    }

    public void putString(String key, String value, long periodMillis) {
        mPrefs.edit().putString(key, value).putLong(key + EXPIRY_SUFFIX, System.currentTimeMillis() + periodMillis).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).commit();
    }
}
