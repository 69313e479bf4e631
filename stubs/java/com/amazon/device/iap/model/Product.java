/*
 * Stand-in for the Amazon In-App Purchasing SDK (a billing service, not rebuilt here). It knows
 * no products and sells nothing: every purchase answers FAILED, so nothing is ever paid. The
 * answers come a moment later on the main looper, as the store service would send them.
 */
package com.amazon.device.iap.model;

public final class Product {
    /**
     * Always null here, unlike the SDK's localized product price.
     */
    public String getPrice() {
        return null;
    }
}
