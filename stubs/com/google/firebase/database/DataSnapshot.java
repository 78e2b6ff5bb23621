// Stand-in for com.google.firebase.database.DataSnapshot (firebase-database, not served): the
// value stored at one key of the tree; a node's children come in key order (integer keys first,
// by number, then the others as strings), and getValue(Class) fills a bean from a node.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        Object at = value;
        String last = key;
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            at = at instanceof Map ? ((Map<?, ?>) at).get(part) : null;
            last = part;
        }
        return new DataSnapshot(last, at);
    }

    public Object getValue() {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> sorted = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            Object child = new DataSnapshot((String) e.getKey(), e.getValue()).getValue();
            if (child != null) {
                sorted.put((String) e.getKey(), child);
            }
        }
        return sorted.isEmpty() ? null : sorted;
    }

    public <T> T getValue(Class<T> valueType) {
        Object plain = getValue();
        if (plain == null || valueType.isInstance(plain)) {
            return valueType.cast(plain);
        }
        if (!(plain instanceof Map)) {
            throw new IllegalArgumentException("Can't convert " + plain.getClass().getName() + " to " + valueType.getName());
        }
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) plain).entrySet()) {
                set(bean, (String) e.getKey(), e.getValue());
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't convert to " + valueType.getName() + ": " + e);
        }
    }

    private static void set(Object bean, String name, Object v) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method m : bean.getClass().getMethods()) {
            if (m.getName().equals(setter) && m.getParameterTypes().length == 1) {
                m.invoke(bean, convert(v, m.getParameterTypes()[0]));
                return;
            }
        }
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(bean, convert(v, f.getType()));
                return;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
    }

    private static Object convert(Object v, Class<?> type) {
        if (type == String.class) {
            return String.valueOf(v);
        }
        if ((type == int.class || type == Integer.class) && v instanceof Number) {
            return ((Number) v).intValue();
        }
        if ((type == long.class || type == Long.class) && v instanceof Number) {
            return ((Number) v).longValue();
        }
        if ((type == double.class || type == Double.class) && v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        return v;
    }

    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            boolean na = a.matches("-?\\d{1,9}");
            boolean nb = b.matches("-?\\d{1,9}");
            if (na && nb) {
                return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
            }
            return na ? -1 : nb ? 1 : a.compareTo(b);
        }
    };
}
