/*
 * Stand-in for the Amazon In-App Purchasing SDK (a billing service, not rebuilt here). It knows
 * no products and sells nothing: every purchase answers FAILED, so nothing is ever paid. The
 * answers come a moment later on the main looper, as the store service would send them.
 */
package com.amazon.device.iap;

import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;

public interface PurchasingListener {
    void onUserDataResponse(UserDataResponse response);

    void onProductDataResponse(ProductDataResponse response);

    void onPurchaseResponse(PurchaseResponse response);

    void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response);
}
