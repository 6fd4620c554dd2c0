/*
 * Runs loadSettings on a background thread. Then, on the main thread, it fills the list, prepares
 * the player, hides the progress bar and calibration button, and clears fromSettings.
 */
package com.lornetro.yurahyaseenurdu;

import android.os.AsyncTask;
import android.view.View;

/**
 * Reads the settings in the background, then fills the list and prepares the recitation.
 */
class LoadAyahsTask extends AsyncTask<String, Void, Void> {
    private final SurahActivity activity;

    LoadAyahsTask(SurahActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        // Runs off the main thread, so loadSettings must not touch views.
        activity.loadSettings();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.loadAyahList();
        activity.prepareMedia();
        activity.progressBar.setVisibility(View.GONE);
        activity.calibrationButton.setVisibility(View.GONE);
        activity.fromSettings = false;
    }
}
