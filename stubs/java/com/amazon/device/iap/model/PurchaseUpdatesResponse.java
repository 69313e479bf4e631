/*
 * Stand-in for the Amazon In-App Purchasing SDK (a billing service, not rebuilt here). It knows
 * no products and sells nothing: every purchase answers FAILED, so nothing is ever paid. The
 * answers come a moment later on the main looper, as the store service would send them.
 */
package com.amazon.device.iap.model;

import java.util.Collections;
import java.util.List;

public final class PurchaseUpdatesResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    private final RequestId requestId;
    private final UserData userData;

    public PurchaseUpdatesResponse(RequestId requestId, UserData userData) {
        this.requestId = requestId;
        this.userData = userData;
    }

    public RequestId getRequestId() {
        return requestId;
    }

    /**
     * Fixed at SUCCESSFUL in this stub; the SDK reports the request's real outcome.
     */
    public RequestStatus getRequestStatus() {
        return RequestStatus.SUCCESSFUL;
    }

    public UserData getUserData() {
        return userData;
    }

    /** Nothing was ever bought. */
    public List<Receipt> getReceipts() {
        return Collections.emptyList();
    }

    public boolean hasMore() {
        return false;
    }
}
