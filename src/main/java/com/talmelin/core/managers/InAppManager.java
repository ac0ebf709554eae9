package com.talmelin.core.managers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.v2.APIServiceV2;
import com.talmelin.core.database.core.IDatabaseInAppPurchase;
import com.talmelin.core.events.inapp.PurchaseErrorEvent;
import com.talmelin.core.events.inapp.PurchaseEvent;
import com.talmelin.core.events.inapp.PurchaseValidationEvent;
import com.talmelin.core.models.inapp.PurchaseInfos;
import com.talmelin.core.services.ConnectivityService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class InAppManager implements PurchasesUpdatedListener {
    /**
     * Created eagerly; init must be called with a context before connection or any billing call,
     * since billingClient is null until then.
     */
    private final static InAppManager instance = new InAppManager();
    public static final int ERR_BILLING_CLIENT_NOT_READY = 1;
    public static final int ERR_BILLING_FLOW_KO = 2;
    public static final int ERR_PURCHASE_NOT_ACKNOWLEDGED = 3;
    public static final int ERR_UNABLE_QUERY_PURCHASES = 4;
    private AcknowledgePurchaseResponseListener acknowledgeListener;
    private BillingClient billingClient;
    private Context context;
    private final HashMap<String, SkuDetails> skuDetailsMap = new HashMap<>();
    private final HashMap<String, com.android.billingclient.api.Purchase> purchaseMap = new HashMap<>();
    private String bookId;

    /**
     * Gets the singleton instance.
     *
     * @return the singleton instance
     */
    public static InAppManager getInstance() {
        return instance;
    }

    public static boolean isResetEnabled() {
        // Only the presence of the internal config is checked; reset stays disabled
        Objects.requireNonNull(ConfigManager.getInstance().getInternalConfig());
        return false;
    }

    public static boolean isTestMode() {
        // Only the presence of the internal config is checked; test mode stays disabled
        Objects.requireNonNull(ConfigManager.getInstance().getInternalConfig());
        return false;
    }

    /**
     * Buy.
     *
     * @param activity the activity
     * @param details  the details
     * @param listener the listener
     */
    public void buy(final Activity activity, final SkuDetails details, final InAppBuyListener listener) {
        // The not-ready error does not return, so the query below still runs.
        if (!isReady()) {
            listener.onError(ERR_BILLING_CLIENT_NOT_READY);
        }
        queryPurchases(new InAppPurchasesResponseListener() {
            @Override
            public void onSuccess() {
                Purchase purchase = purchaseMap.get(details.getSku());
                if (purchase == null) {
                    BillingFlowParams builder = BillingFlowParams.newBuilder()
                            .setSkuDetails(details)
                            .build();
                    BillingResult billingResult = billingClient.launchBillingFlow(activity, builder);
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        listener.onSuccess();
                    } else {
                        listener.onError(ERR_BILLING_FLOW_KO);
                    }
                } else if (!purchase.isAcknowledged()) {
                    handlePurchase(purchase);
                    // The pending purchase is processed again, and the caller is still told the
                    // buy did not go through.
                    listener.onError(ERR_PURCHASE_NOT_ACKNOWLEDGED);
                }
            }

            @Override
            public void onError(int code) {
                listener.onError(code);
            }
        });
    }

    /**
     * Connection.
     *
     * @param stateListener the state listener (optional)
     */
    public void connection(final BillingClientStateListener stateListener) {
        // Each call replaces the client, so a fresh connection is built every time.
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (stateListener != null) {
                        stateListener.onBillingSetupFinished(billingResult);
                    }
                    // Test mode always returns false, so this branch never runs.
                    if (InAppManager.isTestMode()) {
                        // Prepare (default) simulation
                        ArrayList<String> skus = new ArrayList<>();
                        skus.add("android.test.purchased");
                        skus.add("android.test.canceled");
                        skus.add("android.test.item_unavailable");
                        requestDetails(skus, null);
                    }
                    Log.d("InAppManager", "Billing Client is ready!");
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                if (stateListener != null) {
                    stateListener.onBillingServiceDisconnected();
                }
                Log.d("InAppManager", "Billing Service disconnected!");
            }
        });
    }

    /**
     * Consume.
     *
     * @param purchaseToken the purchase token
     * @param objectId      the object id
     */
    public void consume(String purchaseToken, String objectId) {
        Log.d("InAppManager", "consume: " + objectId);
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                Log.d("InAppManager", "onConsumeResponse: " + billingResult.getDebugMessage());
                // The response code is read but not acted on.
                billingResult.getResponseCode();
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Consumes all purchases
     */
    public void consumeAllPurchases() {
        for (com.android.billingclient.api.Purchase purchase : purchaseMap.values()) {
            // The developer payload is passed only as the id written to the log.
            consume(purchase.getPurchaseToken(), purchase.getDeveloperPayload());
        }
    }

    /**
     * Gets book id.
     *
     * @return the book id
     */
    public String getBookId() {
        return bookId;
    }

    /**
     * Gets purchase.
     *
     * @param key the key
     * @return the purchase
     */
    public com.android.billingclient.api.Purchase getPurchase(String key) {
        return purchaseMap.get(key);
    }

    /**
     * Gets sku details.
     *
     * @param key the key
     * @return the sku details
     */
    public SkuDetails getSkuDetails(String key) {
        return skuDetailsMap.get(key);
    }

    /**
     * Init.
     *
     * @param context the context
     */
    public void init(Context context) {
        Log.d("InAppManager", "Init...");
        this.context = context;
        connection(null);
        acknowledgeListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                Log.d("InAppManager", "onAcknowledgePurchaseResponse " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            }
        };
    }

    /**
     * Is ready boolean.
     *
     * @return the boolean
     */
    public boolean isReady() {
        // Throws a NullPointerException if init has not been called yet.
        return (billingClient.getConnectionState() == BillingClient.ConnectionState.CONNECTED);
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<com.android.billingclient.api.Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (com.android.billingclient.api.Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("InAppManager","onPurchasesUpdated: USER_CANCELED");
            // Handle an error caused by a user canceling the purchase flow.
            EventsManager.getEventBus().post(new PurchaseErrorEvent(-10001, result));
        } else {
            Log.d("InAppManager","onPurchasesUpdated: " + result.getDebugMessage());
            // Handle any other error codes.
            EventsManager.getEventBus().post(new PurchaseErrorEvent(-10002, result));
        }
    }

    /**
     * Query purchases.
     *
     * @param listener the listener
     */
    public void queryPurchases(final InAppPurchasesResponseListener listener) {
        // The not-ready error does not return, so the async query still runs.
        if (!isReady()) {
            listener.onError(ERR_BILLING_CLIENT_NOT_READY);
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, list) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Log.e("InAppManager", "Unable to query purchases!! ");
                if (listener != null) {
                    listener.onError(ERR_UNABLE_QUERY_PURCHASES);
                }
            } else {
                Log.d("InAppManager", "queryPurchases " + result.getResponseCode() + " " + result.getDebugMessage());
                // The map is rebuilt from scratch, so purchases no longer returned disappear from
                // it; a purchase with several skus is stored under each sku.
                purchaseMap.clear();
                for (com.android.billingclient.api.Purchase purchase : list) {
                    logPurchase(purchase);
                    List<String> skus = purchase.getSkus();
                    for (String sku : skus) {
                        purchaseMap.put(sku, purchase);
                    }
                }
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    /**
     * Request details boolean.
     *
     * @param skuList  the sku list
     * @param listener the listener
     * @return the boolean
     */
    public boolean requestDetails(ArrayList<String> skuList, final SkuDetailsListener listener) {
        // Returns false, without calling the listener, if billing is not connected; true means
        // only that the query was sent.
        if (!isReady()) {
            return false;
        }
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(builder.build(), (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                for (SkuDetails sd : skuDetailsList) {
                    cacheSkuDetails(sd);
                }
                if (listener != null) {
                    listener.onSuccess(skuDetailsList);
                }
            } else {
                if (listener != null) {
                    listener.onError(billingResult.getResponseCode());
                }
                Log.e("InAppManager", "querySkuDetails Error(" + billingResult.getResponseCode() + ")");
            }
        });
        return true;
    }

    /**
     * Restore purchase.
     *
     * @param listener the listener
     */
    public void restorePurchase(final InAppRestorePurchasesListener listener) {
        final String userId = UsersManager.getInstance().getUserId();
        queryPurchases(new InAppPurchasesResponseListener() {
            @Override
            public void onSuccess() {
                // Check for transactions still to be validated
                ArrayList<PurchaseInfos> pendingTransactions = getPurchaseDatabase().getPurchasesToValidate(userId);
                Log.d("InAppManager", pendingTransactions.size() + " purchases to validate.");
                // Each stored transaction is either validated again or marked refunded when the
                // store no longer lists its sku.
                for (final PurchaseInfos pi : pendingTransactions) {
                    com.android.billingclient.api.Purchase purchase = purchaseMap.get(pi.getSku());
                    if (purchase != null) {
                        // Play back pending transactions
                        Log.d("InAppManager", "\tPurchase to validate: " + pi.getSku());
                        validatePurchase2(purchase, pi);
                    } else {
                        // No more valid purchase !
                        Log.d("InAppManager", "\tPurchase refunded: " + pi.getSku());
                        getPurchaseDatabase().purchaseRefunded(userId, pi.getOrderId());
                    }
                }
                // The count is that of stored transactions found, not of successful validations.
                listener.onSuccess(pendingTransactions.size());
            }

            @Override
            public void onError(int code) {
                listener.onError(code);
            }
        });
    }

    /**
     * Sets book id.
     *
     * @param bookId the book id
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Listener to handle expected results from in app 'queryPurchases' method.
     */
    public interface InAppPurchasesResponseListener {
        /**
         * Listener to handle when purchases are found
         */
        void onSuccess();

        /**
         * Listener to handle in app errors
         *
         * @param code the code
         */
        void onError(int code);
    }

    /**
     * Listener to handle expected results from in app 'restorePurchase' method.
     */
    public interface InAppRestorePurchasesListener {
        /**
         * The method will be trigger if the BillingClient had successfully restored any prior purchase.
         *
         * @param restoredQuantity represents the amount of items
         */
        void onSuccess(int restoredQuantity);

        /**
         * Error status will be dispatch if any error happens
         *
         * @param code the code of error
         */
        void onError(int code);
    }

    /**
     * Listener to handle expected results from in app 'buy' method.
     */
    public interface InAppBuyListener {
        /**
         * Listener that handles when in app buy operation is both gone through as well as successful.
         */
        void onSuccess();

        /**
         * Listener that handles when in app buy operation has encountered an error.
         *
         * @param errCode to identify which error was thrown.
         */
        void onError(int errCode);
    }

    /**
     * Listener to handle expected results from in app 'requestDetails' method.
     */
    public interface SkuDetailsListener {
        /**
         * Listener to handle when SkuDetails are found,
         * the list containing each SkuDetails item.
         *
         * @param skuDetailsList the list of skuDetails.
         */
        void onSuccess(List<SkuDetails> skuDetailsList);

        /**
         * Listener to handle when no SkuDetails are found,
         * due to an error encountered when fetching SkuDetails.
         *
         * @param code the code of error
         */
        void onError(int code);
    }

    /**
     * Complete purchase.
     *
     * @param purchase the purchase
     */
    private void completePurchase(com.android.billingclient.api.Purchase purchase) {
        // The purchase is marked validated locally before the acknowledgement is sent.
        getPurchaseDatabase().validatePurchase(UsersManager.getInstance().getUserId(), purchase.getOrderId());
        // Acknowledge

        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
        }

        EventsManager.getEventBus().post(new PurchaseEvent(purchase));

    }

    /**
     * Handle purchase.
     *
     * @param purchase the purchase
     */
    private void handlePurchase(com.android.billingclient.api.Purchase purchase) {
        // Pending and other states are ignored until the purchase reaches PURCHASED.
        if (purchase.getPurchaseState() == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED) {
            Log.d("InAppManager","handlePurchase: ");
            logPurchase(purchase);
            // Only the first sku is used as the key here, unlike queryPurchases, which stores
            // every sku.
            purchaseMap.put(purchase.getSkus().get(0), purchase);
            if (InAppManager.isTestMode()) {
                completePurchase(purchase);
            } else {
                // Store the transaction so it can be validated later if needed
                PurchaseInfos infos = new PurchaseInfos(purchase);
                // Stored before any validation, so restorePurchase can replay it if validation
                // fails or the device is offline.
                getPurchaseDatabase().addPurchaseToValidate(UsersManager.getInstance().getUserId(), infos);
                if (ConnectivityService.isConnected()) {
                    // Tries to validate right away
                    validatePurchase2(purchase, infos);
                } else {
                    onPurchaseFailed(-10000, purchase);
                }
            }
        }
    }

    /**
     * Cache sku details.
     *
     * @param skuDetails the sku details
     */
    private void cacheSkuDetails(SkuDetails skuDetails) {
        Log.d("InAppManager", "handleRequestDetails: " + skuDetails.toString());
        skuDetailsMap.put(skuDetails.getSku(), skuDetails);
    }

    /**
     * Validate purchase 2.
     *
     * @param receipt the receipt
     * @param pi      the pi
     */
    private void validatePurchase2(
            com.android.billingclient.api.Purchase receipt,
            PurchaseInfos pi) {

        EventsManager.getEventBus().post(new PurchaseValidationEvent(PurchaseValidationEvent.State.Begin));
        APIServiceV2 api;
        api = (APIServiceV2) APIManager.getCurrentAPI();

        APICallback callback = new APICallback<String>() {
            @Override
            public void onError(APIError error) {
                EventsManager.getEventBus().post(new PurchaseValidationEvent(PurchaseValidationEvent.State.End));
                onPurchaseFailed(error.getCode(), (com.android.billingclient.api.Purchase) tag);
            }

            @Override
            public void onSuccess(APIResponse<?> response) {
                EventsManager.getEventBus().post(new PurchaseValidationEvent(PurchaseValidationEvent.State.End));
                completePurchase((com.android.billingclient.api.Purchase) tag);
            }
        };
        // The purchase travels as the callback tag, and both outcomes read it back from there.
        callback.tag = receipt;
        api.purchase(UsersManager.getInstance().getUserToken(), pi, callback);
    }

    /**
     * Purchase error
     */
    private void onPurchaseFailed(int errCode, com.android.billingclient.api.Purchase receipt) {
        getPurchaseDatabase().purchaseFailed(UsersManager.getInstance().getUserId(), receipt.getOrderId());
        EventsManager.getEventBus().post(new PurchaseErrorEvent(errCode, null));

    }


    private IDatabaseInAppPurchase getPurchaseDatabase() {
        return (IDatabaseInAppPurchase) DatabaseManager.getManagerByCategory("InAppPurchase");
    }

    private void logPurchase(com.android.billingclient.api.Purchase purchase) {
        Log.d("InAppManager", "Purchase" +
                " \tOrder Id: " + purchase.getOrderId() +
                "\n\tQuantity: " + purchase.getQuantity() +
                "\n\tSignature: " + purchase.getSignature() +
                "\n\tPackage Name: " + purchase.getPackageName() +
                "\n\tDev Payload: " + purchase.getDeveloperPayload()
        );
        for (String sku : purchase.getSkus()) {
            Log.d("InAppManager", "\n\t\tSku: " + sku);
        }
    }
}
