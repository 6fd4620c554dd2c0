/*
 * Pauses playback when the phone rings or a call is picked up, and sets the screen's play state
 * and button to match. An idle call state leaves playback paused.
 */
package com.lornetro.yurahyaseenurdu;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.lornetro.urduyasin.R;

/**
 * A ringing or answered call pauses the recitation.
 */
class PhoneListener extends PhoneStateListener {
    private final SurahActivity activity;

    PhoneListener(SurahActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // The null check covers a call that arrives before the player exists.
            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.pause();
                activity.playState = 0;
                activity.playButton.setImageResource(R.drawable.play_btn);
            }
        }
    }
}
