/* Part of the billing stand-in (see IabHelper): a resource that the billing screen can release. */
package com.lornetro.e;

public interface Releasable {
    void release();
}
