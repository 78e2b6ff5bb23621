// Helper of the stand-ins (no library of its own): opens their data files, firebase-data.json,
// storage/<name> and beacons.txt, from the class path or else from the stubs/ folder of the
// working directory (the worktree root when tests run), and turns JSON into plain Java values.
package stubdata;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubFiles {
    private StubFiles() {
    }

    /** The file's stream, or null when it is in neither place. */
    public static InputStream open(String name) throws IOException {
        InputStream in = StubFiles.class.getClassLoader().getResourceAsStream(name);
        File file = new File("stubs", name);
        if (in == null && file.isFile()) {
            in = new FileInputStream(file);
        }
        return in;
    }

    public static byte[] read(String name) throws IOException {
        InputStream in = open(name);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** The named object of firebase-data.json as nested Maps, Lists, Strings, Longs, Doubles and Booleans. */
    public static Map<String, Object> firebaseData(String section) {
        try {
            byte[] bytes = read("firebase-data.json");
            JSONObject object = bytes == null ? null : new JSONObject(new String(bytes, "UTF-8")).optJSONObject(section);
            return object == null ? new LinkedHashMap<String, Object>() : toMap(object);
        } catch (Exception e) {
            throw new IllegalStateException("firebase-data.json", e);
        }
    }

    private static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(object.opt(key)));
        }
        return map;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(toValue(((JSONArray) value).opt(i)));
            }
            return list;
        }
        if (value instanceof Integer) {
            return Long.valueOf((Integer) value);
        }
        return value == JSONObject.NULL ? null : value;
    }
}
