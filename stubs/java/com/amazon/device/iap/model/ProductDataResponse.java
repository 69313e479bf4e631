/*
 * Stand-in for the Amazon In-App Purchasing SDK (a billing service, not rebuilt here). It knows
 * no products and sells nothing: every purchase answers FAILED, so nothing is ever paid. The
 * answers come a moment later on the main looper, as the store service would send them.
 */
package com.amazon.device.iap.model;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class ProductDataResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    private final RequestId requestId;
    private final RequestStatus status;
    private final Set<String> unavailableSkus;

    public ProductDataResponse(RequestId requestId, RequestStatus status, Set<String> unavailableSkus) {
        this.requestId = requestId;
        this.status = status;
        this.unavailableSkus = unavailableSkus;
    }

    public RequestId getRequestId() {
        return requestId;
    }

    public RequestStatus getRequestStatus() {
        return status;
    }

    /**
     * Always empty in this stub; the SDK maps each available SKU to its Product.
     */
    public Map<String, Product> getProductData() {
        return Collections.emptyMap();
    }

    public Set<String> getUnavailableSkus() {
        return unavailableSkus;
    }
}
