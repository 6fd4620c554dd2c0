/*
 * First-launch screen where the user picks the app language and a translation before reaching
 * HomeActivity. initViews preselects a translation from the SIM country, or from the locale
 * country when the SIM reports none. It also preselects the language already stored in
 * LanguagePrefs, which GlobalClass seeds from the device language on first launch. Tag-numbered
 * views open single-choice dialogs or commit the choice. Committing writes every preference,
 * applies the locale through GlobalClass and clears the first-launch flag.
 */
package com.lornetro.yurahyaseenurdu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevo.GlobalClass;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lornetro.prefs.LanguagePrefs;
import com.lornetro.urduyasin.R;

import java.util.Locale;

public class InitialLanguageActivity extends Activity {
	TextView	languageText;
	TextView	translationText;
	LanguagePrefs prefs;
	ImageView imageView;
	Context			context = this;
	String[]		languages;
	String[]		translations;
			/**
			 * These are used directly as indexes into the translations and languages arrays loaded
			 * from resources, so they must stay within those arrays' bounds.
			 */
			int						selectedTranslation	= 0;
		int						selectedLanguage	= 0;
    private void sendScreenView() {
        GlobalClass application = (GlobalClass)getApplication();
        Tracker t = application.getTracker();
        String screenName = "Language/Translation Selection Screen";
        t.setScreenName(screenName);
        t.send(new HitBuilders.AppViewBuilder()
                .build());
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        GlobalClass app = (GlobalClass)getApplication();
        if(app.isLargeScreen){
            setContentView(R.layout.language_first_layout_s3);
        }
        else
		    setContentView(R.layout.language_first_layout);
		initViews();

        sendScreenView();
	}

	private void initViews(){
		prefs = new LanguagePrefs(context);
		translationText = (TextView) findViewById(R.id.tv_translation_first);
		languageText = (TextView) findViewById(R.id.tv_app_language_first);
		imageView = (ImageView) findViewById(R.id.imageViewAppInitial2);
		imageView.bringToFront();

		translations = getResources().getStringArray(R.array.arr_translations);
		languages = getResources().getStringArray(R.array.arr_app_languages);
		// Entries pair by position with translationIndexes. For example, a SIM country of "id"
		// matches position 3 and selects translation 14, while any unlisted country keeps the
		// default 7.
		String countryCodes[] = { "my", "pk", "ae", "id", "sa"};
		int translationIndexes[] = {1,7,1,14,1};//according to array index
        selectedTranslation = 7; // default translation index
		String countryCode = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        // An empty SIM country, as when no SIM is present, falls back to the locale country,
        // lowercased to match the codes above.
        if(countryCode.isEmpty()) {
            countryCode = Locale.getDefault().getCountry().toLowerCase();
        }
        for(int i=0;i<translationIndexes.length;i++){
			if(countryCode.equals(countryCodes[i])){
				selectedTranslation = translationIndexes[i];
                // A matched country is saved to prefs at once, before the user confirms. The
                // default 7 is saved only when the user commits.
                prefs.setTranslation(translationIndexes[i]);
				break;
			}
		}
		selectedLanguage = prefs.getAppLanguage();
		translationText.setText(translations[selectedTranslation]);
		languageText.setText(languages[selectedLanguage]);
	}

	private void showTranslationDialog(){
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(getResources().getString(R.string.select_translation)).setSingleChoiceItems(
				translations,selectedTranslation, new TranslationSelectListener(this));
		dialogBuilder.create();
		dialogBuilder.show();
	}


	private void showLanguageDialog(){
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(getResources().getString(R.string.select_language)).setSingleChoiceItems(
				languages,selectedLanguage, new LanguageSelectListener(this));
		dialogBuilder.create();
		dialogBuilder.show();
	}

	/**
	 * Leaving with back goes to HomeActivity without saving the selections or clearing the
	 * first-launch flag.
	 */
	@Override
	public void onBackPressed(){
		startActivity(new Intent(context,HomeActivity.class));
		finish();
	}
	
	public void onClickView (View view){
		// The tag must parse as an integer. Values other than 1 to 3 do nothing.
		int tagID = Integer.valueOf(String.valueOf(view.getTag()));
		switch(tagID){
		case 1:
			showLanguageDialog();
			break;
		case 2:
			showTranslationDialog();
			break;
		case 3:// Save selections and start the app
			prefs.setAppLanguage(selectedLanguage);
			prefs.setContentLanguage(selectedLanguage);
			prefs.setTranslation(selectedTranslation);
			((GlobalClass) context.getApplicationContext()).setLanguage(selectedLanguage);
			prefs.setFirstLaunch(false);
			startActivity(new Intent(context, HomeActivity.class));
			finish();
			break;
		}
	}
}
