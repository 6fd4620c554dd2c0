package com.lornetro.yurahyaseenurdu;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lornetro.prefs.LanguagePrefs;

/**
 * Ends the splash: the first-launch language choice on a first launch, else the home screen.
 */
class SplashHandler extends Handler {
    private final SplashActivity splash;

    SplashHandler(SplashActivity splash) {
        // Bound to the main looper, so handleMessage runs on the UI thread whatever thread built
        // it.
        super(Looper.getMainLooper());
        this.splash = splash;
    }

    @Override
    public void handleMessage(Message msg) {
        // First launch is read when the message arrives, not when the splash started.
        Class<?> next = new LanguagePrefs(splash).isFirstLaunch() ? InitialLanguageActivity.class : HomeActivity.class;
        splash.startActivity(new Intent(splash, next));
        splash.finish();
    }
}
