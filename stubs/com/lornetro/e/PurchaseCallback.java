/* Part of the billing stand-in (see IabHelper): the answer to the query of owned items. */
package com.lornetro.e;

import java.util.Set;

public interface PurchaseCallback {
    void onOwnedItems(boolean success, Set<String> ownedSkus);
}
