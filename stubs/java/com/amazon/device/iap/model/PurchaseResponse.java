/*
 * Stand-in for the Amazon In-App Purchasing SDK (a billing service, not rebuilt here). It knows
 * no products and sells nothing: every purchase answers FAILED, so nothing is ever paid. The
 * answers come a moment later on the main looper, as the store service would send them.
 */
package com.amazon.device.iap.model;

public final class PurchaseResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_PURCHASED, NOT_SUPPORTED }

    private final RequestId requestId;
    private final UserData userData;
    private final RequestStatus status;

    public PurchaseResponse(RequestId requestId, UserData userData, RequestStatus status) {
        this.requestId = requestId;
        this.userData = userData;
        this.status = status;
    }

    public RequestId getRequestId() {
        return requestId;
    }

    public UserData getUserData() {
        return userData;
    }

    public RequestStatus getRequestStatus() {
        return status;
    }

    /** No purchase succeeds, so there is never a receipt. */
    public Receipt getReceipt() {
        return null;
    }
}
