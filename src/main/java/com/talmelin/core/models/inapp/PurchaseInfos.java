/*
 * Holds the SKU, purchase token, order id and package name of an in-app purchase, copied from a
 * Play Billing Purchase or set one by one.
 */
package com.talmelin.core.models.inapp;

import com.android.billingclient.api.Purchase;

public class PurchaseInfos {
	private String sku;
	private String purchaseToken;
	private String orderId;
	private String packageName;

	public PurchaseInfos() {}

	public String getOrderId() {
		return this.orderId;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public String getPurchaseToken() {
		return this.purchaseToken;
	}

	public String getSku() {
		return this.sku;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPurchaseToken(String purchaseToken) {
		this.purchaseToken = purchaseToken;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public PurchaseInfos(Purchase purchase){


		// Only the first SKU of the purchase is kept; a purchase with an empty SKU list makes
		// get(0) throw IndexOutOfBoundsException.
		this.sku = purchase.getSkus().get(0);
		this.purchaseToken = purchase.getPurchaseToken();
		this.orderId = purchase.getOrderId();
		this.packageName = purchase.getPackageName();
	}
}
