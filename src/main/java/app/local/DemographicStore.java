/*
 * Stores non-empty string attributes in a private preferences file through a lazily created
 * singleton and exports them all as one JSON object.
 */
package app.local;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DemographicStore {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private static volatile DemographicStore instance;

    private DemographicStore(Context ctx) {
        prefs = ctx.getSharedPreferences("LocalDemograhpicDAO", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Double-checked locking on the volatile field builds a single instance; the context is used
     * only on the first call and ignored after that.
     */
    public static DemographicStore getInstance(Context ctx) {
        if (instance == null) {
            synchronized (DemographicStore.class) {
                if (instance == null) instance = new DemographicStore(ctx);
            }
        }
        return instance;
    }

    public JSONObject toJson(Context context) {
        JSONObject result = new JSONObject();

        // Reads through the given context instead of the cached prefs; both name the same file.
        SharedPreferences getPrefs = context.getSharedPreferences("LocalDemograhpicDAO", Context.MODE_PRIVATE);

        Map<String, String> all = (Map<String, String>)getPrefs.getAll();

        try {
            for (Map.Entry<String, String> e : all.entrySet()) {
                String v = (String)e.getValue();
                result.put(e.getKey(), v);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the partial result is dropped and an empty object is returned.
            result = new JSONObject();
        }

        return result;
    }


    public void putValue(String n, String v) {
        // Null or empty values are skipped, so an existing key cannot be cleared through this
        // method.
        if (v == null) return;
        try {
            if(v.equals("")){
                return;
            }
            editor.putString(n, v);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
