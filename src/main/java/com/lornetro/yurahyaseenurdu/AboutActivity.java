/*
 * Shows the about screen with the shared fonts applied, a hidden ad slot whose lifecycle an
 * AdManager handles, and one analytics screen view. onCreate builds the views and the manager.
 * onResume, onPause and onDestroy then pass calls to the manager only while GlobalClass.adFree is
 * false. The ad-free state lives on GlobalClass and is computed here only when no purchase checker
 * exists yet, so every screen sees the same value.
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

public class AboutActivity extends Activity{
    AdManager adManager;
    AdView adView;
    ImageView adImage;
    GlobalClass app;

    /**
     * Reports one screen view per creation, not per resume, because only onCreate calls it.
     */
    private void sendScreenView() {
        GlobalClass application = (GlobalClass)getApplication();
        Tracker t = application.getTracker();
        String screenName = "About Us Screen";
        t.setScreenName(screenName);
        t.send(new HitBuilders.AppViewBuilder()
                .build());
    }
    /**
     * Both ad views start hidden. The manager is created whatever the ad-free state is, so later
     * calls on it depend only on the adFree checks in the lifecycle methods.
     */
    private void initAds(){
        adView = (AdView) findViewById(R.id.adView);
        adImage = (ImageView) findViewById(R.id.adimg);
        adImage.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
        adManager = new AdManager(this,adView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout choice follows the shared isLargeScreen flag; both layouts must supply every
        // view id looked up below.
        if(((GlobalClass)getApplication()).isLargeScreen)
            setContentView(R.layout.about_activity_s3);
        else
            setContentView(R.layout.about_activity);
        app = ((GlobalClass)getApplicationContext());
        TextView appName = (TextView) findViewById(R.id.appNametxt);
        TextView copyright = (TextView) findViewById(R.id.copyrighttxt);
        TextView splash = (TextView) findViewById(R.id.splashTxt);
        TextView version = (TextView) findViewById(R.id.versiontxt);
        TextView rights = (TextView) findViewById(R.id.rightstxt);
        TextView about = (TextView) findViewById(R.id.txt_about);
        appName.setTypeface(app.robotoLight);
        copyright.setTypeface(app.robotoLight);
        splash.setTypeface(app.robotoLight);
        version.setTypeface(app.robotoLight);
        rights.setTypeface(app.robotoLight);
        about.setTypeface(app.robotoMedium);
        // initAds must run after setContentView, since it looks up adView and adimg in whichever
        // layout was chosen.
        initAds();
        sendScreenView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!app.adFree) {
            adManager.destroy();
        }
    }
    public void onClickAdImage(View view){

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a resume that finds no checker computes adFree. Otherwise the stored value is
        // reused, so a purchase shows up here only after another screen, such as
        // HomeActivity.refreshAdState, updates the shared flag.
        if (app.purchaseChecker == null) {
            app.purchaseChecker = new AdFreeChecker(this.getApplicationContext());
            app.adFree = app.purchaseChecker.isAdFree();
        }
        // When ad-free, both ad views are hidden again. Otherwise the manager resumes, matching
        // the pause in onPause.
        if(app.adFree){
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
        if (!app.adFree) {
            adManager.pause();
        }
    }
}
