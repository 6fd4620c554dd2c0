package com.lornetro.yurahyaseenurdu;

import android.widget.Toast;

/**
 * Cancels the "Repeat OFF" toast, as RepeatOnHider does the other.
 */
class RepeatOffHider extends RepeatOnHider {

    RepeatOffHider(SurahActivity activity, Toast toast) {
        // Behaves exactly as RepeatOnHider. The activity argument is not kept.
        super(activity, toast);
    }
}
