package com.startapp.build;

import android.app.Activity;

/**
 * Stand-in for an ad SDK's start-up call, which is not rebuilt here: it does nothing.
 */
public class Wallpaper {

    public static void Init(Activity activity) {
    }
}
