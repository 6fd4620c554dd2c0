package com.lornetro.yurahyaseenurdu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.tellevo.GlobalClass;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lornetro.ads.AdManager;
import com.lornetro.prefs.AdFreeChecker;
import com.lornetro.prefs.LanguagePrefs;
import com.lornetro.urduyasin.R;

import java.util.HashMap;

public class SettingsActivity extends Activity implements OnSeekBarChangeListener {

	//Top padding of the Arabic text for Arabic face 2
	int arabicTopPadding=15;
	AdView adView;
	AdManager adManagerObj;
	LanguagePrefs languagePref;
	int fontSizeArabicDefault, fontSizeTransDefault, reciterDefault=1, typefaceIndex=1; boolean showTransliteration=true, isDefault=false;
	//Font sizes for the small, medium and large buttons
	int fontSize_small, tranFontSize_small, fontSize, fontSize_trans, fontSize_large, fontSize_trans_large;
	ImageView adImageView, imgBtnTransliteration, imgReciter_1, imgReciter_2;
	TextView txtArabic, txtTranslation;
	LinearLayout txtLayout;
	SeekBar fontSeekBar;
	int arrayIndex=-1;
	
	String appLanguages[], translations[], reciters[];
	TextView tvTranslation, tvAppLanguage, tvReciter, tvFontStyle, tvHeader, 
		tvReciterLabel, tvAppLanguageLabel, tvFontSizeLabel, tvTransliterationLabel, tvThemeLabel, 
		tvTranslationLabel;
	int currentArabicFontSizes[], defaultArabicFontSizes[];
	public int arabicFontSizes[], translationFontSizes[];
	
	//Selected translation and app language indexes
	int translationIndex=1, appLanguageIndex=0;
	GlobalClass objGlobalClass;
	
	public static Activity instance = null;
	
	public static void finishInstance(){
		if(SettingsActivity.instance != null){
			SettingsActivity.instance.finish();
		}
	}
	
	
	//Initialize Ad
	private void initializeAd() {
		
		adView = (AdView) findViewById(R.id.adView);
		adImageView = (ImageView) findViewById(R.id.adimg);
		adImageView.setVisibility(View.GONE);
		adView.setVisibility(View.GONE);
		// The ad manager is built only when ads are shown. onResume and onPause touch it under the
		// same flag.
		if( !((GlobalClass)getApplication()).adFree){
			adManagerObj=new AdManager(this,adView);
		}
	}
	
	
	
	//Track Google Analytics
	private void trackScreenView(){
		Tracker t = ((GlobalClass) this.getApplication()).getTracker();
		t.setScreenName("Settings Screen");
		t.send(new HitBuilders.AppViewBuilder().build());

	}
	
	
	
	//Show dialog to select Translation
	private void showSelectTranslationDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(getResources().getString(R.string.select_translation))
	           .setSingleChoiceItems(translations, translationIndex, new DialogInterface.OnClickListener() {
	        	   
	               public void onClick(DialogInterface dialog, int which) {
	                   // The 'which' argument contains the index position
	                   // of the selected item
	            	   translationIndex = which;
	            	   tvTranslation.setText(translations[which]);
	            	   dialog.dismiss();
	               }
	    });
	    builder.create();
	    builder.show();
	}
	
	
	
	//Show dialog to select App Language
	private void showSelectLanguageDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(getResources().getString(R.string.select_language))
	           .setSingleChoiceItems(appLanguages, appLanguageIndex, new DialogInterface.OnClickListener() {
	        	   
	               public void onClick(DialogInterface dialog, int which) {
	                   // The 'which' argument contains the index position
	                   // of the selected item
	            	   appLanguageIndex = which;
	            	   tvAppLanguage.setText(appLanguages[which]);
	            	   dialog.dismiss();
	               }
	    });
	    builder.create();
	    builder.show();
	}
	
	
	
	//Show dialog to select Reciter
	private void showSelectReciterDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(getResources().getString(R.string.reciter))
	           .setSingleChoiceItems(reciters, reciterDefault - 1, new DialogInterface.OnClickListener() {
	        	   
	               public void onClick(DialogInterface dialog, int which) {
	                   // The 'which' argument contains the index position
	                   // of the selected item
	            	   reciterDefault = which + 1;
	            	   tvReciter.setText(reciters[which]);
	            	   dialog.dismiss();
	               }
	    });
	    builder.create();
	    builder.show();
	}
	
	
	
	//Initialize
	public void loadSettings(){
		
		//Array of Translations
		translations = getResources().getStringArray(R.array.arr_translations);
		//Array of App Languages
		appLanguages = getResources().getStringArray(R.array.arr_app_languages);
		//Array of Reciters
		reciters = getResources().getStringArray(R.array.arr_reciter);
		
		//Get preferences from Shared Prefs
		String device = languagePref.getDevice();
		HashMap<String, Boolean> transliteration = languagePref.getTransliterationPrefs();
		HashMap<String, Integer> fonts = languagePref.getFontPrefs();
		
		//Selected translation index
		translationIndex = languagePref.getTranslationIndex();
		//Initialize app language index 
		appLanguageIndex = languagePref.getAppLanguage();
		//Is to show transliteration or not
		showTransliteration = transliteration.get("transliteration");
		//Arabic font size index
		arrayIndex = fonts.get("fontIndex");
		//Arabic text size - fonts array
		fontSizeArabicDefault = fonts.get("fontArabic");
		//Translation text size - fonts array
		fontSizeTransDefault = fonts.get("fontEnglish");
		//Selected reciter
		reciterDefault = fonts.get("reciter");
		//Arabic font face 
		typefaceIndex = fonts.get("faceArabic");
		
		//Fall back to the default font size index
		if(arrayIndex == -1){
			// Index 2 is the same middle step that a reset restores, so a missing saved index and
			// a reset show the same size.
			arrayIndex = 2;
		}

		//Pick font size arrays for the device size
		if(device.equals("small") ){
			arabicTopPadding = 40;
			currentArabicFontSizes = ((GlobalClass) getApplication()).arabicSizesSmall;
			defaultArabicFontSizes = ((GlobalClass) getApplication()).tradoSizesSmall;
			translationFontSizes = ((GlobalClass) getApplication()).translationSizesSmall;
		}else 
		if(device.equals("medium")){
			arabicTopPadding = 50;
			currentArabicFontSizes = ((GlobalClass) getApplication()).arabicSizesMedium;
			defaultArabicFontSizes = ((GlobalClass) getApplication()).tradoSizesMedium;
			translationFontSizes = ((GlobalClass) getApplication()).translationSizesMedium;
		}else
		if(device.equals("large")){
			arabicTopPadding = 30;
			currentArabicFontSizes = ((GlobalClass) getApplication()).arabicSizesLarge;
			defaultArabicFontSizes = ((GlobalClass) getApplication()).tradoSizesLarge;
			translationFontSizes = ((GlobalClass) getApplication()).translationSizesLarge;
		}
		
		//Check Arabic Faces
		if(typefaceIndex == 1){
			// Face 1 reads its sizes from the default array, while faces 2 and 3 share the current
			// array. Choosing a face therefore also changes which size table the seek bar indexes.
			arabicFontSizes = defaultArabicFontSizes;
			txtArabic.setPadding(0, 0, 0, 0);
			txtArabic.setTypeface(((GlobalClass) getApplication()).tradoFontSecondary);
		}else if(typefaceIndex == 2){
			arabicFontSizes = currentArabicFontSizes;
			// Face 2 alone gets top padding, taken from arabicTopPadding, which is 40, 50 or 30 by
			// device size. The other faces reset the padding to 0 so switching away clears it.
			txtArabic.setPadding(0, arabicTopPadding, 0, 0);
			txtArabic.setTypeface(((GlobalClass) getApplication()).anjaliFont);
		}else if(typefaceIndex == 3){
			arabicFontSizes = currentArabicFontSizes;
			txtArabic.setPadding(0, 0, 0, 0);
			txtArabic.setTypeface(((GlobalClass) getApplication()).noorehiraFont);
		}
		
	
		//Font sizes for the selected index
		fontSizeArabicDefault = arabicFontSizes[arrayIndex];
		fontSizeTransDefault = translationFontSizes[arrayIndex];
		
		//Apply font sizes
		txtArabic.setTextSize(fontSizeArabicDefault);
		txtTranslation.setTextSize(fontSizeTransDefault);
		
		//Arabic font size
		fontSeekBar.setProgress(arrayIndex);
		
		//Show Transliteration Icon
		if(showTransliteration){
			imgBtnTransliteration.setImageResource(R.drawable.img_on);
		}else{
			imgBtnTransliteration.setImageResource(R.drawable.img_off);
		}
		
		// The saved indexes are used without a range check. They must fit arr_translations and
		// arr_app_languages, or this throws.
		tvTranslation.setText(translations[translationIndex]);
		tvAppLanguage.setText(appLanguages[appLanguageIndex]);
		// The reciter is stored 1-based, so a stored 1 shows arr_reciter[0]. A stored 0 would
		// index -1 and throw.
		tvReciter.setText(reciters[reciterDefault - 1]);
		
	}
	
	
	
	//Set variables for changes in Font Size
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
		// Progress is used straight as an index into both size arrays, so the bar's maximum must
		// stay within their length.
		arrayIndex = progress;
		//Change font sizes
		fontSizeArabicDefault = arabicFontSizes[arrayIndex];
		fontSizeTransDefault = translationFontSizes[arrayIndex];
		txtArabic.setTextSize(fontSizeArabicDefault);
		txtTranslation.setTextSize(fontSizeTransDefault);

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
	
		
	//Handle Click events
		public void onButtonClick(View v) {
		// The view tag must hold an integer string, or parseInt throws. The value is never null
		// here, because parseInt either returns or throws.
		Integer idx = Integer.parseInt(v.getTag().toString());
		
		if(idx != null){
			switch(idx){
			case 1: //Small font size
				fontSeekBar.setProgress(0);
				fontSize_small = arabicFontSizes[0];
				tranFontSize_small = translationFontSizes[0];
				fontSizeArabicDefault = fontSize_small;
				fontSizeTransDefault = tranFontSize_small;
				txtArabic.setTextSize(fontSizeArabicDefault);
				txtTranslation.setTextSize(fontSizeTransDefault);
			break;
			
			case 2: //Medium font size
				fontSeekBar.setProgress(2);
				fontSize = arabicFontSizes[2];
				fontSize_trans = translationFontSizes[2];
				fontSizeArabicDefault = fontSize;
				fontSizeTransDefault = fontSize_trans;
				txtArabic.setTextSize(fontSizeArabicDefault);
				txtTranslation.setTextSize(fontSizeTransDefault);
			break;
				
			case 3: //Large font size
				fontSeekBar.setProgress(5);
				fontSize_large = arabicFontSizes[5];
				fontSize_trans_large = translationFontSizes[5];
				fontSizeArabicDefault = fontSize_large;
				fontSizeTransDefault = fontSize_trans_large;
				txtArabic.setTextSize(fontSizeArabicDefault);
				txtTranslation.setTextSize(fontSizeTransDefault);
			break;
			
			case 15: //Arabic face 1
				typefaceIndex = 1;
				arabicFontSizes = defaultArabicFontSizes;
				// The face's size array is swapped first, so the size taken for the current slider
				// index comes from the new table.
				fontSizeArabicDefault = arabicFontSizes[arrayIndex];
				txtArabic.setTextSize(fontSizeArabicDefault);
				txtArabic.setPadding(0, 0, 0, 0);
				txtArabic.setTypeface(((GlobalClass) getApplication()).tradoFontSecondary);
				
			break;
				
			case 16:	//Arabic face 2
				typefaceIndex = 2;
				arabicFontSizes = currentArabicFontSizes;
				fontSizeArabicDefault = arabicFontSizes[arrayIndex];
				txtArabic.setTextSize(fontSizeArabicDefault);
				txtArabic.setPadding(0, arabicTopPadding, 0, 0);
				txtArabic.setTypeface(((GlobalClass) getApplication()).anjaliFont);
			
			break;
					
			case 17:	//Arabic face 3
				typefaceIndex = 3;
				arabicFontSizes = currentArabicFontSizes;
				fontSizeArabicDefault = arabicFontSizes[arrayIndex];
				txtArabic.setTextSize(fontSizeArabicDefault);
				txtArabic.setPadding(0, 0, 0, 0);
				txtArabic.setTypeface(((GlobalClass) getApplication()).noorehiraFont);
				
			break;
						
				
			case 18:	//Select language
				showSelectLanguageDialog();
			break;
			
			case 10:	//Translation
				showSelectTranslationDialog();
			break;
			
			case 11:	//Toggle transliteration
				if(showTransliteration){
					showTransliteration = false;
					imgBtnTransliteration.setImageResource(R.drawable.img_off);
				}else{
					showTransliteration = true;
					imgBtnTransliteration.setImageResource(R.drawable.img_on);
				}
			break;
				
			case 12:	//Select reciter
				showSelectReciterDialog();
			break;
			
			case 13:	//Second Reciter button
				// This button always picks reciter 2. Only the radio images change, not the
				// tvReciter text.
				reciterDefault = 2;
				imgReciter_1.setImageResource(R.drawable.radio_uncheck);
				imgReciter_2.setImageResource(R.drawable.radio_check);
			break;
			
			
			}
		}
		
	}


	//Save Settings - Shared Prefs
	public void onSaveButtonClick(View v){
		isDefault = false;
		// The two empty strings fill preference slots that this screen does not set.
		languagePref.saveSettings(arrayIndex ,fontSizeArabicDefault, fontSizeTransDefault, "", "", reciterDefault, translationIndex, showTransliteration, typefaceIndex, appLanguageIndex, isDefault);
	}
	
	//Reset Settings - Shared Prefs
	public void onResetButtonClick(View v){
		isDefault = true;
		arrayIndex = 2;
		typefaceIndex = 1;
		// Face 1's own table, so these sizes and the seek bar's below are face 1's.
		arabicFontSizes = defaultArabicFontSizes;
		
		fontSizeArabicDefault = arabicFontSizes[arrayIndex];
		fontSizeTransDefault = translationFontSizes[arrayIndex];
		reciterDefault = 1;
		// A reset selects translation 7, so arr_translations needs at least eight entries.
		translationIndex = 7;
		appLanguageIndex=0;
		showTransliteration = false;
		// Setting the bar to 2 also fires onProgressChanged; loadSettings below then applies the
		// saved face and sizes to the preview text.
		fontSeekBar.setProgress(arrayIndex);
		//Save/Reset Settings
		languagePref.saveSettings(arrayIndex, fontSizeArabicDefault, fontSizeTransDefault, "", "", reciterDefault, translationIndex, showTransliteration, typefaceIndex, appLanguageIndex, isDefault);
		// Shows the saved defaults: face, sizes, labels and the transliteration icon.
		loadSettings();
	}
	
	
	//Click Ad Image
	public void onClickAdImage(View v){
		
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//Requirement to hide title bar
		setContentView(R.layout.activity_settings);
		// A static reference lets other screens close this one through finishInstance. onDestroy
		// clears it.
		instance = this;
		languagePref = new LanguagePrefs(this);
		objGlobalClass = (GlobalClass) getApplicationContext();
		fontSeekBar = (SeekBar) findViewById(R.id.seek_bar);
		fontSeekBar.setOnSeekBarChangeListener(this);
		
		//Initialize TextViews
		tvHeader = (TextView)findViewById(R.id.tv_header_settings);
		tvReciterLabel = (TextView)findViewById(R.id.tv_reciter_label);
		tvAppLanguageLabel = (TextView)findViewById(R.id.tv_app_language_label);
		tvTranslationLabel = (TextView)findViewById(R.id.tv_translation_label);
		tvTransliterationLabel = (TextView)findViewById(R.id.txt_transliteration);
		tvThemeLabel = (TextView)findViewById(R.id.txt_theme);
		tvFontSizeLabel = (TextView)findViewById(R.id.txt_font_size);
		tvFontStyle = (TextView)findViewById(R.id.tv_font_style);
		
		//Set Typefaces
		tvHeader.setTypeface(objGlobalClass.robotoMedium);
		tvReciterLabel.setTypeface(objGlobalClass.robotoLight);
		tvAppLanguageLabel.setTypeface(objGlobalClass.robotoLight);
		tvTransliterationLabel.setTypeface(objGlobalClass.robotoLight);
		tvThemeLabel.setTypeface(objGlobalClass.robotoLight);
		tvFontSizeLabel.setTypeface(objGlobalClass.robotoLight);
		tvFontStyle.setTypeface(objGlobalClass.robotoLight);
		tvTranslationLabel.setTypeface(objGlobalClass.robotoLight);
		
		txtArabic = (TextView)findViewById(R.id.txt_arabic);
		txtTranslation = (TextView)findViewById(R.id.txt_trans);
		txtLayout = (LinearLayout)findViewById(R.id.txt_layout);
		imgReciter_1 = (ImageView)findViewById(R.id.img_reciter_1);
		imgReciter_2 = (ImageView)findViewById(R.id.img_reciter_2);
		tvTranslation = (TextView)findViewById(R.id.tv_translation);
		tvAppLanguage = (TextView)findViewById(R.id.tv_app_language);
		tvReciter = (TextView)findViewById(R.id.tv_reciter);
		imgBtnTransliteration= (ImageView)findViewById(R.id.img_transliteration); 
		txtTranslation.setTypeface(objGlobalClass.robotoLight);
		
		//Initialize ad, settings and analytics
		initializeAd();
		// loadSettings must run after every view lookup above, because it writes to txtArabic, the
		// seek bar and the labels.
		loadSettings();
		trackScreenView();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		//Refresh ad status
		if( ( (GlobalClass)getApplication() ).purchaseChecker == null){
			( (GlobalClass)getApplication() ).purchaseChecker = new AdFreeChecker(getApplicationContext());
			( (GlobalClass)getApplication() ).adFree = ( (GlobalClass)getApplication() ).purchaseChecker.isAdFree();
		}
		if( ( (GlobalClass)getApplication() ).adFree ){
			adImageView.setVisibility(View.GONE);
			adView.setVisibility(View.GONE);
		}else{
			// adManagerObj exists only if the app was not ad-free when initializeAd ran. If the
			// ad-free flag changes between then and now, this call needs that object.
			adManagerObj.resume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(instance == this){
			instance = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		if( !( (GlobalClass)getApplication() ).adFree ){
			adManagerObj.pause();
		}
	}
	
}
