/*
 * Short-lived activity that runs one in-app purchase and hands the reward back to its caller.
 * onCreate reads the SKU from the intent, sets up billing with the current market's public key and
 * launches the purchase flow once setup succeeds. The store's answer returns through
 * onActivityResult to IabHelper, which calls the purchase listener; a successful purchase is
 * consumed at once, and the consume listener maps the SKU to a score, returns it with RESULT_OK
 * and finishes. Every other path finishes without setting a result, which the caller reads as a
 * failed purchase.
 */
package ir.elronex.game.jadval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import ir.elronex.game.jadval.util.IabHelper;
import ir.elronex.game.jadval.util.IabResult;
import ir.elronex.game.jadval.util.Market;
import ir.elronex.game.jadval.util.Purchase;

public class BuyActivity extends Activity {
    /**
     * Extra keys shared with AndroidLauncher for the request and the returned score.
     */
    public static final String SKU_PLAN_NAME = "skuPlanName", SCORE = "score";
    public static final String SKU_PLAN_1 = "jadval_plan1";
    public static final String SKU_PLAN_2 = "jadval_plan2";
    public static final String SKU_PLAN_3 = "jadval_plan3";

    /**
     * Score granted for each plan, chosen by SKU once the purchase is consumed.
     */
    private static final int PLAN1_SCORE = 50;
    private static final int PLAN2_SCORE = 120;
    private static final int PLAN3_SCORE = 300;

    /**
     * Request code for the store's purchase flow, matched inside IabHelper.handleActivityResult.
     */
    private static final int RC_REQUEST = 20003;
    private IabHelper iabHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays empty when the intent has no extras.
        String skuPlanName = "";
        final Bundle extras = getIntent().getExtras();
        if(extras != null){
            skuPlanName = extras.getString(SKU_PLAN_NAME);
        }

        iabHelper = new IabHelper(this, Market.getPublicKey());
        iabHelper.enableDebugLogging(true);
        try {
            // Copied into a final local so the anonymous setup listener can capture it.
            final String planSku = skuPlanName;
            iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    // A failed setup finishes with no result, so the launcher reports a buy error.
                    if (result.isFailure()) {
                        finish();
                        return;
                    }
                    if (iabHelper != null) {
                        iabHelper.launchPurchaseFlow(BuyActivity.this, planSku, RC_REQUEST,
                                mPurchaseFinishedListener, "");
                    }
                }
            });
        }
        catch (Exception ex){
            // On failure a toast names the current market, the activity finishes, and iabHelper is
            // nulled so the null checks in onActivityResult and the listeners return early.
            ex.printStackTrace();
            Toast.makeText(BuyActivity.this, "خطا در برقراری ارتباط با «" + Market.getTitle() + "»!", Toast.LENGTH_SHORT).show();
            finish();
            iabHelper = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (iabHelper == null) return;

        // handleActivityResult returns true only for results of the purchase flow it started; all
        // others get default handling.
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (iabHelper == null) {
                finish();
                return;
            }
            // verifyDeveloperPayload returns true for every purchase, so only result.isSuccess
            // decides whether the purchase is consumed.
            if (result.isSuccess() && verifyDeveloperPayload(purchase)) {
                iabHelper.consumeAsync(purchase, mConsumeFinishedListener);
            } else {
                finish();
            }
        }
    };

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (iabHelper == null) {
                return;
            }

            if (result.isSuccess()) {
                int score = 0;
                // An unrecognised SKU leaves the score at 0 but still returns RESULT_OK.
                if(purchase.getSku().equals(SKU_PLAN_1)) score = PLAN1_SCORE;
                else if(purchase.getSku().equals(SKU_PLAN_2)) score = PLAN2_SCORE;
                else if(purchase.getSku().equals(SKU_PLAN_3)) score = PLAN3_SCORE;

                final Intent intent = new Intent();
                intent.putExtra(SCORE, score);
                // The result is set before finish so it reaches the launcher's onActivityResult.
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(BuyActivity.this, "خطا در ثبت خرید!", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    private boolean verifyDeveloperPayload(Purchase p) {
        return true;
    }
}
