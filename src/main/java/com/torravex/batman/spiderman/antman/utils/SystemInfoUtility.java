package com.torravex.batman.spiderman.antman.utils;

import android.os.Build;

public class SystemInfoUtility {

    /**
     * True from KitKat on, where the immersive full-screen flags exist.
     */
    public static boolean isAboveKITKAT() {
        // API level 19 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
