/*
 * Holds only the toast and cancels it when run; the activity argument is accepted but not stored,
 * and RepeatOffHider inherits this.
 */
package com.lornetro.yurahyaseenurdu;

import android.widget.Toast;

/**
 * Cancels the "Repeat ON" toast.
 */
class RepeatOnHider implements Runnable {
    private final Toast toast;

    RepeatOnHider(SurahActivity activity, Toast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.cancel();
    }
}
