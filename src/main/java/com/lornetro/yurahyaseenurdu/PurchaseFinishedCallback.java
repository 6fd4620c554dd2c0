package com.lornetro.yurahyaseenurdu;

import com.lornetro.e.PurchaseListener;

/**
 * The purchase's answer: a paid unlock removes the ads; anything else ends the purchase with a toast.
 */
class PurchaseFinishedCallback implements PurchaseListener {
    private final RemoveAdsActivity activity;

    PurchaseFinishedCallback(RemoveAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(boolean paid, String sku) {
        // sku is read only when paid is true. A paid answer for another sku counts as not
        // completed.
        if (paid && sku.equals("sku_unlock")) {
            activity.unlockAds();
        } else {
            activity.purchasing = false;
            activity.showToast("Purchase not completed");
        }
    }
}
