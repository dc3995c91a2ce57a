/*
 * Keeps a logged-in flag and two strings in one private preferences file so the session outlives
 * the process. createLoginSession writes all three, isLoggedIn and getUserDetails read them back,
 * and logoutUser wipes the file before opening the login screen. Every instance opens the same
 * file, so a session written through one instance is seen by all others.
 */
package com.gardavex.lannet.gardavex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the login session in SharedPreferences. The callers pass the password as "name" and read
 * it back from "name" to log in again.
 */
public class SessionManager {
    private static final String PREF_NAME = "gardavexPref";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";

    SharedPreferences pref;
    Context _context;

    public SessionManager(Context context) {
        _context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String name, String email) {
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so an isLoggedIn call right after this returns true.
        pref.edit()
                .putBoolean(IS_LOGIN, true)
                .putString(KEY_NAME, name)
                .putString(KEY_EMAIL, email)
                .apply();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // A missing key is stored as a null value, not left out, so both keys are always present
        // in the returned map.
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        return user;
    }

    /**
     * Clears the session and opens the login screen.
     */
    public void logoutUser() {
        pref.edit().clear().apply();
        Intent i = new Intent(_context, LoginActivity.class);
        // NEW_TASK is needed when the stored context is not an activity, since only an activity
        // can start another without it; CLEAR_TOP drops any screens above an existing login
        // screen.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }
}
