/*
 * Main menu. Each button carries a numeric tag that onButtonClick maps to a screen or an external
 * intent, and some of those navigations also show an interstitial through AdLoader. clickLocked
 * ignores further taps from the first handled tap until the next onResume, so a fast double tap
 * cannot open two screens. onResume reads the purchase state again on every return, hides the ads
 * and upgrade image when ad-free, and restarts the screen if GlobalClass.restartRequested was set
 * in the meantime. A static reference to the live instance lets other screens close it through
 * finishHome. The static removeAdsShown flag makes the back button offer the remove-ads screen
 * once before exiting.
 */
package com.lornetro.yurahyaseenurdu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevo.GlobalClass;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lornetro.ads.AdLoader;
import com.lornetro.ads.AdManager;
import com.lornetro.prefs.AdFreeChecker;
import com.lornetro.urduyasin.R;

public class HomeActivity extends Activity {
    AdManager adManager;
    GlobalClass app;
    AdView adView;
    ImageView adImage;
    ImageView upgradeImage;
    Button yasinButton;
    Button benefitsButton;
    Button instructionButton;
    Button downloadButton;
    TextView headerText;
    /**
     * Holds the most recently created instance. onDestroy clears it only when it still points at
     * the instance being destroyed, so a newer instance stays reachable.
     */
    private static Activity instance = null;
    /**
     * Static, so the remove-ads screen can read it: set by the first back press, which shows the
     * prompt; cleared when this screen is created and when the upgrade image opens that screen.
     */
    public static boolean removeAdsShown = false;
    AdLoader adLoader;
    /**
     * Starts at -1 so that the first counted navigation shows no ad; see showAdIfDue.
     */
    private int visitCount = -1;

    /**
     * Set by the first accepted tap and cleared in onResume.
     */
    boolean clickLocked = false;

    /**
     * Does nothing when no instance is registered, for example after onDestroy has cleared it.
     */
    public static void finishHome() {
        if (instance != null) {
            instance.finish();
        }
    }

    private void sendScreenView() {
        GlobalClass application = (GlobalClass) getApplication();
        Tracker t = application.getTracker();
        String screenName = "Index Screen";
        t.setScreenName(screenName);

        t.send(new HitBuilders.AppViewBuilder()
                .build());
    }
    /**
     * Shows the ad when the counter is 0, then steps it through 0, 1, 2 and back to 0. Traced from
     * -1, calls 1 to 5 see -1, 0, 1, 2 and 0, so the ad appears on the 2nd call and then on every
     * third call (5th, 8th). The counter advances even when ad-free and restarts at -1 only with a
     * new instance.
     */
    private void showAdIfDue() {
        if(!app.adFree){
            if(visitCount == 0){
                AdLoader.getInstance(this).showAd();
            }
        }
        if(visitCount>1)
            visitCount = 0;
        else
            visitCount++;
    }
    /**
     * Unlike the other screens, this queries isAdFree on every call, so a purchase completed
     * elsewhere takes effect on the next resume. The result is also written to the shared adFree
     * flag.
     */
    public boolean refreshAdState() {
        if (app.purchaseChecker == null) {
            app.purchaseChecker = new AdFreeChecker(this);
        }
        app.adFree = app.purchaseChecker.isAdFree();
        return app.adFree;

    }

    @Override
    public void onBackPressed() {
        // On a device that is not ad-free, the first back press opens the remove-ads screen
        // instead of leaving. Later presses exit until onCreate or onUpgradeCLick clears the flag.
        if (!app.adFree && !removeAdsShown) {
            removeAdsShown = true;
            startActivity(new Intent(this, RemoveAdsActivity.class));
        } else
            super.onBackPressed();
    }

    public void onButtonClick(View view) {
        if (clickLocked)
            return;
        // The tag must hold an integer string. Tags 1 to 7 match a case; any other number locks
        // clicks and does nothing until the next resume.
        Integer tag_id = Integer.parseInt(view.getTag().toString());
        Intent i;
        if (tag_id != null) {
            // The lock is set before the activity starts, so taps that arrive before this screen
            // pauses are ignored.
            clickLocked = true;
            switch (tag_id) {
                case 1:// Load Surah List
                    i = new Intent(this, SurahActivity.class);
                    startActivity(i);
                    showAdIfDue();
                    break;
                case 2://Load Benefits
                    i = new Intent(this, AppInstrctActivity.class);
                    i.putExtra("FROM", "BENEFIT");
                    startActivity(i);
                    showAdIfDue();
                    break;
                // Instructions, share and the store links do not advance the ad counter; only the
                // surah list, benefits and about do.
                case 3://Load Instruction
                    i = new Intent(this, AppInstrctActivity.class);
                    i.putExtra("FROM", "INSTRUCT");
                    startActivity(i);
                    break;
                case 4://Share App
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
                            getResources().getString(R.string.share_subject));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg));
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));

                    break;
                case 5:// Our other Apps
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Apps")));
                    break;
                case 6:// Load About US
                    startActivity(new Intent(this, AboutActivity.class));
                    showAdIfDue();
                    break;
                case 7:// Another app's store page
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.otherapp")));
                    break;

            }
        }
    }

    public void onClickAdImage(View view) {
    }
    /**
     * Whenever this callback runs, the screen rebuilds itself as a fresh instance instead of
     * adapting the current layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.finish();
        startActivity(new Intent(getBaseContext(), HomeActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home);
        adLoader = AdLoader.getInstance(this);
        // The new instance is registered before its views are set up, so finishHome reaches it
        // even while an older instance is still being destroyed.
        instance = this;
        removeAdsShown = false;
        app = ((GlobalClass) getApplicationContext());
        headerText = (TextView) findViewById(R.id.txt_Header);
        yasinButton = (Button) findViewById(R.id.yasinBtn);
        benefitsButton = (Button) findViewById(R.id.benefitsBtn);
        instructionButton = (Button) findViewById(R.id.instructionBtn);
        downloadButton = (Button) findViewById(R.id.downloadTxt);

        downloadButton.setTypeface(app.robotoLight);
        yasinButton.setTypeface(app.robotoLight);
        instructionButton.setTypeface(app.robotoLight);
        benefitsButton.setTypeface(app.robotoLight);
        headerText.setTypeface(app.robotoMedium);
        upgradeImage = (ImageView) findViewById(R.id.imageupgrade);
        adImage = (ImageView) findViewById(R.id.adimg);
        adView = (AdView) findViewById(R.id.adView);
        adImage.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
        adManager = new AdManager(this, adView);

        // Clearing the flag here keeps the restarted instance's first onResume from restarting it
        // again.
        if (app.restartRequested) {
            app.restartRequested = false;
        }
        sendScreenView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike pause and resume, destroy is called whether or not the app is ad-free.
        adManager.destroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!app.adFree) {
            adManager.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        clickLocked = false;

        if (refreshAdState()) {
            adImage.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
            upgradeImage.setVisibility(View.GONE);
        } else
            adManager.resume();
        // Runs after the ad state is refreshed. A flag set while another screen was on top makes
        // this screen finish and start again, and the new instance clears the flag in onCreate.
        if(app.restartRequested){
            finish();
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    public void onUpgradeCLick(View view) {
        if (!clickLocked) {
            clickLocked = true;
            // Clearing the flag means the next back press opens the remove-ads screen again rather
            // than exiting.
            removeAdsShown = false;
            startActivity(new Intent(this, RemoveAdsActivity.class));
        }
    }
}
