/*
 * Shows either the benefits text or the usage instructions, chosen by the "FROM" extra, which
 * HomeActivity sets to "BENEFIT" or "INSTRUCT". The layout, fonts and analytics follow the about
 * screen. The AdManager, however, is built only when the app is not ad-free at creation. Every
 * lifecycle method reads adFree from GlobalClass again before it touches the manager.
 */
package com.lornetro.yurahyaseenurdu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevo.GlobalClass;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lornetro.ads.AdManager;
import com.lornetro.prefs.AdFreeChecker;
import com.lornetro.urduyasin.R;

public class AppInstrctActivity extends Activity {
    TextView contentText,headerText;
    GlobalClass app;
    AdManager  adManager;
    AdView adView;
    ImageView adImage;

    private void sendScreenView() {
        GlobalClass application = (GlobalClass)getApplication();
        Tracker t = application.getTracker();
        String screenName = "App Instruction Screen";
        t.setScreenName(screenName);
            t.send(new HitBuilders.AppViewBuilder()
                    .build());
    }

    private void initAds(){
        adView = (AdView) findViewById(R.id.adView);
        adImage = (ImageView) findViewById(R.id.adimg);
        adImage.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
        // With adFree true the manager stays null, so every later use of it has to sit behind the
        // same adFree check.
        if(!((GlobalClass)this.getApplication()).adFree){
            adManager = new AdManager(this,adView);

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_app_instruction);
        // The extra must be present, because equals is called on it. Any value other than
        // "BENEFIT", including "INSTRUCT", selects the instruction texts.
        String from = getIntent().getStringExtra("FROM");
        app = ((GlobalClass)getApplicationContext());
        headerText = (TextView) findViewById(R.id.txt_header);
        contentText = (TextView) findViewById(R.id.txt_content);
        contentText.setTypeface(app.robotoLight);
        headerText.setTypeface(app.robotoMedium);
        // initAds needs the content view already set, because it looks up the ad views by id.
        initAds();
        if(from.equals("BENEFIT")){
            headerText.setText(R.string.txt_benefits);
            contentText.setText(R.string.txt_app_benefits);
        }
        else{
            headerText.setText(R.string.txt_instrct);
            contentText.setText(R.string.txt_app_instrct);
        }
        sendScreenView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!((GlobalClass)this.getApplication()).adFree) {
            adManager.destroy();
        }
    }
    public void onClickAdImage(View view){

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lazy creation, as on the other screens: adFree is computed here only when GlobalClass
        // has no checker yet, and the result is stored for every screen.
        if (((GlobalClass)this.getApplication()).purchaseChecker == null) {
            ((GlobalClass)this.getApplication()).purchaseChecker = new AdFreeChecker(this.getApplicationContext());
            ((GlobalClass)this.getApplication()).adFree = ((GlobalClass)this.getApplication()).purchaseChecker.isAdFree();
        }
        // Ad-free hides both ad views again. Otherwise the manager built in initAds is resumed.
        if(((GlobalClass)this.getApplication()).adFree){
            adImage.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }
        else{
            adManager.resume();
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
        if (!((GlobalClass)this.getApplication()).adFree) {
            adManager.pause();
        }
    }
}
