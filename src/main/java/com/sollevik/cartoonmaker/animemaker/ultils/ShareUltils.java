/*
 * Keeps one lazily created instance over the app's private preferences file, named after the
 * package, holding a single lock flag that reads true until openLock writes false.
 */
package com.sollevik.cartoonmaker.animemaker.ultils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollevik.cartoonmaker.animemaker.App;

public class ShareUltils {
    private static ShareUltils Intance;
    SharedPreferences preferences = App.seft().getSharedPreferences(App.seft().getPackageName(), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();

    public static ShareUltils getIntance() {
        if (Intance == null) {
            Intance = new ShareUltils();
        }
        return Intance;
    }

    public boolean getLock() {
        return preferences.getBoolean("lock", true);
    }

    public void openLock() {
        // commit writes synchronously on the calling thread.
        editor.putBoolean("lock", false).commit();
    }
}
