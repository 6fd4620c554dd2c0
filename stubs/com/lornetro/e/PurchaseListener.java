/* Part of the billing stand-in (see IabHelper): the answer to a purchase. */
package com.lornetro.e;

public interface PurchaseListener {
    void onPurchaseFinished(boolean paid, String sku);
}
