package cn.briletia.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Text values kept by name in the library's own preferences file.
 */
public class PreferenceHelper {
    private static final String PREFS = "briletia_prefs";
    private static PreferenceHelper sHelper;
    private final SharedPreferences mPrefs;

    public static synchronized PreferenceHelper getHelper(Context context) {
        if (sHelper == null) {
            sHelper = new PreferenceHelper(context.getApplicationContext());
        }
        return sHelper;
    }

    private PreferenceHelper(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored text, or null when none is stored. */
    public String readPreference(String name) {
        return mPrefs.getString(name, null);
    }

    public void writePreference(String name, String value) {
        mPrefs.edit().putString(name, value).commit();
    }

    public void removePreference(String name) {
        mPrefs.edit().remove(name).commit();
    }
}
