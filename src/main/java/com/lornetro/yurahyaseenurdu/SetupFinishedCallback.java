package com.lornetro.yurahyaseenurdu;

import com.lornetro.e.IabHelper;

/**
 * Billing setup's answer: on success the upgrade button works and the owned items are asked for.
 */
class SetupFinishedCallback implements IabHelper.SetupListener {
    private final RemoveAdsActivity activity;

    SetupFinishedCallback(RemoveAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(boolean success, String message) {
        // On failure the upgrade button stays unclickable and no owned items are asked for.
        if (!success) {
            activity.logError("Problem setting up in-app billing: " + message);
            return;
        }
        // The screen may have closed, and disposed of its helper, before setup answered.
        if (activity.iabHelper == null) {
            return;
        }
        // Only now can the button be pressed. The owned-items query follows, so an earlier
        // purchase unlocks without a tap.
        activity.billingReady = true;
        activity.upgradeButton.setClickable(true);
        activity.iabHelper.queryOwnedItems(activity.purchaseCallback);
    }
}
