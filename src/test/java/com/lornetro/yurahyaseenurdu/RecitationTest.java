/*
 * Drives SurahActivity under Robolectric to check that the highlighted row follows the playing
 * recitation, and how taps, Stop, a change of settings, the end of the recitation and a ringing
 * call act on the player. Each test starts from openSurah, which gives a set-up and loaded Surah
 * screen. Simulated time passes only when listen idles the main looper, so every position and
 * highlight is checked after a fixed span. The controller field is kept so that a test can pause
 * and resume the same activity around a visit to Settings.
 */
package com.lornetro.yurahyaseenurdu;

import static com.lornetro.yurahyaseenurdu.AppDriver.click;
import static com.lornetro.yurahyaseenurdu.AppDriver.clickTag;
import static com.lornetro.yurahyaseenurdu.AppDriver.clickText;
import static com.lornetro.yurahyaseenurdu.AppDriver.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.lornetro.urduyasin.R;
import com.tellevo.GlobalClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecitationTest {
    private ActivityController<SurahActivity> controller;
    private SurahActivity surah;
    private GlobalClass app;

    /**
     * Runs before every test, and is called again by a test that destroys its activity.
     * AppDriver.tellRecitationLength is called before the activity is built, and app is read from
     * the loaded screen.
     */
    @Before
    public void openSurah() {
        AppDriver.tellRecitationLength();
        controller = Robolectric.buildActivity(SurahActivity.class).setup();
        surah = loaded(controller.get());
        app = (GlobalClass) surah.getApplication();
    }

    /**
     * The audio button toggles: one click starts playback and the next pauses it, which
     * highlightFollowsEachReciterClock relies on.
     */
    private void play() {
        click(surah, R.id.btn_audio);
    }

    /**
     * Advances the paused main looper by ms of simulated time and runs every callback that falls
     * due within that span.
     */
    private static void listen(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Builds a fresh row view and clicks it with position and id both equal to row, then idles so
     * that the click's effects land before the caller asserts.
     */
    private void tapRow(int row) {
        surah.listView.performItemClick(surah.adapter.getView(row, null, surah.listView), row, row);
        AppDriver.idle();
    }

    /**
     * Returns the resource id the play button's drawable was made from, so pause_btn or play_btn
     * tells whether the screen shows playback as running.
     */
    private int playIcon() {
        return shadowOf(surah.playButton.getDrawable()).getCreatedFromResId();
    }

    /**
     * With the first reciter, 9000 ms of playback ends on row 2. Pausing and playing again keeps
     * the place, so 3000 ms more reaches row 3. After the control tagged 13 is saved in Settings,
     * 9000 ms more of play ends on row 1, so the highlight follows the other timing.
     */
    @Test
    public void highlightFollowsEachReciterClock() {
        play();
        assertEquals(R.drawable.pause_btn, playIcon());
        listen(9000);
        assertEquals(2, app.lastSelectedId);
        assertEquals(2, surah.listView.getSelectedItemPosition());
        play();
        assertFalse(surah.mediaPlayer.isPlaying());
        play();
        listen(3000);
        assertEquals(3, app.lastSelectedId);

        clickText(surah, "Settings");
        // Pausing the Surah screen while Settings opens must stop playback and put the play icon
        // back.
        controller.pause();
        assertFalse(surah.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_btn, playIcon());
        SettingsActivity settings = (SettingsActivity) AppDriver.follow(surah);
        clickTag(settings, "13");
        clickText(settings, "Save");
        // Resumes the same activity rather than a new one, so the saved choice must reach it on
        // resume.
        controller.resume();
        loaded(surah);
        play();
        listen(9000);
        assertEquals(1, app.lastSelectedId);
    }

    /**
     * While nothing plays, a tap only marks row 10 and leaves the player stopped, and play then
     * starts at that row's entry in ayahTimesFirstReciter. During playback, a tap on row 40 seeks
     * to that row's start.
     */
    @Test
    public void tapJumpsWhilePlayingAndMarksWhilePaused() {
        tapRow(10);
        assertEquals(10, app.lastSelectedId);
        assertFalse(surah.mediaPlayer.isPlaying());
        play();
        assertEquals(app.ayahTimesFirstReciter[10], surah.mediaPlayer.getCurrentPosition());

        tapRow(40);
        assertEquals(40, app.lastSelectedId);
        assertEquals(app.ayahTimesFirstReciter[40], surah.mediaPlayer.getCurrentPosition());
        // If rows 40 and 41 start at t40 and t41 ms, idling for t41 - t40 + 200 ms puts the clock
        // 200 ms into row 41, so the highlight must move on by itself.
        listen(app.ayahTimesFirstReciter[41] - app.ayahTimesFirstReciter[40] + 200);
        assertEquals(41, app.lastSelectedId);
    }

    /**
     * Stop after 9000 ms of play rewinds the player to 0, clears the highlight to -1 and shows the
     * play icon.
     */
    @Test
    public void stopRewindsAndClearsHighlight() {
        play();
        listen(9000);
        clickText(surah, "Stop");
        assertEquals(-1, app.lastSelectedId);
        assertEquals(0, surah.mediaPlayer.getCurrentPosition());
        assertFalse(surah.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_btn, playIcon());
    }

    /**
     * Row 83 is the last of the 84 rows, so crossing the end from there finishes the recitation:
     * row 0 is selected and playback stops. Once repeat is on, the activity is destroyed and
     * openSurah builds a new one, so the repeat setting has to come from saved state before the
     * same end starts playback again.
     */
    @Test
    public void endSelectsFirstRowAndPlaysAgainOnlyWithSavedRepeat() {
        play();
        tapRow(83);
        // RECITATION_MS minus the row's start time is the time left in the recitation, and the
        // extra 200 ms crosses its end.
        listen(AppDriver.RECITATION_MS - app.ayahTimesFirstReciter[83] + 200);
        assertEquals(0, app.lastSelectedId);
        assertFalse(surah.mediaPlayer.isPlaying());

        click(surah, R.id.btn_repeat);
        assertEquals("Repeat ON", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
        openSurah();
        play();
        tapRow(83);
        listen(AppDriver.RECITATION_MS - app.ayahTimesFirstReciter[83] + 200);
        assertTrue(surah.mediaPlayer.isPlaying());
        assertEquals(0, app.lastSelectedId);
    }

    /**
     * Background AsyncTask work is queued on a PausedExecutorService that the test never runs, so
     * the screen never finishes loading. The audio, Stop, Transliteration and Settings taps and
     * the pause must then pass without an exception and leave the play icon showing.
     */
    @Test
    public void tapsBeforeTheRecitationIsReadyDoNothing() {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<SurahActivity> early = Robolectric.buildActivity(SurahActivity.class).setup();
        click(early.get(), R.id.btn_audio);
        clickText(early.get(), "Stop");
        clickText(early.get(), "Transliteration");
        clickText(early.get(), "Settings");
        early.pause();
        assertEquals(R.drawable.play_btn, shadowOf(early.get().playButton.getDrawable()).getCreatedFromResId());
        background.shutdown();
    }

    /**
     * Setting the ringing call state on the TelephonyManager shadow, then idling, delivers the
     * change to the screen, which must pause playback and show the play icon.
     */
    @Test
    public void ringingCallPauses() {
        play();
        TelephonyManager phone = (TelephonyManager) surah.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        AppDriver.idle();
        assertFalse(surah.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_btn, playIcon());
    }
}
