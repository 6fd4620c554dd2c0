/*
 * Application object that every screen casts getApplication to. It holds the shared fonts, the
 * ad-free purchase state, the language setting and the Surah list's display settings. The order in
 * onCreate matters: LanguagePrefs must exist before setLanguage writes to it, and the purchase
 * check must set adFree before the choice to preload an ad through AdLoader. On first launch the
 * language comes from the device locale when it is one of the three supported codes, otherwise
 * from the stored preference; later launches apply the stored index again. The fields are public,
 * and screens read and write them directly.
 */
package com.tellevo;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lornetro.ads.AdLoader;
import com.lornetro.prefs.AdFreeChecker;
import com.lornetro.prefs.LanguagePrefs;

import java.util.ArrayList;
import java.util.Locale;

public class GlobalClass extends Application {

    // Typeface; arabicFont is the Arabic face that the Surah list shows
    public Typeface arabicFont;
    /**
     * Loaded from the same file as arabicFont, but as a separate Typeface object.
     */
    public Typeface tradoFontSecondary;
    public Typeface anjaliFont;
    public Typeface noorehiraFont;
    public Typeface robotoLight;
    public Typeface robotoMedium;
    public Typeface robotoBold;

    private final String tradoFontFile       = "trado.ttf";
    private final String anjaliFontFile      = "AnjaliOldLipi.ttf";
    private final String noorehiraFontFile   = "noorehira.ttf";

    // Language
    public int languageIndex = 0;

    LanguagePrefs languagePrefs;

    // Purchase / Ads
    public boolean billingEnabled = false;
    public boolean trackingEnabled = false;
    public boolean adFree = false;
    /**
     * Screens create this lazily when it is null and copy its isAdFree result into adFree.
     * HomeActivity reads it again on every resume.
     */
    public AdFreeChecker purchaseChecker;

    // UI state
    public int lastSelectedId = -1;
    public boolean isLargeScreen = false;
    public boolean fontsLoaded = false;
    public boolean analyticsEnabled = true;
    public boolean debugMode = false;
    public boolean showSplash = true;
    /**
     * When set, HomeActivity recreates itself on its next resume; HomeActivity clears it in
     * onCreate.
     */
    public boolean restartRequested = false;

    // Top padding of the Surah list's Arabic text
    public int arabicTopPadding = 40;
    // The Surah list: translation and Arabic text sizes, transliteration shown, play pressed
    public int translationFontSize;
    public int arabicFontSize;
    public boolean showTransliteration = true;
    public boolean playRequested = false;

    // Font size tables per device size: Arabic faces 2 and 3, Arabic face 1 (Trado), translation
    public final int[] arabicSizesSmall = { 28, 30, 33, 36, 38, 42 };
    public final int[] tradoSizesSmall = { 34, 36, 38, 40, 42, 44 };
    public final int[] translationSizesSmall = { 16, 18, 21, 24, 26, 30 };
    public final int[] arabicSizesMedium = { 40, 45, 50, 56, 64, 70 };
    public final int[] tradoSizesMedium = { 58, 61, 64, 67, 70, 73 };
    public final int[] translationSizesMedium = { 28, 30, 32, 36, 40, 46 };
    public final int[] arabicSizesLarge = { 50, 54, 58, 62, 66, 72 };
    public final int[] tradoSizesLarge = { 60, 64, 68, 72, 76, 80 };
    public final int[] translationSizesLarge = { 30, 32, 36, 40, 46, 52 };
    public int fontSizeCount;
    public int fontSizeIndex;

    // Start time in ms of each ayah in each reciter's recitation, indexed 0..84
    public final int[] ayahTimesFirstReciter = { 0,
            4030, 8000, 11500, 14800, 18900, 23900, 34400, 41150, 52500, 65200,
            76200, 90300, 104300, 115000, 129000, 144400, 151900, 157000, 173550, 186000,
            197000, 204000, 211500, 226400, 232300, 238000, 244800, 251000, 271000, 279200,
            292400, 302000, 309200, 323500, 334500, 343400, 359000, 368500, 379000, 387400,
            405500, 413500, 419000, 427100, 432700, 441500, 451500, 476500, 483500, 492000,
            499300, 508200, 520000, 530000, 539000, 545500, 552800, 558800, 563700, 569000,
            581000, 586500, 594700, 602000, 609000, 622000, 632500, 644000, 652000, 662800,
            673800, 684400, 691500, 697500, 704500, 711000, 720000, 730200, 738100, 748300,
            759100, 772500, 782000, 800000 };
    /**
     * Same 85-entry shape as ayahTimesFirstReciter with larger values at every index.
     */
    public final int[] ayahTimesSecondReciter = { 0,
            6400, 10600, 15500, 21400, 27400, 34000, 47800, 57000, 72300, 87700,
            100800, 120300, 137500, 149200, 171400, 191200, 201700, 209500, 230000, 246000,
            258500, 269000, 279500, 299000, 309000, 319000, 328800, 336800, 357000, 368500,
            384000, 397000, 406000, 420000, 434500, 445000, 461500, 473500, 484000, 494000,
            514000, 524300, 532500, 543000, 552000, 563500, 576000, 606500, 616500, 629000,
            641000, 653000, 670000, 683500, 698200, 710000, 721000, 731000, 739000, 746000,
            766000, 775000, 787000, 796000, 804000, 821500, 835800, 850000, 860500, 875300,
            886000, 903000, 913000, 921000, 932000, 942000, 954000, 969000, 982000, 996000,
            1010000, 1028500, 1045500, 1066500 };

    @Override
    public void onCreate() {
        super.onCreate();
        languagePrefs = new LanguagePrefs(this);
        loadTypefaces();
        initPurchaseCheck();

        // Only installs that are not ad-free preload an ad. HomeActivity.showAdIfDue later shows
        // it through AdLoader.getInstance.
        if (!adFree) {
            AdLoader.getInstance(this).loadAd();
        }
        if (languagePrefs.isFirstLaunch()) {
            setDefaultLanguage();
        } else {
            setLanguage(languagePrefs.getAppLanguage());
        }
    }

    /**
     * Does nothing if a checker already exists, so this computes adFree at most once; screens that
     * find a checker reuse the stored flag.
     */
    private void initPurchaseCheck() {
        if (purchaseChecker == null) {
            purchaseChecker = new AdFreeChecker(this);
            adFree = purchaseChecker.isAdFree();
        }
    }

    /**
     * Example: a device language of "ms" is found at index 1, so Malay is applied and 1 is saved.
     * A language outside the list, such as "fr", falls back to the stored preference index.
     */
    private void setDefaultLanguage() {
        String[] AVAILABLE_LANGUAGES = { "en", "ms", "in" };
        ArrayList<String> langList = new ArrayList<String>();
        for (int i = 0; i < AVAILABLE_LANGUAGES.length; i++) {
            langList.add(AVAILABLE_LANGUAGES[i]);
        }
        String currentLang = Locale.getDefault().getLanguage();
        if (langList.contains(currentLang)) {
            setLanguage(langList.indexOf(currentLang));
        } else {
            setLanguage(languagePrefs.getAppLanguage());
        }
    }

    /**
     * Every typeface is read from the app's assets at startup, so each named file has to exist in
     * assets or createFromAsset fails during application creation.
     */
    private void loadTypefaces() {
        arabicFont = Typeface.createFromAsset(getAssets(), tradoFontFile);
        tradoFontSecondary = Typeface.createFromAsset(getAssets(), tradoFontFile);
        anjaliFont     = Typeface.createFromAsset(getAssets(), anjaliFontFile);
        noorehiraFont  = Typeface.createFromAsset(getAssets(), noorehiraFontFile);
        robotoLight    = Typeface.createFromAsset(getAssets(), "Roboto_Light_1.ttf");
        robotoMedium   = Typeface.createFromAsset(getAssets(), "Roboto_Medium.ttf");
        robotoBold     = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
    }

    /**
     * Each call creates a new Tracker from the shared GoogleAnalytics instance; screens call it
     * once per screen view.
     */
    synchronized public Tracker getTracker() {
        return GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
    }

    /**
     * selectedLanguage must be 0, 1 or 2. Any other value throws ArrayIndexOutOfBoundsException
     * before anything is changed.
     */
    public void setLanguage(int selectedLanguage) {
        //0=English, 1=Malay, 2=Indonesian
        String[] AVAILABLE_LANGUAGES = { "en", "ms", "in" };
        String lang = AVAILABLE_LANGUAGES[selectedLanguage];
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // Updating the shared Resources configuration affects strings loaded afterwards. Views
        // already built keep their text until they are recreated.
        configuration.locale = locale;
        resources.updateConfiguration(configuration, dm);
        // Saving the index here means both the first-launch detection and an explicit choice keep
        // the language for the next start.
        languagePrefs.setAppLanguage(selectedLanguage);
    }
}
