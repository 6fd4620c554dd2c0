/*
 * Lets the user buy an ad-free unlock through Google Play in-app billing. onCreate builds the
 * layout, decrypts the billing licence key and starts IabHelper setup, reporting the result to a
 * callback holding this activity. The flags billingReady, subscribed and purchasing decide whether
 * an upgrade tap launches the purchase flow. The purchase result comes back through
 * onActivityResult, which hands it to the helper. unlockAds records the ad-free state on the
 * application object and its checker, then returns RESULT_OK; onDestroy disposes the helper.
 */
package com.lornetro.yurahyaseenurdu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevo.GlobalClass;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lornetro.prefs.AdFreeChecker;
import com.lornetro.e.IabHelper;
import com.lornetro.e.PurchaseCallback;
import com.lornetro.e.PurchaseListener;
import com.lornetro.e.Releasable;
import com.lornetro.urduyasin.R;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RemoveAdsActivity extends Activity{
	 /**
	  * When true, openUpgrade only logs and launches no purchase.
	  */
	 boolean subscribed=false;
	
	 /**
	  * Starts false, so upgrade taps before billing is marked ready only log an error.
	  */
	 boolean billingReady =false;
	 
	 /**
	  * True once a purchase flow is launched; it blocks another launch and the back button.
	  */
	 boolean purchasing =false;
	 
	 AdFreeChecker premiumManager;
	
	 Context context=this;
	 
	 /**
	  * Both callback objects hold this activity, so they can call back into it.
	  */
	 PurchaseCallback purchaseCallback = new SetupCallback(this);
	 
	 PurchaseListener purchaseListener = new PurchaseFinishedCallback(this);
	
	 TextView upgradeButton,cancelButton,titleView;

	// IabHelper variable
	IabHelper iabHelper;
	
	 void logError(String msg) {
	        Log.e("Learn Dua Qunoot", "****Error: " + msg);
	      
	    }
	
	 
	 /* Release helpers */
	    boolean releaseResource(Releasable resource) {
	        // Always returns true once release has run.
	        resource.release();
	        return true;
	    }
	    
	  /* Toasts */
	    public void showToast(String message) {
			Toast x = Toast.makeText(getBaseContext(), message,
					Toast.LENGTH_SHORT);
			x.setGravity(Gravity.CENTER, 0, 0);
			x.show();
		}
	
	
	 //**GOOGLE ANALYTICS**
    private void trackScreenView() {
        // Get tracker.
        Tracker t = ((GlobalClass) getApplication()).getTracker();


        // Set screen name.
        t.setScreenName("Remove Ads Screen");

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

    }
    
	/*
	 * ---------------------------------- 
	 * IN-APP MARKET FUNCTIONS
	 * ----------------------------------
	 */

	
	 public void openCancel(View v) {
		 // When removeAdsShown is set, cancelling also closes HomeActivity, which is why onCreate
		 // labels this button "Exit".
		 if(HomeActivity.removeAdsShown)
			 HomeActivity.finishHome(); // finish HomeActivity too
		 
		 finish();
		
	 }
	
	 public void openUpgrade(View v) {	
		 if(purchasing==false){
		
			 if(subscribed)
				 logError("No need! You're subscribed");
		 
			 else if(billingReady){
				 // Set before launching so repeated taps cannot start a second flow; request code
				 // 10001 is what comes back to onActivityResult.
				 purchasing=true;
				 // activity, item id, request code for launching IAB activity, purchase listener, developer payload
				 iabHelper.launchPurchaseFlow(this, "sku_unlock", 10001, purchaseListener, "");
			 }
		 
			 else
				 logError("In-app builling not setup");
		 } 
	 }

	    public void unlockAds(){
	    	
	    	// Creates the shared checker on first use so setAdFree below has an object to write
	    	// to.
	    	if(((GlobalClass) getApplication()).purchaseChecker==null)
				((GlobalClass) getApplication()).purchaseChecker=new AdFreeChecker(RemoveAdsActivity.this); 
			
			((GlobalClass)getApplication()).adFree=true;
			((GlobalClass)getApplication()).purchaseChecker.setAdFree(true);
			
			// An empty intent with RESULT_OK tells the caller the unlock succeeded.
			this.setResult(RESULT_OK, new Intent());
			RemoveAdsActivity.this.finish();
	    }
	    
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
	        Log.d("Learn Dua Qunoot", "onActivityResult(" + requestCode + "," + responseCode + "," + intent);
	        // The helper is null after onDestroy, and any result that arrives then is dropped
	        // without reaching super.
	        if (iabHelper == null) { return; }

	        // Pass on the activity result to the helper for handling
	        if (!iabHelper.handleActivityResult(requestCode, responseCode, intent)) {
	            // not handled, so handle it ourselves
	            super.onActivityResult(requestCode, responseCode, intent);
	        }
	        else {
	            Log.d("Learn Dua Qunoot", "onActivityResult handled by IABUtil.");
	        }
	    }
	   
	    
	    @Override
	    public void onBackPressed() {
	    	
	    	// back is blocked while a purchase is in progress
	    	if(!purchasing)
	    		super.onBackPressed();
	    	
	    	
	    	
	    }
	    
	 @Override
	    public void onCreate(Bundle b) {
	        super.onCreate(b);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.upgrade_dialog);
            
	        upgradeButton=(TextView) findViewById(R.id.btnUpgrade);
	        cancelButton=(TextView) findViewById(R.id.btnCancel);
	        titleView=(TextView) findViewById(R.id.Title_TextView);
			
			// The label matches openCancel, which also closes HomeActivity in this case.
			if(HomeActivity.removeAdsShown)
				cancelButton.setText("Exit");
			else
				cancelButton.setText("Cancel");
	        // Starts not clickable.
	        upgradeButton.setClickable(false);
	        
	        premiumManager = new AdFreeChecker(this);
		 
			// The key is decrypted first because the IabHelper constructor takes it.
			String licenseKey = decodeLicenseKey();
         	iabHelper = new IabHelper(this, licenseKey); 
	        
	       
	        iabHelper.startSetup(new SetupFinishedCallback(RemoveAdsActivity.this));
	        
	       trackScreenView();
	    }

	    
	    private String decodeLicenseKey(){
			String licenseKey = "";
			try{
				 byte [] encryptedCode = { /* ENCRYPTED_LICENSE_KEY_BYTES */ };

			    String secretKey = "YOUR_AES_KEY_16B";
				byte[] rawKey = secretKey.getBytes(Charset.forName("US-ASCII"));
			    byte[] rawIv = new byte[16];

				// Decrypts only with a 16-byte key, as AES-128 requires; any other length leaves
				// the returned key empty.
				if(rawKey.length == 16){
					SecretKey key = null; 
					key = new SecretKeySpec(rawKey, "AES");
					// CBC with PKCS5 padding; a wrong key or corrupt data makes doFinal throw a
					// GeneralSecurityException, caught below.
					Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
					IvParameterSpec iv = new IvParameterSpec(rawIv);
					cipher.init(Cipher.DECRYPT_MODE, key, iv);
					byte[] codeBytes = cipher.doFinal(encryptedCode);
					licenseKey = new String(codeBytes,Charset.forName("US-ASCII"));
				}	
				
			}catch(GeneralSecurityException e){
				// On failure the empty string set at the top is returned.
				e.printStackTrace();
			}
			return licenseKey;
			
		}
	    
	    
	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	        // Destroy the IAP helper object
	        Log.d("Learn Dua Qunoot", "Destroying helper.");
	        // Nulling after dispose prevents a second dispose and makes onActivityResult ignore
	        // late results.
	        if (iabHelper != null) {
	            iabHelper.dispose();
	            iabHelper = null;
	        }

	        
	    }
	
	    
    }
