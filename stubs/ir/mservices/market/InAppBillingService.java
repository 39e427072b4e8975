// A plain stand-in for the market app (Myket, package ir.mservices.market): its in-app billing (v3)
// service. It answers unpaid: billing is supported, nothing is owned, and a buy ends without payment.
// Only test code may set paid; then a buy ends paid, signed with a key of the stand-in's own (the
// market's key is not here), so the app's signature check refuses it.
package ir.mservices.market;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.UUID;

public class InAppBillingService extends Service {
    /** The action of the market's buy screen, which the buy intent starts. */
    public static final String ACTION_BUY = "ir.mservices.market.BUY";
    /** For test code alone: true makes a buy end paid. */
    public static boolean paid = false;

    private static final int BILLING_OK = 0, BILLING_USER_CANCELED = 1, BILLING_ITEM_NOT_OWNED = 8;
    private static KeyPair signingKey;

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return BILLING_OK;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            Bundle answer = answer(BILLING_OK);
            answer.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
            return answer;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                   String developerPayload) {
            Intent buy = new Intent(ACTION_BUY).setPackage("ir.mservices.market").putExtra("packageName", packageName)
                    .putExtra("sku", sku).putExtra("developerPayload", developerPayload);
            Bundle answer = answer(BILLING_OK);
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(InAppBillingService.this, 0, buy,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            return answer;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle answer = answer(BILLING_OK);
            answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
            return answer;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return BILLING_ITEM_NOT_OWNED;
        }
    };

    private static Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        return answer;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** The result code that the market's buy screen returns: canceled unless paid. */
    public static int resultCode() {
        return paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
    }

    /** The data that the market's buy screen returns for a buy intent from getBuyIntent. */
    public static Intent result(Intent buy) throws GeneralSecurityException, JSONException {
        if (!paid) return new Intent().putExtra("RESPONSE_CODE", BILLING_USER_CANCELED);
        String purchase = new JSONObject().put("orderId", UUID.randomUUID().toString())
                .put("packageName", buy.getStringExtra("packageName"))
                .put("productId", buy.getStringExtra("sku"))
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("developerPayload", buy.getStringExtra("developerPayload"))
                .put("purchaseToken", UUID.randomUUID().toString()).toString();
        if (signingKey == null) signingKey = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(signingKey.getPrivate());
        signer.update(purchase.getBytes(StandardCharsets.UTF_8));
        return new Intent().putExtra("RESPONSE_CODE", BILLING_OK).putExtra("INAPP_PURCHASE_DATA", purchase)
                .putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
    }
}
