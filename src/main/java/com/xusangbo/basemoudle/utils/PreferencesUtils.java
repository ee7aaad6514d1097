/*
 * Every value lives in the one private preferences file named qianshi. Writes use apply, which
 * updates memory at once and saves to disk in the background. Missing strings read as null and
 * missing booleans as false.
 */
package com.xusangbo.basemoudle.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** The app's settings store; beans are kept as serialized Base64 text. */
public class PreferencesUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("qianshi", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putBean(Context context, String key, Object bean) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // The bean must be Serializable; any write failure is rethrown as
            // IllegalArgumentException, and then nothing is stored.
            out.writeObject(bean);
            out.close();
            putString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Object getBean(Context context, String key) {
        String text = getString(context, key);
        if (text == null) {
            return null;
        }
        try {
            // Returns null for a missing key and also for any decode or deserialization failure,
            // such as stored text whose class no longer matches.
            return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
