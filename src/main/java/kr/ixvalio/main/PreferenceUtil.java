package kr.ixvalio.main;

import android.content.Context;

/**
 * Keeps the GCM registration id together with the app version it was obtained under, in the
 * default shared preferences.
 */
public class PreferenceUtil extends BasePreferenceUtil {

    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";

    private static PreferenceUtil _instance = null;

    public static synchronized PreferenceUtil instance(Context context) {
        if (_instance == null) {
            _instance = new PreferenceUtil(context.getApplicationContext());
        }
        return _instance;
    }

    protected PreferenceUtil(Context context) {
        super(context);
    }

    public String regId() {
        return get(PROPERTY_REG_ID);
    }

    public void putRedId(String regId) {
        put(PROPERTY_REG_ID, regId);
    }

    public int appVersion() {
        return get(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
    }

    public void putAppVersion(int appVersion) {
        put(PROPERTY_APP_VERSION, appVersion);
    }
}
