/*
 * Singleton holding one int, the chosen environment ordinal, in the private "sapi_domain"
 * preferences; it reads 0 until something is saved.
 */
package com.baidu.bgbedu.sapi;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the sign-in environment (a Domain ordinal) chosen on the account page. */
public class DomainConfig {

    private static DomainConfig instance;
    private final SharedPreferences prefs;

    private DomainConfig(Context context) {
        prefs = context.getSharedPreferences("sapi_domain", Context.MODE_PRIVATE);
    }

    public static synchronized DomainConfig getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so the singleton does not hold the first caller's
            // activity.
            instance = new DomainConfig(context.getApplicationContext());
        }
        return instance;
    }

    public void setDomain(int domain) {
        // apply writes to disk in the background, but getDomain sees the new value at once.
        prefs.edit().putInt("domain", domain).apply();
    }

    public int getDomain() {
        return prefs.getInt("domain", 0);
    }
}
