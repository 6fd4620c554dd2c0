/*
 * Drives SurahActivity and SettingsActivity under Robolectric to check the ayah list: its rows and
 * translation, the transliteration switch, the Arabic face and size, the defaults that Reset
 * restores, and the last-read mark. openSettings pauses the Surah screen's controller and back
 * resumes it. A call to one should be followed by a call to the other, and the same SurahActivity
 * instance must then show what Settings saved. Each helper builds row views fresh from the
 * adapter, so they show its current state.
 */
package com.lornetro.yurahyaseenurdu;

import static com.lornetro.yurahyaseenurdu.AppDriver.clickTag;
import static com.lornetro.yurahyaseenurdu.AppDriver.clickText;
import static com.lornetro.yurahyaseenurdu.AppDriver.launch;
import static com.lornetro.yurahyaseenurdu.AppDriver.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetro.model.AyahItem;
import com.lornetro.prefs.LanguagePrefs;
import com.lornetro.urduyasin.R;
import com.tellevo.GlobalClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SurahReadingTest {
    private ActivityController<SurahActivity> controller;
    private SurahActivity surah;

    /**
     * Runs before each test, ahead of any activity being built.
     */
    @Before
    public void tellRecitationLength() {
        AppDriver.tellRecitationLength();
    }

    /**
     * Builds, sets up and loads a SurahActivity for the given intent, and keeps both the
     * controller and the activity in fields for the helpers below.
     */
    private SurahActivity openSurah(Intent intent) {
        controller = Robolectric.buildActivity(SurahActivity.class, intent).setup();
        return surah = loaded(controller.get());
    }

    /** Opens Settings from the Surah screen; {@code back()} returns to it. */
    private SettingsActivity openSettings() {
        clickText(surah, "Settings");
        controller.pause();
        return (SettingsActivity) AppDriver.follow(surah);
    }

    /**
     * Resumes the paused Surah screen and passes it through loaded again, closing the visit that
     * openSettings began.
     */
    private void back() {
        controller.resume();
        loaded(surah);
    }

    private AyahItem ayah(int row) {
        return surah.adapter.getItem(row);
    }

    /**
     * Asks the adapter for a new row view with nothing to recycle, so its text, sizes and
     * visibility reflect the adapter's current settings.
     */
    private View row(int position) {
        return surah.adapter.getView(position, null, surah.listView);
    }

    private static TextView text(View parent, int id) {
        return (TextView) parent.findViewById(id);
    }

    /**
     * Tag 1 on Home starts the Surah screen, and its intent is replayed into a controller. The 84
     * rows are the bismillah at row 0 plus ayah rows 1 to 83. After translation item 9 is picked
     * in Settings and saved, the list keeps its 84 rows and its Arabic text but shows the French
     * translation.
     */
    @Test
    public void listsBismillahAndAllAyahsThenFollowsSavedTranslation() {
        HomeActivity home = launch(HomeActivity.class);
        clickTag(home, "1");
        openSurah(shadowOf(home).getNextStartedActivity());
        assertEquals(84, surah.adapter.getCount());
        assertEquals(surah.getString(R.string.bismillah), ayah(0).arabic);
        assertEquals("اللہ کے نام سے جو رحمان و رحیم ہے", ayah(0).translation);
        assertEquals("يسٓ", ayah(1).arabic);
        assertEquals("یٰس", ayah(1).translation);
        assertEquals("Yaseen", ayah(1).transliteration);
        // Transliteration starts out visible, and the Transliteration button hides it in rows
        // built afterwards.
        assertEquals(View.VISIBLE, row(83).findViewById(R.id.row_transliteration).getVisibility());
        clickText(surah, "Transliteration");
        assertEquals(View.GONE, row(83).findViewById(R.id.row_transliteration).getVisibility());

        SettingsActivity settings = openSettings();
        clickTag(settings, "10");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(9);
        assertEquals("French (Muhammad Hamidullah)", text(settings.getWindow().getDecorView(), R.id.tv_translation).getText());
        clickText(settings, "Save");
        back();
        assertEquals(84, surah.adapter.getCount());
        assertEquals("Au nom d'Allah, le Tout Miséricordieux, le Très Miséricordieux", ayah(0).translation);
        assertEquals("يسٓ", ayah(1).arabic);
    }

    /**
     * With nothing saved, the Arabic row takes index 2 of tradoSizesMedium with no top padding,
     * and the translation takes index 2 of translationSizesMedium.
     */
    @Test
    public void noSavedSizeTakesTheMiddleOfTheDeviceTables() {
        GlobalClass app = (GlobalClass) openSurah(new Intent()).getApplication();
        View first = row(1);
        assertEquals(app.tradoSizesMedium[2], text(first, R.id.row_arabic).getTextSize(), 0);
        assertEquals(0, text(first, R.id.row_arabic).getPaddingTop());
        assertEquals(app.translationSizesMedium[2], text(first, R.id.row_translation).getTextSize(), 0);
    }

    /**
     * With the large qualifier, tag 16 picks the Anjali face and seek bar step 4 picks index 4 of
     * arabicSizesLarge. The preview takes that size, 30 px of top padding and the new face at
     * once. After Save and back, the list's Arabic row matches the preview, and its translation
     * takes index 4 of translationSizesLarge.
     */
    @Test
    @Config(qualifiers = "large")
    public void savedFaceAndSizeReachTheList() {
        GlobalClass app = (GlobalClass) openSurah(new Intent()).getApplication();
        SettingsActivity settings = openSettings();
        TextView preview = settings.txtArabic;
        clickTag(settings, "16");
        settings.fontSeekBar.setProgress(4);
        assertEquals(app.arabicSizesLarge[4], preview.getTextSize(), 0);
        assertEquals(30, preview.getPaddingTop());
        assertSame(app.anjaliFont, preview.getTypeface());
        clickText(settings, "Save");
        back();
        View first = row(1);
        assertEquals(app.arabicSizesLarge[4], text(first, R.id.row_arabic).getTextSize(), 0);
        assertEquals(30, text(first, R.id.row_arabic).getPaddingTop());
        assertSame(app.anjaliFont, text(first, R.id.row_arabic).getTypeface());
        assertEquals(app.translationSizesLarge[4], text(first, R.id.row_translation).getTextSize(), 0);
    }

    /**
     * Changes the controls tagged 10, 18, 13 and 17 and the size, saves, then presses Reset. Reset
     * must also store the defaults, not only redraw the screen: a newly launched Settings shows
     * Urdu, English, Reciter 1, transliteration off, seek bar step 2 and the secondary Trado face.
     */
    @Test
    public void resetStoresTheDefaults() {
        SettingsActivity settings = launch(SettingsActivity.class);
        clickTag(settings, "10");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(9);
        clickTag(settings, "18");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        clickTag(settings, "13");
        clickTag(settings, "17");
        settings.fontSeekBar.setProgress(5);
        clickText(settings, "Save");
        clickText(settings, "Reset");
        GlobalClass app = (GlobalClass) settings.getApplication();
        // Reads the saved map back through a fresh LanguagePrefs, so this checks what was stored
        // rather than what the screen's fields hold.
        assertEquals(app.tradoSizesMedium[2], (int) new LanguagePrefs(settings).getFontPrefs().get("fontArabic"));
        assertEquals(app.tradoSizesMedium[2], settings.txtArabic.getTextSize(), 0);
        assertSame(app.tradoFontSecondary, settings.txtArabic.getTypeface());
        assertEquals("Urdu (Abul A'la Maududi)", settings.tvTranslation.getText());

        SettingsActivity reopened = launch(SettingsActivity.class);
        View screen = reopened.getWindow().getDecorView();
        assertEquals("Urdu (Abul A'la Maududi)", text(screen, R.id.tv_translation).getText());
        assertEquals("English", text(screen, R.id.tv_app_language).getText());
        assertEquals("Reciter 1", text(screen, R.id.tv_reciter).getText());
        assertEquals(R.drawable.img_off,
                shadowOf(((ImageView) screen.findViewById(R.id.img_transliteration)).getDrawable()).getCreatedFromResId());
        assertEquals(2, reopened.fontSeekBar.getProgress());
        assertSame(((GlobalClass) reopened.getApplication()).tradoFontSecondary, reopened.txtArabic.getTypeface());
    }

    /**
     * With nothing saved, Last Read only shows a toast. Tapping row 5 then marks it. After that
     * activity is destroyed and a new one opened, Last Read selects row 5, so the mark outlives
     * the activity.
     */
    @Test
    public void lastReadWithNoneAndWithOneSaved() {
        openSurah(new Intent());
        clickText(surah, "Last Read");
        assertEquals("No Last Read Saved", ShadowToast.getTextOfLatestToast());
        surah.listView.performItemClick(row(5), 5, 5);
        controller.pause().stop().destroy();

        openSurah(new Intent());
        clickText(surah, "Last Read");
        assertEquals(5, ((GlobalClass) surah.getApplication()).lastSelectedId);
        assertEquals(5, surah.listView.getSelectedItemPosition());
    }
}
