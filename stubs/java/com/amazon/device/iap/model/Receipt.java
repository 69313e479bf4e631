/*
 * Stand-in for the Amazon In-App Purchasing SDK (a billing service, not rebuilt here). It knows
 * no products and sells nothing: every purchase answers FAILED, so nothing is ever paid. The
 * answers come a moment later on the main looper, as the store service would send them.
 */
package com.amazon.device.iap.model;

import org.json.JSONObject;

public final class Receipt {
    /**
     * Null here, unlike SDK receipts, which carry these values.
     */
    public String getSku() {
        return null;
    }

    public String getReceiptId() {
        return null;
    }

    public JSONObject toJSON() {
        return new JSONObject();
    }
}
