/*
 * Checks the first-run flow from SplashActivity. A fresh install leads to InitialLanguageActivity,
 * whose preselected app language and translation come from the device locale, the SIM country and
 * the choices made there. The control tagged 3 leads to HomeActivity and marks first launch as
 * done. Back only leads to HomeActivity, so a later splash asks for the language again.
 */
package com.lornetro.yurahyaseenurdu;

import static com.lornetro.yurahyaseenurdu.AppDriver.clickTag;
import static com.lornetro.yurahyaseenurdu.AppDriver.follow;
import static com.lornetro.yurahyaseenurdu.AppDriver.launch;
import static com.lornetro.yurahyaseenurdu.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Button;

import com.lornetro.urduyasin.R;
import com.tellevo.GlobalClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartAndFirstLaunchTest {

    /**
     * Sets the SIM country ISO on Robolectric's TelephonyManager shadow for the application
     * context, before the language screen is launched.
     */
    private static void simCountry(String country) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(country);
    }

    /**
     * The first splash leads to the language screen with English and the Urdu translation
     * preselected. Tag 3 moves on to Home, and a second splash then goes straight to Home, so the
     * choice is remembered.
     */
    @Test
    public void freshInstallAsksLanguageOnceThenGoesHome() {
        Activity first = follow(launch(SplashActivity.class));
        assertTrue(first instanceof InitialLanguageActivity);
        assertEquals("English", text(first, R.id.tv_app_language_first));
        assertEquals("Urdu (Abul A'la Maududi)", text(first, R.id.tv_translation_first));

        assertTrue(follow(clickTag(first, "3")) instanceof HomeActivity);
        assertTrue(follow(launch(SplashActivity.class)) instanceof HomeActivity);
    }

    /**
     * The qualifiers give a Malay locale and a 360 by 640 dp xhdpi screen. The app flags that
     * screen as large, and Bahasa Melayu becomes the app language.
     */
    @Test
    @Config(qualifiers = "ms-rMY-w360dp-h640dp-xhdpi")
    public void firstLaunchTakesDeviceLocaleAndScreenSize() {
        Activity first = follow(launch(SplashActivity.class));
        assertTrue(((GlobalClass) first.getApplication()).isLargeScreen);
        assertEquals("Bahasa Melayu", text(first, R.id.tv_app_language_first));
        // No SIM country: the locale's country MY picks translation 1.
        assertEquals("English (Saheeh International)", text(first, R.id.tv_translation_first));
    }

    /**
     * SIM country id picks the Indonesian translation. Country fr matches no entry, so the Urdu
     * default is used.
     */
    @Test
    public void simCountryPicksTranslationElseDefault() {
        simCountry("id");
        assertEquals("Indonesian (Indonesian Islamic Affairs Ministry)",
                text(launch(InitialLanguageActivity.class), R.id.tv_translation_first));
        simCountry("fr");
        assertEquals("Urdu (Abul A'la Maududi)", text(launch(InitialLanguageActivity.class), R.id.tv_translation_first));
    }

    /**
     * Back on the language screen still leads to Home, but the next splash returns to the language
     * screen, so back leaves first launch unfinished.
     */
    @Test
    public void backGoesHomeButKeepsFirstLaunch() {
        Activity first = launch(InitialLanguageActivity.class);
        first.onBackPressed();
        assertTrue(follow(first) instanceof HomeActivity);
        assertTrue(follow(launch(SplashActivity.class)) instanceof InitialLanguageActivity);
    }

    /**
     * Tag 1 opens the app language dialog, where item 2 is Bahasa Indonesia, and tag 2 opens the
     * translation dialog, where item 9 is the French translation. After tag 3, Home labels its
     * benefits button in Indonesian.
     */
    @Test
    public void chosenLanguageReachesNextScreen() {
        Activity first = clickTag(launch(InitialLanguageActivity.class), "1");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("Bahasa Indonesia", text(first, R.id.tv_app_language_first));
        clickTag(first, "2");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(9);
        assertEquals("French (Muhammad Hamidullah)", text(first, R.id.tv_translation_first));

        Activity home = follow(clickTag(first, "3"));
        assertEquals("Keutamaan", ((Button) home.findViewById(R.id.benefitsBtn)).getText().toString());
    }
}
