package io.vov.vitamio;

import android.app.Activity;

/**
 * Stand-in for the Vitamio library's native-library check: a small replacement written from this
 * app's callers. The stand-in player needs no native libraries, so they are always present.
 */
public class LibsChecker {

    public static boolean checkVitamioLibs(Activity activity) {
        return true;
    }
}
