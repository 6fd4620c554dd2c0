package com.lornetro.yurahyaseenurdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lornetro.e.IabHelper;
import com.lornetro.urduyasin.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

/** Drives the app as a device would: launches, follows started activities, waits for background work. */
final class AppDriver {
    /** The recitation's length that the host's decoder reports: it runs on past the first reciter's end entry. */
    static final int RECITATION_MS = 805000;

    private AppDriver() {
    }

    static void tellRecitationLength() {
        // Every player source reports RECITATION_MS and a 0 ms preparation delay. Call this before
        // a screen prepares its player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(RECITATION_MS, 0));
    }

    static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent());
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that {@code from} started last, launched; after the splash, waits out its delay. */
    static Activity follow(Activity from) {
        // Checks once before waiting, then polls up to 5 s in 50 ms steps. That covers the
        // splash's delay.
        Intent next = shadowOf(from).getNextStartedActivity();
        for (int waited = 0; next == null && waited < 5000; waited += 50) {
            pause(50);
            idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("no activity started by " + from, next);
        try {
            // asSubclass throws if the intent names a class that is not an activity.
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the Surah screen's background load has filled the list. */
    static SurahActivity loaded(SurahActivity surah) {
        // Waits up to 10 s in 20 ms steps. Returns even if the bar is still visible, so callers
        // must check.
        for (int waited = 0; surah.progressBar.getVisibility() == View.VISIBLE && waited < 10000; waited += 20) {
            pause(20);
            idle();
        }
        return surah;
    }

    /** Buys the ad removal through the remove-ads screen, with the store stand-in told to answer paid. */
    static void buyAdFree() {
        // Reset in finally, so a failing click still leaves later purchases unpaid.
        IabHelper.setPurchasesPaid(true);
        try {
            RemoveAdsActivity removeAds = launch(RemoveAdsActivity.class);
            // Lets billing setup answer so the upgrade button is clickable before the click.
            idle();
            click(removeAds, R.id.btnUpgrade);
        } finally {
            IabHelper.setPurchasesPaid(false);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted before returning.
        idle();
    }

    /** Clicks the view whose tag is this number, as a finger would. */
    static Activity clickTag(Activity activity, String tag) {
        // Tags are compared with equals, so the tag must be the String. A missing tag throws a
        // NullPointerException.
        activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
        idle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view that shows this text, as a finger would. */
    static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Matching is case-insensitive and by containment. Exactly one match is required, so an
        // ambiguous text fails instead of clicking the wrong view.
        assertEquals("views showing " + text, 1, found.size());
        found.get(0).performClick();
        idle();
    }

    private static void pause(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
