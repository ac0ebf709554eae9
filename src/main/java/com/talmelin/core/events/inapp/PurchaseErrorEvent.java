/*
 * Immutable event carrying a purchase error code and, when the store produced the error, its
 * billing result. Both are fixed at construction and only read back.
 */
package com.talmelin.core.events.inapp;

import com.android.billingclient.api.BillingResult;

/**
 * Posted when a purchase fails. -10001 is a purchase canceled by the user, -10002 any other store
 * error; other codes come from the purchase validation. The store result is null when the error
 * does not come from the store.
 */
public class PurchaseErrorEvent {

    private final int errorCode;
    /**
     * May be null, so check it before reading the store's response from it.
     */
    private final BillingResult result;

    public PurchaseErrorEvent(int errorCode, BillingResult result) {
        this.errorCode = errorCode;
        this.result = result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public BillingResult getResult() {
        return result;
    }
}
