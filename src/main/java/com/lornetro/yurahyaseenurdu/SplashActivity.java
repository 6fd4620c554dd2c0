/*
 * Shows a splash screen, choosing its layout from the screen's pixel size and recording that
 * choice as a large-screen flag on the shared application object. It also stores the ad-free
 * status and the device string from resources in shared state, then logs a screen view. A
 * background thread waits 1.5 seconds and then sends message 0 to SplashHandler.
 */
package com.lornetro.yurahyaseenurdu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import com.tellevo.GlobalClass;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lornetro.prefs.AdFreeChecker;
import com.lornetro.prefs.LanguagePrefs;
import com.lornetro.urduyasin.R;

@SuppressLint("HandlerLeak") public class SplashActivity extends Activity implements Runnable {

	private Handler splashHandler = new SplashHandler(this);
	
	/**
	 * The empty body swallows the back key, so the splash cannot be dismissed early.
	 */
	@Override
	public void onBackPressed() {
	}
	
	//Handle Click events
	public void onClick(View v) {
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//Requirement to hide title bar
		
		final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int deviceHeight = dm.heightPixels;
        int deviceWidth = dm.widthPixels;

        // For example, 1080x1920 or 720x1280 picks the large layout, while 1440x2560 does not,
        // because its height exceeds 1920.
        if ((deviceWidth==720 && deviceHeight==1280) || (deviceWidth >= 1080 && deviceHeight <= 1920) || (deviceWidth==540 && deviceHeight==960)) {
        //Large screen layout
        	
        	((GlobalClass) getApplication()).isLargeScreen = true;
        	setContentView(R.layout.activity_splash_s3);
        } else {
        //Default layout
			
        	((GlobalClass) getApplication()).isLargeScreen = false;
        	setContentView(R.layout.activity_splash);
        }
        
      //Check Ad prefs and store in global class
        isAdFree();
		
		String device = getResources().getString(R.string.device);
		
		//Display splash for 1.5 seconds
		new Thread(this).start();
		
		//Store device in shared pref
	    new LanguagePrefs(this).saveDevice(device);
	    
	    //Track screen views
	    trackScreenView();
	    
	}
	
	//Track Google Analytics
	private void trackScreenView(){
		Tracker t = ((GlobalClass) this.getApplication()).getTracker();
		t.setScreenName("Splash Screen");
		t.send(new HitBuilders.AppViewBuilder().build());

	}
	
	
	@Override
	public void run() {
		try {
			// Sleeping here keeps the UI thread free. If the sleep throws, the catch logs it and
			// message 0 is never sent.
			Thread.sleep(1500);
			splashHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The checker is built only while none is stored, so later calls return the cached flag
	 * without re-querying.
	 */
	public boolean isAdFree(){
		if(((GlobalClass)getApplication()).purchaseChecker == null){
			((GlobalClass)getApplication()).purchaseChecker = new AdFreeChecker(this);
			((GlobalClass)getApplication()).adFree = ((GlobalClass)getApplication()).purchaseChecker.isAdFree();
		}
		return ((GlobalClass)getApplication()).adFree;
	}
}
