/*
 * Wraps one private preferences file named by the caller. setObject and getObject must agree on
 * the kind of value: a serialised object read with String.class comes back as its Base64 text, and
 * a plain string read with another class fails to null.
 */
package com.ralsarex.xzs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Strings are kept as they are; any other object is kept serialised, in Base64.
 */
public class SharedPreferencesUtils {

    private SharedPreferences sp;

    public SharedPreferencesUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setObject(String key, Object object) {
        // A null also goes through putString, so a later getObject answers null for the key.
        if (object == null || object instanceof String) {
            sp.edit().putString(key, (String) object).commit();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            // commit writes synchronously. A serialisation failure, such as a
            // NotSerializableException, is only printed and leaves the stored value unchanged.
            sp.edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Class<T> clazz) {
        String value = sp.getString(key, null);
        if (value == null || clazz == String.class) {
            return (T) value;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            // The class argument is not checked against what is read. A mismatch surfaces as a
            // ClassCastException where the caller uses the result.
            return (T) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
