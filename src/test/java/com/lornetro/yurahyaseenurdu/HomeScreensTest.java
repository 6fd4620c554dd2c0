/*
 * Tests the home screen: each numbered tag's destination, the guard against a double tap, how
 * often the interstitial appears, the ad-free and back-button paths, and the texts of the
 * Benefits, Instructions and About screens. Every test starts from a fresh Home built by openHome.
 * tap brings Home back to the foreground by pausing and resuming it, and the later taps depend on
 * that.
 */
package com.lornetro.yurahyaseenurdu;

import static com.lornetro.yurahyaseenurdu.AppDriver.click;
import static com.lornetro.yurahyaseenurdu.AppDriver.clickTag;
import static com.lornetro.yurahyaseenurdu.AppDriver.launch;
import static com.lornetro.yurahyaseenurdu.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lornetro.urduyasin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void openHome() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    /** Taps the button with this tag, returns what it started, and comes back to Home. */
    private Intent tap(String tag) {
        clickTag(home, tag);
        Intent started = shadowOf(home).getNextStartedActivity();
        // Pausing and resuming mimics a return from the started screen; without it the next tap is
        // dropped, as secondTapBeforeResumeIsIgnored shows.
        controller.pause().resume();
        return started;
    }

    private static int interstitialsShown() {
        int shown = 0;
        // Only the exact shown message counts, so other lines under the ads tag, such as banner
        // events, are ignored.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdsStandIn")) {
            shown += item.msg.equals("interstitial: shown") ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void eachTagOpensItsTarget() {
        assertEquals(SurahActivity.class.getName(), tap("1").getComponent().getClassName());
        assertEquals("BENEFIT", tap("2").getStringExtra("FROM"));
        Intent instructions = tap("3");
        assertEquals(AppInstrctActivity.class.getName(), instructions.getComponent().getClassName());
        assertEquals("INSTRUCT", instructions.getStringExtra("FROM"));
        Intent share = tap("4");
        // Tag 4 wraps the share intent in a chooser, so the subject and text are read from the
        // intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.share_subject), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(home.getString(R.string.share_msg), sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://search?q=pub:Sample+Apps", tap("5").getDataString());
        assertEquals(AboutActivity.class.getName(), tap("6").getComponent().getClassName());
        assertEquals("market://details?id=com.example.otherapp", tap("7").getDataString());
    }

    @Test
    public void secondTapBeforeResumeIsIgnored() {
        // There is no pause and resume between these taps, so the second is dropped: only the
        // BENEFIT intent is recorded, and the queue is then empty.
        clickTag(home, "2");
        clickTag(home, "3");
        assertEquals("BENEFIT", shadowOf(home).getNextStartedActivity().getStringExtra("FROM"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void interstitialShowsOnSecondNavigationThenOnceInThree() {
        List<Integer> shownAt = new ArrayList<Integer>();
        // Alternates tags 6 and 1 so two targets feed one count. Shows at calls 2, 5 and 8 mean
        // the first comes on the second navigation and then one in every three.
        for (int call = 1; call <= 8; call++) {
            int before = interstitialsShown();
            tap(call % 2 == 0 ? "1" : "6");
            if (interstitialsShown() > before) {
                shownAt.add(call);
            }
        }
        assertEquals(List.of(2, 5, 8), shownAt);
    }

    @Test
    public void adFreeShowsNoInterstitialAndBackLeaves() {
        AppDriver.buyAdFree();
        // The pause and resume lets Home pick up the purchase made on the remove-ads screen.
        controller.pause().resume();
        for (int call = 1; call <= 3; call++) {
            tap("2");
        }
        assertEquals(0, interstitialsShown());
        // Once ad-free, back leaves Home directly instead of opening the remove-ads offer.
        home.onBackPressed();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOffersRemoveAdsWhoseExitClosesHome() {
        home.onBackPressed();
        // With ads on, back starts the remove-ads screen, whose cancel button reads Exit; pressing
        // it finishes both screens.
        RemoveAdsActivity removeAds = (RemoveAdsActivity) AppDriver.follow(home);
        assertEquals("Exit", text(removeAds, R.id.btnCancel));
        click(removeAds, R.id.btnCancel);
        assertTrue(removeAds.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backFromRemoveAdsLetsTheNextBackLeave() {
        home.onBackPressed();
        // Backing out of the offer and resuming Home lets the next back close Home without
        // offering again.
        AppDriver.follow(home).onBackPressed();
        controller.pause().resume();
        home.onBackPressed();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());
    }

    @Test
    public void upgradeImageOpensRemoveAdsWithCancel() {
        // Reached from the upgrade image, the same screen labels the button Cancel, and cancelling
        // leaves Home running.
        click(home, R.id.imageupgrade);
        RemoveAdsActivity removeAds = (RemoveAdsActivity) AppDriver.follow(home);
        assertEquals("Cancel", text(removeAds, R.id.btnCancel));
        click(removeAds, R.id.btnCancel);
        assertFalse(home.isFinishing());
    }

    @Test
    public void benefitsAndInstructionsShowTheirTexts() {
        // The FROM extra alone picks the header and the content string.
        AppInstrctActivity benefits = launch(AppInstrctActivity.class, new Intent().putExtra("FROM", "BENEFIT"));
        assertEquals("Benefits", text(benefits, R.id.txt_header));
        assertEquals(benefits.getString(R.string.txt_app_benefits), text(benefits, R.id.txt_content));
        AppInstrctActivity instructions = launch(AppInstrctActivity.class, new Intent().putExtra("FROM", "INSTRUCT"));
        assertEquals("Instructions", text(instructions, R.id.txt_header));
        assertEquals(instructions.getString(R.string.txt_app_instrct), text(instructions, R.id.txt_content));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity about = launch(AboutActivity.class);
        assertEquals("Surah Yaseen", text(about, R.id.appNametxt));
        assertEquals("Version 1.0", text(about, R.id.versiontxt));
    }
}
