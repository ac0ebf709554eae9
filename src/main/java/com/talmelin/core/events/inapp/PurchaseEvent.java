/*
 * Immutable event holding the Purchase reported by the billing library, set once in the
 * constructor.
 */
package com.talmelin.core.events.inapp;

import com.android.billingclient.api.Purchase;

/**
 * Posted when the store reports a purchase, before it is validated.
 */
public class PurchaseEvent {

    private final Purchase purchase;

    public PurchaseEvent(Purchase purchase) {
        this.purchase = purchase;
    }
}
