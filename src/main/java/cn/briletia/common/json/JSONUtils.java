package cn.briletia.common.json;

import cn.briletia.common.exception.JSONParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;

/**
 * Reads JSON text into beans: a key sets the field of the same name (static and transient fields
 * are left alone), nested objects and arrays are read into the field's own type, numbers and text
 * are converted to the field's type. Keys without a field are ignored.
 */
public class JSONUtils {

    @SuppressWarnings("unchecked")
    public static <T> T parseJSONToObject(Class<T> klass, String json) throws JSONParseException {
        if (json == null) {
            throw new JSONParseException("no JSON text");
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            if (value == JSONObject.NULL) {
                return null;
            }
            return (T) convert(klass, value);
        } catch (JSONException e) {
            throw new JSONParseException("bad JSON for " + klass.getSimpleName(), e);
        } catch (JSONParseException e) {
            throw e;
        } catch (Exception e) {
            throw new JSONParseException("can't read " + klass.getSimpleName(), e);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object convert(Class<?> type, Object value) throws Exception {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return value.toString();
        }
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(value.toString().trim());
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : textToLong(value.toString().trim());
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString().trim());
        }
        if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString().trim());
        }
        if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            if (value instanceof Number) {
                return ((Number) value).intValue() != 0;
            }
            String s = value.toString().trim();
            return "true".equalsIgnoreCase(s) || (!s.isEmpty() && !"0".equals(s) && !"false".equalsIgnoreCase(s));
        }
        if (type.isArray()) {
            JSONArray arr = asArray(type, value);
            Class<?> item = type.getComponentType();
            Object out = Array.newInstance(item, arr.length());
            for (int i = 0; i < arr.length(); i++) {
                Object v = convert(item, arr.get(i));
                if (v != null) {
                    Array.set(out, i, v);
                }
            }
            return out;
        }
        if (JSONArrayBean.class.isAssignableFrom(type)) {
            JSONArray arr = asArray(type, value);
            JSONArrayBean bean = (JSONArrayBean) newInstance(type);
            Class<?> item = bean.getGenericClass();
            for (int i = 0; i < arr.length(); i++) {
                bean.add((JSONBean) convert(item, arr.get(i)));
            }
            return bean;
        }
        if (!(value instanceof JSONObject)) {
            throw new JSONParseException(type.getSimpleName() + " needs an object, got " + value);
        }
        JSONObject obj = (JSONObject) value;
        Object bean = newInstance(type);
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Field f = findField(type, key);
            if (f == null) {
                continue;
            }
            Object v = convert(f.getType(), obj.get(key));
            if (v != null) {
                f.set(bean, v);
            }
        }
        return bean;
    }

    private static long textToLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(s);
        }
    }

    private static JSONArray asArray(Class<?> type, Object value) throws JSONParseException {
        if (!(value instanceof JSONArray)) {
            throw new JSONParseException(type.getSimpleName() + " needs an array, got " + value);
        }
        return (JSONArray) value;
    }

    private static Object newInstance(Class<?> type) throws Exception {
        java.lang.reflect.Constructor<?> c = type.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || Modifier.isFinal(mod)) {
                    return null;
                }
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
