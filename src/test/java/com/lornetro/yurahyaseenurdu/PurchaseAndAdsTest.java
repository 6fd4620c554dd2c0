/*
 * Tests the purchase flow, the banners and the screen-view analytics, reading what the app did
 * from view visibility and from log lines grouped by tag. tellRecitationLength runs before each
 * test so screens that prepare the recitation get a media length. storeAnswersUnpaid runs after
 * each test so a paid answer set inside it does not carry into the next. bannerScreens builds the
 * five banner screens fresh for each test that calls it.
 */
package com.lornetro.yurahyaseenurdu;

import static com.lornetro.yurahyaseenurdu.AppDriver.click;
import static com.lornetro.yurahyaseenurdu.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lornetro.e.IabHelper;
import com.lornetro.urduyasin.R;
import com.tellevo.GlobalClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAndAdsTest {

    @Before
    public void tellRecitationLength() {
        AppDriver.tellRecitationLength();
    }

    @After
    public void storeAnswersUnpaid() {
        IabHelper.setPurchasesPaid(false);
    }

    /**
     * Keeps only the messages, in logged order, so assertions compare the exact sequence.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Each screen that carries a banner, created, started and resumed. */
    private static List<ActivityController<? extends Activity>> bannerScreens() {
        List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
        screens.add(Robolectric.buildActivity(HomeActivity.class).setup());
        screens.add(Robolectric.buildActivity(AboutActivity.class).setup());
        screens.add(Robolectric.buildActivity(AppInstrctActivity.class, new Intent().putExtra("FROM", "BENEFIT")).setup());
        screens.add(Robolectric.buildActivity(SettingsActivity.class).setup());
        screens.add(Robolectric.buildActivity(SurahActivity.class).setup());
        return screens;
    }

    @Test
    public void unpaidPurchaseEndsWithToastAndBlocksBackMeanwhile() {
        // Only create runs first, so the button can be checked before billing setup. It becomes
        // clickable once resume and an idle let setup answer.
        ActivityController<RemoveAdsActivity> controller = Robolectric.buildActivity(RemoveAdsActivity.class).create();
        RemoveAdsActivity removeAds = controller.get();
        assertFalse(removeAds.upgradeButton.isClickable());
        controller.start().resume();
        AppDriver.idle();
        assertTrue(removeAds.upgradeButton.isClickable());

        removeAds.upgradeButton.performClick();
        // Back is refused while the purchase is still open, so the screen stays.
        removeAds.onBackPressed();
        assertFalse(removeAds.isFinishing());
        AppDriver.idle();
        // After idling, the unpaid answer arrives: a toast, purchasing cleared, and still no
        // finish.
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(removeAds.purchasing);
        assertFalse(removeAds.isFinishing());
        // The billing log shows setup, an empty owned-items query and one unpaid purchase of
        // sku_unlock, in that order.
        assertEquals(List.of("setup", "owned items: []", "purchase sku_unlock: unpaid"), logs("BillingStandIn"));
        HomeActivity home = launch(HomeActivity.class);
        // An unpaid purchase leaves the banner showing on a new Home.
        assertEquals(View.VISIBLE, home.adView.getVisibility());
    }

    @Test
    public void paidPurchaseRemovesAdsForGoodAndIsFoundOwnedAgain() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(home.get(), R.id.imageupgrade);
        RemoveAdsActivity removeAds = (RemoveAdsActivity) AppDriver.follow(home.get());
        AppDriver.idle();
        // The store is told to answer paid only for the click that follows; setup has already run
        // by now.
        IabHelper.setPurchasesPaid(true);
        click(removeAds, R.id.btnUpgrade);
        assertTrue(removeAds.isFinishing());
        // RESULT_OK reaches the caller, and the pause and resume of Home then show the banner and
        // upgrade image both gone.
        assertEquals(Activity.RESULT_OK, shadowOf(removeAds).getResultCode());
        home.pause().resume();
        assertEquals(View.GONE, home.get().adView.getVisibility());
        assertEquals(View.GONE, home.get().upgradeImage.getVisibility());

        // With the store back to unpaid, a new remove-ads screen still finds sku_unlock owned,
        // marks itself subscribed and closes at once.
        IabHelper.setPurchasesPaid(false);
        RemoveAdsActivity again = launch(RemoveAdsActivity.class);
        AppDriver.idle();
        assertTrue(again.subscribed);
        assertTrue(again.isFinishing());

        // A restart: a new application object reads the purchase state that was stored.
        GlobalClass restarted = new GlobalClass();
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        // attach is called by reflection to give the new application object a base context before
        // onCreate, as the system would; onCreate then reads the stored state.
        ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach", ClassParameter.from(Context.class, base));
        restarted.onCreate();
        assertTrue(restarted.adFree);
    }

    @Test
    public void bannersShowWithAdsAndFollowTheirScreens() {
        for (ActivityController<? extends Activity> screen : bannerScreens()) {
            // With ads on, each banner is visible once its screen is set up.
            assertEquals(View.VISIBLE, screen.get().findViewById(R.id.adView).getVisibility());
            // Clearing the log here leaves only the lifecycle's banner calls to compare.
            ShadowLog.clear();
            screen.pause().resume().pause().stop().destroy();
            // Settings leaves its banner as it is when the screen goes.
            List<String> expected = new ArrayList<String>(List.of("banner: paused", "banner: resumed", "banner: paused"));
            if (!(screen.get() instanceof SettingsActivity)) {
                expected.add("banner: destroyed");
            }
            assertEquals(screen.get().toString(), expected, logs("AdsStandIn"));
        }
    }

    @Test
    public void bannersStayHiddenWhenAdFree() {
        AppDriver.buyAdFree();
        for (ActivityController<? extends Activity> screen : bannerScreens()) {
            // After the purchase, every banner screen hides its banner from the start.
            assertEquals(View.GONE, screen.get().findViewById(R.id.adView).getVisibility());
        }
    }

    @Test
    public void eachScreenSendsOneScreenView() {
        Object[][] screens = {
            { SplashActivity.class, "Splash Screen" },
            { InitialLanguageActivity.class, "Language/Translation Selection Screen" },
            { HomeActivity.class, "Index Screen" },
            { AboutActivity.class, "About Us Screen" },
            { AppInstrctActivity.class, "App Instruction Screen" },
            { RemoveAdsActivity.class, "Remove Ads Screen" },
            { SettingsActivity.class, "Settings Screen" },
            { SurahActivity.class, "Surah Yaseen Screen" },
        };
        for (Object[] screen : screens) {
            ShadowLog.clear();
            // Every screen gets the INSTRUCT extra, which AppInstrctActivity reads; the other
            // screens are given it too.
            launch(((Class<?>) screen[0]).asSubclass(Activity.class), new Intent().putExtra("FROM", "INSTRUCT"));
            // Each launch logs exactly one screen view, with that screen's name; the log is
            // cleared before each launch.
            assertEquals(List.of("screenview: " + screen[1]), logs("AnalyticsStandIn"));
        }
    }
}
