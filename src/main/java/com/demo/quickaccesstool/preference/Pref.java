package com.demo.quickaccesstool.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved switches and calendar settings, by key, in one SharedPreferences file. An unset
 * boolean reads false and an unset string reads "".
 */
public class Pref {

    private static final String PREF_NAME = "quick_access_tool";

    private SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBooleanValue(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public void setBooleanValue(Context context, String key, boolean value) {
        // apply() writes to disk in the background; a read in this process right after it already
        // sees the new value.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public String getSomeStringValue(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public void setSomeStringValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
