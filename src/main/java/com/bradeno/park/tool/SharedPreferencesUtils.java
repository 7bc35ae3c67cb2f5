/*
 * Saves and loads one object per class as Gson JSON in the private share_objects file, keyed by
 * the fully qualified class name. Each getInstance call builds a new wrapper over that same file,
 * so separate instances see the same data.
 */
package com.bradeno.park.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 以类名为键，把对象以JSON保存到SharedPreferences
 */
public class SharedPreferencesUtils {

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private SharedPreferencesUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("share_objects", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils getInstance(Context context) {
        return new SharedPreferencesUtils(context);
    }

    public void putObjectToShare(Object object) {
        // The key is the runtime class, so a subclass instance is stored under the subclass name.
        // commit writes synchronously, and a later save of the same class replaces the earlier
        // one.
        preferences.edit().putString(object.getClass().getName(), gson.toJson(object)).commit();
    }

    public <T> T getObjectFromShare(Class<T> clazz) {
        // Returns null when nothing was saved for this class, so callers must handle a missing
        // object.
        String json = preferences.getString(clazz.getName(), null);
        return json == null ? null : gson.fromJson(json, clazz);
    }

    public void clearShare(Class<?> clazz) {
        preferences.edit().remove(clazz.getName()).commit();
    }
}
