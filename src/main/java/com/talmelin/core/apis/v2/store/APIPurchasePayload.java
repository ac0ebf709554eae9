/*
 * Purchase request body: app and project ids plus a nested payment block with market, transaction,
 * product, package and receipt.
 */
package com.talmelin.core.apis.v2.store;

public class APIPurchasePayload {
    public class Payment {
        public String market, transaction_id, product_id, package_name;
        public String receipt;
    }

    public String app_studio_id, project_id;
    public final Payment payment = new Payment();
}
