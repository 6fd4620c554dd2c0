package com.lornetro.yurahyaseenurdu;

/**
 * While the recitation plays, moves the highlight along with it.
 */
class HighlightRunnable implements Runnable {
    private final SurahActivity activity;

    HighlightRunnable(SurahActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateHighlight();
        // Reposts every 100 ms only while playing. After a pause or the end, the loop stops and
        // must be posted again.
        if (activity.mediaPlayer.isPlaying()) {
            activity.handler.postDelayed(this, 100);
        }
    }
}
