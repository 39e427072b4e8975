/*
 * Drives billing in a fixed order: startSetup must succeed before the other calls, since each uses
 * the service it stores. A purchase leaves through launchPurchaseFlow, which remembers its request
 * code and listener, and returns when the activity passes its result to handleActivityResult.
 * Consuming and reading the inventory block on the service, so each runs on a new thread and posts
 * its listener call to the main looper. Every purchase passes through verifiedPurchase before
 * anyone sees it.
 */
package ir.elronex.game.jadval.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Talks to the market's in-app billing (v3) service: set-up, the purchase flow through the
 * market's buy intent, and, off the UI thread, inventory queries and consumption. A purchase counts
 * only when its data verifies against the market's public key given to the constructor.
 */
public class IabHelper {
    /**
     * Package-visible because IabResult.isSuccess compares against it; any other code is a
     * failure.
     */
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /**
     * Codes -1001 to -1005 are made by this helper itself.
     */
    private static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    private static final int IABHELPER_BAD_RESPONSE = -1002;
    private static final int IABHELPER_VERIFICATION_FAILED = -1003;
    private static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    private static final int IABHELPER_USER_CANCELLED = -1005;

    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String MARKET_PACKAGE = "ir.mservices.market";
    private static final String BIND_ACTION = MARKET_PACKAGE + ".InAppBillingService.BIND";

    private final Context context;
    private final String publicKey;
    /**
     * Carries listener calls from the worker threads back to the main thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private boolean debug = false;
    /**
     * Null until the connection comes up and again after it drops; every billing call goes through
     * it.
     */
    private IInAppBillingService service;
    /**
     * Set together with purchaseListener at each launch; the two mark which activity result
     * belongs to the pending purchase.
     */
    private int purchaseRequestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public IabHelper(Context context, String base64PublicKey) {
        // The application context is kept, so the helper holds no reference to the caller's
        // activity.
        this.context = context.getApplicationContext();
        this.publicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debug = enable;
    }

    /**
     * Returns its argument so a result can be logged where it is built.
     */
    private IabResult log(IabResult result) {
        if (debug) Log.d("IabHelper", result.toString());
        return result;
    }

    /** Binds the market's billing service and reports whether it supports in-app billing. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // asInterface may give null, which is then reported as billing unavailable (3)
                // without a query.
                service = IInAppBillingService.Stub.asInterface(binder);
                IabResult result;
                try {
                    int response = service == null ? BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE
                            : service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                    result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                            ? "Setup successful" : "In-app billing unavailable");
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Setup failed: " + e);
                }
                // Android calls onServiceConnected on the main thread, so the listener runs there.
                listener.onIabSetupFinished(log(result));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Later calls find no service until onServiceConnected runs again.
                service = null;
            }
        };
        Intent intent = new Intent(BIND_ACTION).setPackage(MARKET_PACKAGE);
        // When binding fails, the listener is called at once, before startSetup returns; otherwise
        // it is called later from onServiceConnected.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(log(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable")));
        }
    }

    /** Starts the market's buy screen; the outcome comes through handleActivityResult. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        try {
            Bundle buy = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            // A bundle whose RESPONSE_CODE is 7, for example, ends the flow here with code 7 and a
            // null purchase.
            int response = responseCode(buy);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(log(new IabResult(response, "Unable to buy " + sku)), null);
                return;
            }
            PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
            // Saved only after the market accepts, so a refused request leaves earlier pending
            // state as it was.
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException | RemoteException e) {
            // With the listener cleared, handleActivityResult ignores any result that still
            // arrives for this request.
            purchaseListener = null;
            listener.onIabPurchaseFinished(log(new IabResult(IABHELPER_SEND_INTENT_FAILED,
                    "Unable to start the purchase: " + e)), null);
        }
    }

    /** Takes the market's answer to the purchase flow; false if the result is not for it. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only one purchase can be pending: a result with another request code, or one arriving
        // after the listener was used, returns false so the caller can handle it.
        if (requestCode != purchaseRequestCode || purchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = purchaseListener;
        // Cleared before reporting, so a repeated result for the same code returns false and does
        // not reach the listener twice.
        purchaseListener = null;

        Purchase purchase = null;
        IabResult result;
        // The checks run in this order, so a cancelled flow that returns no data is reported as a
        // bad response (-1002), not as cancelled (-1005).
        if (data == null) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "No data in the purchase result");
        } else if (resultCode != Activity.RESULT_OK) {
            result = new IabResult(IABHELPER_USER_CANCELLED, "Purchase canceled");
        } else if (responseCode(data.getExtras()) != BILLING_RESPONSE_RESULT_OK) {
            result = new IabResult(responseCode(data.getExtras()), "Purchase failed");
        } else {
            // If either string is missing, verifiedPurchase returns null and the result is a
            // verification failure with no purchase.
            purchase = verifiedPurchase(data.getStringExtra("INAPP_PURCHASE_DATA"),
                    data.getStringExtra("INAPP_DATA_SIGNATURE"));
            result = purchase == null
                    ? new IabResult(IABHELPER_VERIFICATION_FAILED, "Purchase signature verification failed")
                    : new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful");
        }
        listener.onIabPurchaseFinished(log(result), purchase);
        return true;
    }

    /** Consumes the purchase off the UI thread, so that it can be bought again. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        // consumePurchase blocks on the bound service, so it runs on a new thread while the
        // listener still runs on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                try {
                    // The purchase's token, not its SKU, names what is consumed.
                    int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.token);
                    result = new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK
                            ? "Consumed " : "Error consuming ") + purchase.getSku());
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error consuming: " + e);
                }
                // Copied into a final local so the posted Runnable can read it.
                final IabResult consumed = log(result);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, consumed);
                    }
                });
            }
        }).start();
    }

    /** Reads the owned in-app purchases off the UI thread; those that fail verification are left out. */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One inventory gathers every page; after a failure it still holds the purchases
                // of the pages read before it.
                final Inventory inventory = new Inventory();
                IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory read");
                // Null asks for the first page; each later request passes the token from the
                // previous answer.
                String continuationToken = null;
                try {
                    do {
                        Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(),
                                ITEM_TYPE_INAPP, continuationToken);
                        ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                        ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                        int response = responseCode(owned);
                        // An OK answer that lacks either list is treated as a bad response
                        // (-1002).
                        if (response == BILLING_RESPONSE_RESULT_OK && (data == null || signatures == null)) {
                            response = IABHELPER_BAD_RESPONSE;
                        }
                        if (response != BILLING_RESPONSE_RESULT_OK) {
                            result = new IabResult(response, "Error reading the inventory");
                            break;
                        }
                        // The two lists are read in step, so signature i must sign data entry i.
                        for (int i = 0; i < data.size(); i++) {
                            Purchase purchase = verifiedPurchase(data.get(i), signatures.get(i));
                            // A purchase that fails verification is skipped, and the read still
                            // counts as successful.
                            if (purchase != null) inventory.addPurchase(purchase);
                        }
                        continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
                    } while (continuationToken != null && !continuationToken.isEmpty());
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error reading the inventory: " + e);
                }
                final IabResult read = log(result);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(read, inventory);
                    }
                });
            }
        }).start();
    }

    /** The market's response code in a result; a missing one means OK. */
    private static int responseCode(Bundle bundle) {
        Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
        // The cast to Number accepts an Integer or a Long code; a Long 1 gives 1.
        return code == null ? BILLING_RESPONSE_RESULT_OK : ((Number) code).intValue();
    }

    /** The purchase in data if its signature (SHA1withRSA) verifies with the public key, else null. */
    private Purchase verifiedPurchase(String data, String signature) {
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            // The signature covers the UTF-8 bytes of the exact JSON string, so the data is
            // verified before Purchase parses it.
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT)) ? new Purchase(data) : null;
        } catch (Exception e) { // a missing or bad key, signature or purchase data
            // JSON that Purchase cannot parse also lands here and is treated like a bad signature.
            return null;
        }
    }
}
