/*
 * Stand-in for the Amazon In-App Purchasing SDK (a billing service, not rebuilt here). It knows
 * no products and sells nothing: every purchase answers FAILED, so nothing is ever paid. The
 * answers come a moment later on the main looper, as the store service would send them.
 */
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.Set;

public final class PurchasingService {
    public static final boolean IS_SANDBOX_MODE = true;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final UserData USER = new UserData("local-user", "local");
    private static PurchasingListener listener;

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static String getUserData() {
        final RequestId id = new RequestId();
        MAIN.post(() -> listener.onUserDataResponse(new UserDataResponse(id, UserDataResponse.RequestStatus.SUCCESSFUL, USER)));
        return id.toString();
    }

    /** No product is known: every asked SKU comes back unavailable. */
    public static String getProductData(final Set<String> skus) {
        final RequestId id = new RequestId();
        MAIN.post(() -> listener.onProductDataResponse(new ProductDataResponse(id, ProductDataResponse.RequestStatus.SUCCESSFUL, skus)));
        return id.toString();
    }

    public static String purchase(String sku) {
        final RequestId id = new RequestId();
        MAIN.post(() -> listener.onPurchaseResponse(new PurchaseResponse(id, USER, PurchaseResponse.RequestStatus.FAILED)));
        return id.toString();
    }

    public static String getPurchaseUpdates(boolean reset) {
        final RequestId id = new RequestId();
        MAIN.post(() -> listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(id, USER)));
        return id.toString();
    }

    /**
     * Does nothing in this stub; the real service reports the fulfillment result for the receipt
     * to the Amazon store.
     */
    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
    }
}
