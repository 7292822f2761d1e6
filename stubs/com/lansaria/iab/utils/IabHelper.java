/*
 * Stand-in for the client of Google Play billing (a billing service that these machines lack).
 * Setup succeeds where the device has the Play Store app. A purchase starts the store's purchase
 * screen for a result; the store answers unpaid, unless a test's own call to setStoreAnswersPaid
 * makes it answer paid. What is bought stays owned, for as long as the process runs, until it is
 * consumed.
 */
package com.lansaria.iab.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.HashMap;

public class IabHelper {
    public static final String STORE_PACKAGE = "com.android.vending";
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final String EXTRA_SKU = "sku";

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_NOT_PAID = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    private static final String TAG = "IabHelper";

    /** The store's side: whether it answers paid, and what the player owns. */
    private static boolean sStoreAnswersPaid = false;
    private static final HashMap<String, Purchase> sOwned = new HashMap<String, Purchase>();

    private final Context mContext;
    private boolean mDebugLog = false;
    private int mRequestCode;
    private String mPurchasingSku;
    private String mPayload;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
        mContext = context;
    }

    /** For tests alone: makes the store answer paid, or unpaid again. */
    public static void setStoreAnswersPaid(boolean paid) {
        sStoreAnswersPaid = paid;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        IabResult result;
        try {
            mContext.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
        } catch (PackageManager.NameNotFoundException e) {
            result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device.");
        }
        listener.onIabSetupFinished(result);
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK,
                "Inventory refresh successful."), new Inventory(sOwned));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String payload) {
        mRequestCode = requestCode;
        mPurchasingSku = sku;
        mPayload = payload;
        mPurchaseListener = listener;
        logDebug("Launching the purchase flow for " + sku);
        activity.startActivityForResult(new Intent(ACTION_PURCHASE).setPackage(STORE_PACKAGE)
                .putExtra(EXTRA_SKU, sku), requestCode);
    }

    /** Answers the purchase screen's result; returns false for a result that is not its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPurchaseListener == null || requestCode != mRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        if (resultCode != Activity.RESULT_OK || !sStoreAnswersPaid) {
            logDebug("The store answered unpaid for " + mPurchasingSku);
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_NOT_PAID,
                    "Purchase not paid."), null);
            return true;
        }
        Purchase purchase = new Purchase(mPurchasingSku, mPayload);
        sOwned.put(mPurchasingSku, purchase);
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
                purchase);
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        IabResult result = sOwned.remove(purchase.getSku()) != null
                ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                : new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
        listener.onConsumeFinished(purchase, result);
    }

    public void dispose() {
        mPurchaseListener = null;
    }

    private void logDebug(String msg) {
        if (mDebugLog) {
            Log.d(TAG, msg);
        }
    }
}
