// Stand-in for an RxConfig node: reads config values from SharedPreferences.
package com.rxconfig.app;

import android.content.SharedPreferences;

public class RxConfigNode
{
    private final SharedPreferences preferences;

    RxConfigNode(SharedPreferences preferences)
    {
        this.preferences = preferences;
    }

    /** The stored string, or null when the key is absent. */
    public String getEString(String key)
    {
        return preferences.getString(key, null);
    }

    public boolean getBool(String key, boolean defaultValue)
    {
        return preferences.getBoolean(key, defaultValue);
    }
}
