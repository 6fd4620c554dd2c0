package com.lornetro.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The purchase state: ad-free once the remove-ads purchase has set it, false until then.
 */
public class AdFreeChecker {
    private final SharedPreferences prefs;

    public AdFreeChecker(Context context) {
        prefs = context.getSharedPreferences("purchase_prefs", Context.MODE_PRIVATE);
    }

    public boolean isAdFree() {
        // False when nothing is stored, so a cleared prefs file shows ads again.
        return prefs.getBoolean("adFree", false);
    }

    public void setAdFree(boolean adFree) {
        // apply() writes to disk in the background. Readers of the same prefs see the value at
        // once.
        prefs.edit().putBoolean("adFree", adFree).apply();
    }
}
