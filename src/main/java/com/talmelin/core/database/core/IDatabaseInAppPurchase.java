/*
 * Contract for a per-user list of purchases awaiting validation: purchases are added and listed,
 * then settled by order id as validated, failed or refunded.
 */
package com.talmelin.core.database.core;

import com.talmelin.core.models.inapp.PurchaseInfos;

import java.util.ArrayList;

/**
 * Stores the in-app purchases of each user until the server has validated them.
 */
@DBInterface(category = "InAppPurchase")
public interface IDatabaseInAppPurchase {
    void addPurchaseToValidate(String userId, PurchaseInfos purchase);
    ArrayList<PurchaseInfos> getPurchasesToValidate(String userId);
    void validatePurchase(String userId, String orderId);
    void purchaseFailed(String userId, String orderId);
    void purchaseRefunded(String userId, String orderId);
}
