/*
 * Wraps one private preferences file in typed getters and setters, each keyed by a fixed string
 * and written with apply, so saves return at once and are written in the background. When a key is
 * absent, reads fall back to fixed defaults: first launch true, app language 0, translation 7, and
 * the device string from resources. Reading settings back is grouped into maps by getFontPrefs and
 * getTransliterationPrefs, and saveSettings writes them together.
 */
package com.lornetro.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.lornetro.urduyasin.R;

import java.util.HashMap;

/**
 * Everything the screens save: first launch, languages, translation, device size, reading and
 * playback settings.
 */
public class LanguagePrefs {
    private final SharedPreferences prefs;
    private final String defaultDevice;

    public LanguagePrefs(Context context) {
        prefs = context.getSharedPreferences("language_prefs", Context.MODE_PRIVATE);
        // The default is read once at construction, so getDevice falls back to the resource string
        // for the configuration in effect then.
        defaultDevice = context.getString(R.string.device);
    }

    public boolean isFirstLaunch() {
        return prefs.getBoolean("firstLaunch", true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        prefs.edit().putBoolean("firstLaunch", firstLaunch).apply();
    }

    public int getAppLanguage() {
        return prefs.getInt("appLanguage", 0);
    }

    public void setAppLanguage(int index) {
        prefs.edit().putInt("appLanguage", index).apply();
    }

    public void setContentLanguage(int index) {
        prefs.edit().putInt("contentLanguage", index).apply();
    }

    public int getTranslationIndex() {
        // This is the same key that saveSettings writes, so the first-launch choice and the
        // Settings screen overwrite each other.
        return prefs.getInt("translation", 7);
    }

    public void setTranslation(int index) {
        prefs.edit().putInt("translation", index).apply();
    }

    public String getDevice() {
        return prefs.getString("device", defaultDevice);
    }

    public void saveDevice(String device) {
        prefs.edit().putString("device", device).apply();
    }

    public boolean isRepeatEnabled() {
        return prefs.getBoolean("repeat", false);
    }

    public void setRepeatEnabled(boolean repeat) {
        prefs.edit().putBoolean("repeat", repeat).apply();
    }

    public void setCalibrationDone(boolean done) {
        prefs.edit().putBoolean("calibrationDone", done).apply();
    }

    public void saveLastRead(int ayah) {
        prefs.edit().putInt("lastRead", ayah).apply();
    }

    /** fontIndex (-1 when none saved), fontArabic, fontEnglish, reciter, faceArabic and lastRead. */
    public HashMap<String, Integer> getFontPrefs() {
        HashMap<String, Integer> fonts = new HashMap<String, Integer>();
        fonts.put("fontIndex", prefs.getInt("fontIndex", -1));
        fonts.put("fontArabic", prefs.getInt("fontArabic", 0));
        fonts.put("fontEnglish", prefs.getInt("fontEnglish", 0));
        // reciter and faceArabic default to 1; the two size values default to 0.
        fonts.put("reciter", prefs.getInt("reciter", 1));
        fonts.put("faceArabic", prefs.getInt("faceArabic", 1));
        // lastRead is the key saveLastRead writes, with -1 meaning no ayah saved yet.
        fonts.put("lastRead", prefs.getInt("lastRead", -1));
        return fonts;
    }

    public HashMap<String, Boolean> getTransliterationPrefs() {
        HashMap<String, Boolean> transliteration = new HashMap<String, Boolean>();
        // Defaults to true, so a fresh install shows the transliteration.
        transliteration.put("transliteration", prefs.getBoolean("transliteration", true));
        return transliteration;
    }

    /**
     * Saves the Settings screen. The two strings are slots that no screen fills, and isDefault only
     * tells a reset from a save; neither is kept.
     */
    public void saveSettings(int fontIndex, int fontArabic, int fontEnglish, String unusedA, String unusedB,
            int reciter, int translation, boolean transliteration, int faceArabic, int appLanguage,
            boolean isDefault) {
        // All keys go through one editor and one apply, so the stored settings change together.
        // translation and appLanguage share their keys with setTranslation and setAppLanguage.
        prefs.edit()
                .putInt("fontIndex", fontIndex)
                .putInt("fontArabic", fontArabic)
                .putInt("fontEnglish", fontEnglish)
                .putInt("reciter", reciter)
                .putInt("translation", translation)
                .putBoolean("transliteration", transliteration)
                .putInt("faceArabic", faceArabic)
                .putInt("appLanguage", appLanguage)
                .apply();
    }
}
