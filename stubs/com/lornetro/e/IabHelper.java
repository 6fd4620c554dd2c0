/*
 * Stand-in for the in-app billing helper and the store behind it, which can't be had here. Setup
 * succeeds at once; nothing is owned and every purchase answers unpaid, unless a test's own call to
 * setPurchasesPaid(true) makes the store answer paid. A paid item is kept in the stand-in store's own
 * preferences, as the store keeps what an account bought. Answers come on the main thread, and each
 * step is logged.
 */
package com.lornetro.e;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
    private static final String TAG = "BillingStandIn";
    private static final String OWNED = "owned";
    private static boolean purchasesPaid = false;

    public interface SetupListener {
        void onSetupFinished(boolean success, String message);
    }

    private final SharedPreferences store;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public IabHelper(Context context, String key) {
        store = context.getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE);
    }

    /** Only a test calls this: true makes the stand-in store answer paid. */
    public static void setPurchasesPaid(boolean paid) {
        purchasesPaid = paid;
    }

    public void startSetup(final SetupListener listener) {
        Log.i(TAG, "setup");
        handler.post(() -> listener.onSetupFinished(true, "Setup successful"));
    }

    public void queryOwnedItems(final PurchaseCallback callback) {
        final Set<String> owned = store.getStringSet(OWNED, new HashSet<String>());
        Log.i(TAG, "owned items: " + owned);
        handler.post(() -> callback.onOwnedItems(true, owned));
    }

    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
            final PurchaseListener listener, String payload) {
        Log.i(TAG, "purchase " + sku + (purchasesPaid ? ": paid" : ": unpaid"));
        if (purchasesPaid) {
            Set<String> owned = new HashSet<String>(store.getStringSet(OWNED, new HashSet<String>()));
            owned.add(sku);
            store.edit().putStringSet(OWNED, owned).apply();
        }
        final boolean paid = purchasesPaid;
        handler.post(() -> listener.onPurchaseFinished(paid, sku));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        Log.i(TAG, "disposed");
    }
}
