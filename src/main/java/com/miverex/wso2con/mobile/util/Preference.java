/*
 * Writes and clears keys in the app's single private preferences file, the same file where
 * IdentityProxy keeps the access token.
 */
package com.miverex.wso2con.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Access to the app's preferences file.
 */
public class Preference {

    public static final String PREFERENCES_FILE = "com.miverex.wso2con.mobile";

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_FILE,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit blocks until the write is saved.
        editor.commit();
    }

    public static void clearPreferences(Context context) {
        // Removes every key, the access token included.
        context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
