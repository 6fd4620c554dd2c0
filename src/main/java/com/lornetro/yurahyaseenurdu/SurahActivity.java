package com.lornetro.yurahyaseenurdu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevo.GlobalClass;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lornetro.adapter.AyahAdapter;
import com.lornetro.adapter.AyahLoader;
import com.lornetro.ads.AdManager;
import com.lornetro.model.AyahItem;
import com.lornetro.prefs.LanguagePrefs;
import com.lornetro.urduyasin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SurahActivity extends Activity implements MediaPlayer.OnCompletionListener {

	// UI Elements
	TextView headerText, lastReadText;
	RelativeLayout mainLayout, calibrationLayout;
	AdView adView;
	ProgressBar progressBar;
	ListView listView;
	ImageView adImage, playButton, repeatButton;
	Button calibrationButton;

	// Language resources
	private int translationIndex = 0;
	private String bismillahText;

	// Ads
	private static Activity activeActivity = null;
	AdManager adManager;

	// Media
	MediaPlayer mediaPlayer;

	// Adapter
	AyahAdapter adapter;

	XmlPullParser xmlParser;

	final Handler handler = new Handler();

	// Playback state
	boolean repeat = false;
	int surahNumber = 36;
	int playState = 0;
	int currentAyah = 0;

	// Settings
	int arabicTopPadding = 15;
	int faceArabic = 1;
	int reciter = 1;
	int savedReciter = 0;
	int lastReadAyah = -1;

	// Misc
	boolean highlightFlag = false;
	boolean transliterationEnabled = true;
	boolean fromSettings = false;
	boolean pendingSeek = false;

	/**
	 * Start offset of each ayah in the loaded recitation, indexed by ayah position. It is replaced
	 * in loadSettings according to the reciter. Its last entry marks the end of the recitation, one
	 * past the list's last row.
	 */
	int[] ayahTimes = {};

	GlobalClass globalData;
	LanguagePrefs preferenceStore;
	TelephonyManager telephonyManager;

	int fontIndex, fontArabic, fontEnglish;

	PhoneStateListener phoneListener = new PhoneListener(this);

	Runnable highlightUpdater = new HighlightRunnable(this);

	/**
	 * Finishes the active Surah activity.
	 */
	public static void finishActivity(){
	    if(activeActivity!=null){
	        activeActivity.finish();
	    }
	}

	/**
	 * Initializes the ad views and the ad manager.
	 */
	private void initAds() {
	    adView = (AdView) findViewById(R.id.adView);
	    adImage = (ImageView) findViewById(R.id.adimg);

	    adImage.setVisibility(View.GONE);
	    adView.setVisibility(View.GONE);

	    if (!((GlobalClass) getApplication()).adFree) {
	        adManager = new AdManager(SurahActivity.this, adView);
	    }

	}

	/**
	 * Sends an analytics hit for this screen.
	 */
	private void trackScreenView(){
	    String screenName = "Surah Yaseen Screen";
	    Tracker screenTracker = ((GlobalClass) getApplication()).getTracker();
	    screenTracker.setScreenName(screenName);
	    screenTracker.send(new HitBuilders.AppViewBuilder().build());
	}

	/**
	 * Checks if enough time has passed to update the highlighted Ayah.
	 */
	final void updateHighlight(){
	    // currentAyah always points at the next ayah whose start time has not yet been reached.
	    // Once playback passes that offset, the ayah is highlighted and the index advances, so
	    // each ayah fires only once per pass. After the list's last row nothing is left to highlight.
	    if(currentAyah < adapter.getCount() && mediaPlayer.getCurrentPosition() >= (ayahTimes[currentAyah])){
	        Log.v(String.valueOf(mediaPlayer.getCurrentPosition()), String.valueOf(ayahTimes[currentAyah])+"---"+String.valueOf(currentAyah));
	        ((GlobalClass) getApplication()).lastSelectedId = currentAyah;
	        adapter.notifyDataSetChanged();
	        listView.setSelection(((GlobalClass) getApplication()).lastSelectedId);
	        // The index moves ahead only after the highlight is set. This keeps lastSelectedId on
	        // the ayah now being heard, while currentAyah waits for the following one.
	        currentAyah++;
	    }
	}

	/**
	 * Loads the appropriate XML file and bismillah text for the selected
	 * translation language.
	 */
	private void loadTranslation(){
	    // Indexes 0 and 1 load the same translation. Unknown indexes fall back to the Urdu
	    // translation.
	    switch (translationIndex) {
	        case 0:
	            xmlParser = getResources().getXml(R.xml.english_translation);
	            bismillahText = getResources().getString(R.string.bismillahTextEngSaheeh);
	            break;
	        case 1:
	            xmlParser = getResources().getXml(R.xml.english_translation);
	            bismillahText = getResources().getString(R.string.bismillahTextEngSaheeh);
	            break;
	        case 2:
	            xmlParser = getResources().getXml(R.xml.eng_translation_pickthal);
	            bismillahText = getResources().getString(R.string.bismillahTextEngPickthal);
	            break;
	        case 3:
	            xmlParser = getResources().getXml(R.xml.eng_translation_shakir);
	            bismillahText = getResources().getString(R.string.bismillahTextEngShakir);
	            break;
	        case 4:
	            xmlParser = getResources().getXml(R.xml.eng_translation_maududi);
	            bismillahText = getResources().getString(R.string.bismillahTextEngMadudi);
	            break;
	        case 5:
	            xmlParser = getResources().getXml(R.xml.eng_translation_daryabadi);
	            bismillahText = getResources().getString(R.string.bismillahTextEngDarayabadi);
	            break;
	        case 6:
	            xmlParser = getResources().getXml(R.xml.eng_translation_yusufali);
	            bismillahText = getResources().getString(R.string.bismillahTextEngYusaf);
	            break;
	        case 7:
	            xmlParser = getResources().getXml(R.xml.urdu_jalandhry);
	            bismillahText = getResources().getString(R.string.bismillahTextUrdu);
	            break;
	        case 8:
	            xmlParser = getResources().getXml(R.xml.spanish_cortes_trans);
	            bismillahText = getResources().getString(R.string.bismillahTextSpanishCortes);
	            break;
	        case 9:
	            xmlParser = getResources().getXml(R.xml.french_trans);
	            bismillahText = getResources().getString(R.string.bismillahTextFrench);
	            break;
	        case 10:
	            xmlParser = getResources().getXml(R.xml.chinese_trans);
	            bismillahText = getResources().getString(R.string.bismillahTextChinese);
	            break;
	        case 11:
	            xmlParser = getResources().getXml(R.xml.persian_ghoomshei_trans);
	            bismillahText = getResources().getString(R.string.bismillahTextPersianGhommshei);
	            break;
	        case 12:
	            xmlParser = getResources().getXml(R.xml.italian_trans);
	            bismillahText = getResources().getString(R.string.bismillahTextItalian);
	            break;
	        case 13:
	            xmlParser = getResources().getXml(R.xml.dutch_trans_keyzer);
	            bismillahText = getResources().getString(R.string.bismillahTextDutchKeyzer);
	            break;
	        case 14:
	            xmlParser = getResources().getXml(R.xml.indonesian_bhasha_trans);
	            bismillahText = getResources().getString(R.string.bismillahTextIndonesianBahasha);
	            break;
	        case 15:
	            xmlParser = getResources().getXml(R.xml.surah_yasin_hindi);
	            bismillahText = getResources().getString(R.string.bismillahTextHindi);
	            break;
	        case 16:
	            xmlParser = getResources().getXml(R.xml.surah_yasin_malay);
	            bismillahText = getResources().getString(R.string.bismillahTextMalay);
	            break;
	        case 17:
	            xmlParser = getResources().getXml(R.xml.surah_yasin_bengali);
	            bismillahText = getResources().getString(R.string.bismillahTextBengali);
	            break;
	        default:
	            xmlParser = getResources().getXml(R.xml.urdu_jalandhry);
	            bismillahText = getResources().getString(R.string.bismillahTextUrdu);
	    }
	}

	/**
	 * Loads user preferences including font size, language, reciter, and
	 * playback choices.
	 */
	public void loadSettings() {

	    int[] arabicSizes = {};
	    int[] tradoSizes = {};

	    String fontSizeSetting = preferenceStore.getDevice();
	    repeat = preferenceStore.isRepeatEnabled();

	    // Load saved preferences
	    HashMap<String, Boolean> languageAndTransliteration = preferenceStore.getTransliterationPrefs();
	    HashMap<String, Integer> fontAndSelectionPrefs = preferenceStore.getFontPrefs();
	    translationIndex = preferenceStore.getTranslationIndex();
	    // Unboxing these map values throws if a key is absent from the stored settings.
	    transliterationEnabled = languageAndTransliteration.get("transliteration");
	    fontIndex = fontAndSelectionPrefs.get("fontIndex");

	    fontArabic = fontAndSelectionPrefs.get("fontArabic");
	    fontEnglish = fontAndSelectionPrefs.get("fontEnglish");
	    reciter = fontAndSelectionPrefs.get("reciter");
	    lastReadAyah = fontAndSelectionPrefs.get("lastRead");
	    faceArabic = fontAndSelectionPrefs.get("faceArabic");

	    // -1 means no font index is stored. It falls back to index 2 of the size arrays.
	    if (fontIndex == -1) {
	        fontIndex = 2;
	    }

	    //Based upon Font size selected
	    if (fontSizeSetting.equals("small")) {
	        arabicTopPadding = 40;
	        arabicSizes = ((GlobalClass) getApplication()).arabicSizesSmall;
	        tradoSizes = ((GlobalClass) getApplication()).tradoSizesSmall;

	        ((GlobalClass) getApplication()).translationFontSize = ((GlobalClass) getApplication()).translationSizesSmall[fontIndex];
	    } else if (fontSizeSetting.equals("medium")) {
	        arabicTopPadding = 50;
	        arabicSizes = ((GlobalClass) getApplication()).arabicSizesMedium;
	        tradoSizes = ((GlobalClass) getApplication()).tradoSizesMedium;

	        ((GlobalClass) getApplication()).translationFontSize = ((GlobalClass) getApplication()).translationSizesMedium[fontIndex];
	    } else if (fontSizeSetting.equals("large")) {
	        arabicTopPadding = 30;
	        arabicSizes = ((GlobalClass) getApplication()).arabicSizesLarge;
	        tradoSizes = ((GlobalClass) getApplication()).tradoSizesLarge;

	        ((GlobalClass) getApplication()).translationFontSize = ((GlobalClass) getApplication()).translationSizesLarge[fontIndex];
	    }

	    //Based upon Arabic Font selected
	    if (faceArabic == 1) {
	        ((GlobalClass) getApplication()).arabicTopPadding = 0;
	        ((GlobalClass) getApplication()).arabicFont = ((GlobalClass) getApplication()).tradoFontSecondary;
	        ((GlobalClass) getApplication()).arabicFontSize = tradoSizes[fontIndex];
	    } else if (faceArabic == 2) {
	        ((GlobalClass) getApplication()).arabicTopPadding = arabicTopPadding;
	        ((GlobalClass) getApplication()).arabicFont = ((GlobalClass) getApplication()).anjaliFont;
	        ((GlobalClass) getApplication()).arabicFontSize = arabicSizes[fontIndex];
	    } else if (faceArabic == 3) {
	        ((GlobalClass) getApplication()).arabicTopPadding = 0;
	        ((GlobalClass) getApplication()).arabicFont = ((GlobalClass) getApplication()).noorehiraFont;
	        ((GlobalClass) getApplication()).arabicFontSize = arabicSizes[fontIndex];
	    }

	    //Based upon reciter selected
	    if (reciter == 1) {
	        ayahTimes = ((GlobalClass) getApplication()).ayahTimesFirstReciter;
	    } else {
	        ayahTimes = ((GlobalClass) getApplication()).ayahTimesSecondReciter;
	    }

	    ((GlobalClass) getApplication()).languageIndex = translationIndex;
	    ((GlobalClass) getApplication()).showTransliteration = transliterationEnabled;
	}

	/**
	 * Plays a specific Ayah based on its index, updating playback state and
	 * UI highlight.
	 *
	 * @param ayahIndex Index of the Ayah to start playback.
	 */
	public void playFromAyah(int ayahIndex) {

	    if (mediaPlayer != null) {
	        if (mediaPlayer.isPlaying()) {
	            //Jump playback to the selected Ayah
	            handler.removeCallbacks(highlightUpdater);
	            mediaPlayer.pause();

	            // The tapped ayah is highlighted right away, and currentAyah is set one past it.
	            // The highlight runnable then waits for the next ayah's start rather than
	            // re-firing on this one.
	            currentAyah = ayahIndex;
	            playState = 1;
	            ((GlobalClass) getApplication()).lastSelectedId = currentAyah;
	            adapter.notifyDataSetChanged();
	            listView.setSelection(((GlobalClass) getApplication()).lastSelectedId);
	            currentAyah++;

	            // The seek uses ayahIndex, not currentAyah, because currentAyah has already been
	            // advanced. Using it here would skip the tapped ayah.
	            mediaPlayer.seekTo(ayahTimes[ayahIndex]);
	            mediaPlayer.start();

	            // Callbacks are cleared a second time before reposting. This makes sure exactly
	            // one highlight loop runs after the jump.
	            handler.removeCallbacks(highlightUpdater);
	            handler.postDelayed(highlightUpdater, 0);
	        } else {
	            //Load the Ayah which is selected without playing
	            pendingSeek = true;
	            currentAyah = ayahIndex;
	            ((GlobalClass) getApplication()).lastSelectedId = ayahIndex;
	            adapter.notifyDataSetChanged();
	        }
	    }

	}

	/**
	 * Stops playback and resets media to the beginning or a pending state.
	 *
	 * @param finished True if playback finished naturally, false if manually
	 *                 stopped.
	 */
	public void stopPlayback(boolean finished) {

	    //Remove hightlighting
	    handler.removeCallbacks(highlightUpdater);

	    if (mediaPlayer.isPlaying()) {
	        mediaPlayer.pause();
	    }

	    // Playback is rewound to the start. currentAyah is reset below so that the highlight times
	    // line up with position 0 again.
	    mediaPlayer.seekTo(0);
	    // A natural finish leaves the first ayah selected. A manual stop clears the selection with
	    // -1, which onPause treats as nothing to save.
	    if (finished) {
	        ((GlobalClass) getApplication()).lastSelectedId = 0;
	    } else {
	        ((GlobalClass) getApplication()).lastSelectedId = -1;
	    }

	    adapter.notifyDataSetChanged();
	    playButton.setImageResource(R.drawable.play_btn);
	    currentAyah = 0;
	    listView.setSelection(0);
	    playState = 0;

	}

	/**
	 * Loads Ayahs, their translations, and optional transliterations into a list
	 * view.
	 */
	public void loadAyahList() {

	    ArrayList<String> rawAyahs, translatedAyahs, transliteratedAyahs;

	    // Three parallel lists are loaded for the same surah. The loop below indexes the
	    // translation and transliteration lists by the Arabic list's positions, so all three must
	    // be at least as long.
	    xmlParser = getResources().getXml(R.xml.quran_uthmani);
	    rawAyahs = AyahLoader.loadAyahs(this, xmlParser, surahNumber, getResources().getString(R.string.bismillah));

	    // loadTranslation replaces xmlParser, so the Arabic text must be read before this call.
	    loadTranslation();

	    translatedAyahs = AyahLoader.loadAyahs(this, xmlParser, surahNumber, bismillahText);

	    xmlParser = getResources().getXml(R.xml.english_transliteration);

	    transliteratedAyahs = AyahLoader.loadAyahs(this, xmlParser, surahNumber, "Bismi Allahi arrahmani arraheem");

	    List<AyahItem> ayahList = new ArrayList<AyahItem>();

	    for (int i = 0; i < rawAyahs.size(); i++) {
	        AyahItem currentItem = new AyahItem(rawAyahs.get(i), translatedAyahs.get(i), transliteratedAyahs.get(i));
	        ayahList.add(currentItem);
	    }

	    // The AyahItem objects already hold the strings, so the temporary lists can be emptied.
	    rawAyahs.clear();
	    translatedAyahs.clear();
	    transliteratedAyahs.clear();

	    adapter = new AyahAdapter(this, ayahList);
	    listView.setAdapter(adapter);

	}

	/**
	 * Prepares the media player with the selected reciter's audio.
	 */
	public void prepareMedia() {

	    // Any previous player is released before a new one is built. This keeps reciter changes
	    // from leaking a second player.
	    if (mediaPlayer != null) {
	        mediaPlayer.stop();
	        mediaPlayer.release();
	    }

	    currentAyah = 0;
	    // A plain player is assigned first so that mediaPlayer is never left null. If no raw
	    // resource named surah_yaseen_<reciter> exists, this unprepared player remains and no
	    // completion listener is set; otherwise it is released and replaced.
	    mediaPlayer = new MediaPlayer();

	    // The resource name is built from the reciter number, for example reciter 2 gives
	    // "surah_yaseen_2". getIdentifier returns 0 when no such resource exists.
	    int audioResourceId = getResources().getIdentifier("surah_yaseen_" + reciter, "raw", getPackageName());

	    if (audioResourceId > 0) {
	        mediaPlayer.release();
	        mediaPlayer = MediaPlayer.create(this, audioResourceId);
	        mediaPlayer.setOnCompletionListener(this);
	    }

	}

	/**
	 * Loads Ayahs in the background.
	 */
	public void loadAyahsInBackground() {
	    new LoadAyahsTask(SurahActivity.this).execute("s");
	}

	/**
	 * Handles the calibration button click event and hides the calibration
	 * layout.
	 */
	public void onCalibrationClick(View v) {
	    calibrationLayout.setVisibility(View.GONE);
	    calibrationButton.setVisibility(View.GONE);
	    preferenceStore.setCalibrationDone(true);
	}

	public void onClickAdImage(View v) {

	}

	@Override
	public void onCompletion(MediaPlayer arg0) {

	    // Playback is reset first, so a repeat restart begins at ayah 0 with playState 0. That
	    // lets onPlayClick take its start branch.
	    stopPlayback(true);
	    if (repeat) {
	        onPlayClick(playButton);
	    }

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

	    super.onCreate(savedInstanceState);

	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_surah);

	    // This is kept static so that finishActivity can close the screen from elsewhere. onDestroy
	    // clears it.
	    activeActivity = this;
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    globalData = (GlobalClass) getApplicationContext();
	    preferenceStore = new LanguagePrefs(this);

	    headerText = (TextView) findViewById(R.id.Header_txt);
	    lastReadText = (TextView) findViewById(R.id.lastReadTxt);

	    mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
	    progressBar = (ProgressBar) findViewById(R.id.progressBar);

	    calibrationButton = (Button) findViewById(R.id.btn_transparent);
	    listView = (ListView) findViewById(R.id.listView);
	    playButton = (ImageView) findViewById(R.id.btn_audio);
	    repeatButton = (ImageView) findViewById(R.id.btn_repeat);

	    headerText.setTypeface(globalData.robotoMedium);
	    lastReadText.setTypeface(globalData.robotoLight);

	    calibrationLayout = (RelativeLayout) findViewById(R.id.layout_main_calibration);
	    calibrationLayout.setVisibility(View.GONE);

	    initAds();

	    ((GlobalClass) getApplication()).lastSelectedId = -1;

	    loadAyahsInBackground();
	    listView.setOnItemClickListener(new ItemClickListener(this));
	    telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

	    if (telephonyManager != null) {
	        // The call-state listener is registered here and unregistered in onDestroy.
	        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	    }

	    trackScreenView();

	}

	@Override
	protected void onDestroy() {

	    // adManager exists only when adFree is false, which is why the same check guards its use
	    // here and in onPause and onResume.
	    super.onDestroy();
	    if (!((GlobalClass) getApplication()).adFree) {
	        adManager.destroy();
	    }

	    // The player is released so its native resources are freed. Leaving the telephony listener
	    // registered would keep this activity referenced.
	    if (mediaPlayer != null) {
	        mediaPlayer.pause();
	        mediaPlayer.seekTo(0);
	        mediaPlayer.release();
	    }

	    if (telephonyManager != null) {
	        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
	    }

	    if (activeActivity == this) {
	        activeActivity = null;
	    }

	}

	/**
	 * Handles the "Last Read" button click, navigating to and playing the last
	 * read Ayah if available.
	 */
	public void onLastRead(View v) {
	    // lastReadAyah comes from loadSettings. It is -1 until that runs or when nothing has been
	    // saved.
	    if (lastReadAyah == -1) {
	        Toast.makeText(getBaseContext(), "No Last Read Saved", Toast.LENGTH_SHORT).show();
	    } else {
	        // If audio is playing, this jumps to and plays the ayah. Otherwise it only marks the
	        // ayah for the next play press.
	        playFromAyah(lastReadAyah);
	        listView.setSelection(lastReadAyah);
	    }
	}

	@Override
	protected void onPause() {
	    super.onPause();

	    // Pause playback and save the last selected Ayah preference
	    handler.removeCallbacks(highlightUpdater);

	    // Only a real selection is saved as last read. The -1 set by onCreate or a manual stop is
	    // skipped.
	    if (((GlobalClass) getApplication()).lastSelectedId >= 0) {
	        preferenceStore.saveLastRead(((GlobalClass) getApplication()).lastSelectedId);
	    }

	    if (!((GlobalClass) getApplication()).adFree) {
	        adManager.pause();
	    }

	    // The player is paused only when leaving for settings. Otherwise audio keeps playing in
	    // the background, and onResume restarts the highlight loop.
	    if (fromSettings && mediaPlayer != null) {
	        if (mediaPlayer.isPlaying()) {
	            mediaPlayer.pause();
	            playState = 0;
	            playButton.setImageResource(R.drawable.play_btn);
	        }
	    }
	}

	/**
	 * Starts media playback or pauses it based on the current play state,
	 * updating the play/pause button icon and flagging that playback was
	 * requested.
	 */
	public void onPlayClick(View v) {

	    if (playState == 0 && mediaPlayer != null) {
	        playState = 1;

	        // This branch is reached only after an ayah was chosen while paused or stopped.
	        // currentAyah still holds that chosen index, so it is seeked to first and only then
	        // advanced.
	        if (pendingSeek) {
	            pendingSeek = false;

	            mediaPlayer.seekTo(ayahTimes[currentAyah]);
	            mediaPlayer.start();
	            listView.setSelection(currentAyah);
	            currentAyah++;
	        } else {
	            // Without a pending seek, playback resumes from wherever the player was paused, or
	            // from 0 after stopPlayback.
	            mediaPlayer.start();
	        }

	        handler.removeCallbacks(highlightUpdater);
	        handler.postDelayed(highlightUpdater, 0);
	        playButton.setImageResource(R.drawable.pause_btn);
	    } else {
	        handler.removeCallbacks(highlightUpdater);

	        // The else branch is also reached when mediaPlayer is null and playState is 0, before
	        // the background load has prepared it.
	        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
	            mediaPlayer.pause();
	        }

	        playState = 0;
	        playButton.setImageResource(R.drawable.play_btn);
	    }

	    ((GlobalClass) getApplication()).playRequested = true;

	}

	/**
	 * Toggles the repeat playback option and updates the repeat button icon.
	 */
	public void onRepeatClick(View v) {
	    if (repeat) {
	        repeat = false;
	        repeatButton.setImageResource(R.drawable.bg_repeat_off);

	        Toast offToast = Toast.makeText(SurahActivity.this, "Repeat OFF", Toast.LENGTH_SHORT);
	        offToast.show();

	        // The toast is cancelled after 400 ms so that rapid toggles do not queue long toasts.
	        new Handler().postDelayed(new RepeatOffHider(this, offToast), 400);
	    } else {
	        repeat = true;
	        repeatButton.setImageResource(R.drawable.bg_repeat_on);

	        Toast onToast = Toast.makeText(SurahActivity.this, "Repeat ON", Toast.LENGTH_SHORT);
	        onToast.show();

	        new Handler().postDelayed(new RepeatOnHider(this, onToast), 400);
	    }

	    preferenceStore.setRepeatEnabled(repeat);
	}

	@Override
	protected void onResume() {
	    super.onResume();

	    // Coming back from settings reloads the list and player with the possibly changed
	    // preferences. The highlight restart below is skipped because that reload replaces the
	    // player.
	    if (fromSettings) {
	        progressBar.setVisibility(View.VISIBLE);
	        calibrationButton.setVisibility(View.VISIBLE);
	        loadAyahsInBackground();
	    }

	    if (((GlobalClass) getApplication()).adFree) {
	        adImage.setVisibility(View.GONE);
	        adView.setVisibility(View.GONE);
	    } else {
	        adManager.resume();

	    }

	    // The highlight loop was removed in onPause. It is reposted only if audio kept playing
	    // meanwhile.
	    if (mediaPlayer != null && !fromSettings) {
	        if (mediaPlayer.isPlaying()) {
	            handler.removeCallbacks(highlightUpdater);
	            handler.postDelayed(highlightUpdater, 0);
	        }
	    }
	}

	/**
	 * Opens the settings activity and marks that settings have been accessed.
	 */
	public void onSettingClick(View v) {
	    // The reciter is remembered before opening settings so that it can be compared after
	    // returning.
	    savedReciter = reciter;
	    fromSettings = true;

	    startActivity(new Intent(SurahActivity.this, SettingsActivity.class));

	}

	/**
	 * Stops playback when the stop button is clicked.
	 */
	public void onStopClick(View v) {

	    // Before the background load there is nothing to stop.
	    if (mediaPlayer != null) {
	        stopPlayback(false);
	    }

	}

	/**
	 * Toggles the display of transliteration in the Ayah list and updates
	 * the adapter.
	 */
	public void onTransliteration(View v) {

	    // Before the background load there is no list to show it in.
	    if (adapter == null) {
	        return;
	    }
	    if (((GlobalClass) getApplication()).showTransliteration) {
	        ((GlobalClass) getApplication()).showTransliteration = false;
	        adapter.notifyDataSetChanged();
	    } else {
	        ((GlobalClass) getApplication()).showTransliteration = true;
	        adapter.notifyDataSetChanged();
	    }

	}
}
