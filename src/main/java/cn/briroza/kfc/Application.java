/*
 * Application subclass whose onCreate passes every app process to AppInitializer.initApp; it also
 * holds the preference keys written there.
 */
package cn.briroza.kfc;

public class Application extends android.app.Application {

    public static final String PREF_KEY_LATEST_VERSION = "PREF_KEY_LATEST_VERSION";
    public static final String PREF_KEY_LATEST_DEVICE  = "PREF_KEY_LATEST_DEVICE";

    @Override
    public void onCreate() {
        super.onCreate();

        AppInitializer.initApp(this);
    }

}
