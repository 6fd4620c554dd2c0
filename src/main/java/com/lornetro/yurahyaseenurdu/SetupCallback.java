package com.lornetro.yurahyaseenurdu;

import com.lornetro.e.PurchaseCallback;

import java.util.Set;

/**
 * The owned items found at setup: an unlock bought before removes the ads at once.
 */
class SetupCallback implements PurchaseCallback {
    private final RemoveAdsActivity activity;

    SetupCallback(RemoveAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOwnedItems(boolean success, Set<String> ownedSkus) {
        // A failed query leaves ads on, even for an unlock bought earlier. subscribed is set
        // before unlockAds runs.
        if (success && ownedSkus.contains("sku_unlock")) {
            activity.subscribed = true;
            activity.unlockAds();
        }
    }
}
