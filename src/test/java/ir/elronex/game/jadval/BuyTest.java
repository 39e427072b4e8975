/*
 * Tests the coin purchase path end to end under Robolectric. A tap on one of the buy dialog's
 * three plan buttons makes AndroidLauncher start BuyActivity for a result, with the plan's SKU
 * attached. BuyActivity binds InAppBillingService through the binding set up in bindMarket, gets
 * an intent sender for the buy, and on the market's answer finishes with a result that the
 * launcher turns into score. IabHelper's signature check is tested on its own with a freshly
 * generated RSA key. InAppBillingService.paid is static state, so it is reset in a finally block.
 */
package ir.elronex.game.jadval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;

import ir.elronex.game.jadval.hud.DialogHud;
import ir.elronex.game.jadval.util.IabHelper;
import ir.elronex.game.jadval.util.Market;
import ir.elronex.game.jadval.util.Purchase;
import ir.mservices.market.InAppBillingService;

/** Buying coins: the buy dialog, AndroidLauncher.buy, BuyActivity and IabHelper against the market stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BuyTest {
    @Before
    public void bindMarket() {
        // Runs before each test: the shadow application answers bindService calls for the market's
        // BIND action and package with the binder of the InAppBillingService built here.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("ir.mservices.market.InAppBillingService.BIND").setPackage("ir.mservices.market"),
                new ComponentName("ir.mservices.market", InAppBillingService.class.getName()),
                Robolectric.setupService(InAppBillingService.class).onBind(null));
    }

    @Test
    public void buyDialogBuysThroughBuyActivity() throws Exception {
        GameHost host = GameHost.atMenu();
        Stage stage = GameHost.field(host.app.mainMenuScreen, "stage");
        DialogHud dialog = GameHost.field(host.app.mainMenuScreen, "dialogHud");
        Group buyGroup = GameHost.field(dialog, "buyGroup");
        ShadowActivity launcher = shadowOf(host.activity);
        String[] skus = {BuyActivity.SKU_PLAN_1, BuyActivity.SKU_PLAN_2, BuyActivity.SKU_PLAN_3};
        Intent[] started = new Intent[3];
        for (int i = 0; i < 3; i++) { // the 50, 120 and 300 buttons
            // Each round waits for the previous dialog to finish closing, opens the dialog from
            // the menu's add-score button, then waits for buyGroup's actions to end so the tap
            // lands on buttons at rest. Children 1 to 3 are the 50, 120 and 300 buttons and are
            // matched to SKU_PLAN_1 to 3.
            host.until(() -> !dialog.isBuyDialogVisible());
            host.tap(host.button(stage, "menu_add_score_button"));
            host.until(() -> !buyGroup.hasActions());
            host.tap(buyGroup.getChild(i + 1));
            // Each round pops one started intent, so the three rounds give three separate intents.
            ShadowActivity.IntentForResult buy = launcher.getNextStartedActivityForResult();
            assertEquals(BuyActivity.class.getName(), buy.intent.getComponent().getClassName());
            assertEquals(skus[i], buy.intent.getStringExtra(BuyActivity.SKU_PLAN_NAME));
            started[i] = buy.intent;
        }
        // The score before any result is the base for the checks below.
        int score = host.app.settings.getScore();

        BuyActivity unpaid = runBuy(started[0]);
        // The canceled result goes back to the launcher, and after a frame the score must not have
        // changed.
        launcher.receiveResult(started[0], shadowOf(unpaid).getResultCode(), shadowOf(unpaid).getResultIntent());
        host.frame();
        assertEquals(score, host.app.settings.getScore());

        // With paid set, the service answers with a purchase, yet runBuy still expects
        // RESULT_CANCELED because the signature was not made with the market's key. The finally
        // clears the static flag even if an assertion fails.
        InAppBillingService.paid = true;
        try {
            runBuy(started[1]); // signed with a key that is not the market's
        } finally {
            InAppBillingService.paid = false;
        }

        // An OK result carrying SCORE 300 is fed straight to the launcher, skipping BuyActivity,
        // to show that the launcher adds the extra's value to the score once a frame has run.
        launcher.receiveResult(started[2], Activity.RESULT_OK, new Intent().putExtra(BuyActivity.SCORE, 300));
        host.frame();
        assertEquals(score + 300, host.app.settings.getScore());
    }

    /** Runs BuyActivity to its end against the market stand-in; it must end without a purchase. */
    private static BuyActivity runBuy(Intent intent) throws Exception {
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
        // Idling the main looper lets the service binding and the purchase request started by
        // setup run until the market's intent sender is launched.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentSenderRequest req = shadowOf(buy).getLastIntentSenderRequest();
        // The sender's pending intent holds the intent the service built, and its "sku" extra must
        // match the plan that was passed in.
        Intent buyIntent = shadowOf(((RoboIntentSender) req.intentSender).getPendingIntent()).getSavedIntent();
        assertEquals(intent.getStringExtra(BuyActivity.SKU_PLAN_NAME), buyIntent.getStringExtra("sku"));
        // The market's answer for that intent is delivered with the request code that BuyActivity
        // used, as it would arrive once the market's screen closes.
        shadowOf(buy).callOnActivityResult(req.requestCode, InAppBillingService.resultCode(),
                InAppBillingService.result(buyIntent));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(buy.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(buy).getResultCode());
        return buy;
    }

    @Test
    public void refusesBadItemsSignaturesAndKeys() throws Exception {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).get();
        // buy with item 4 and a null second argument is expected to throw an Error.
        assertThrows(Error.class, () -> launcher.buy(4, null));

        // A new RSA key pair is made on each run, so the signature over data is valid but belongs
        // to a key the market does not hold. It is made with SHA1withRSA over the UTF-8 bytes and
        // Base64 encoded without line breaks, the same form the INAPP_DATA_SIGNATURE extra
        // carries.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String data = "{\"productId\":\"jadval_plan2\",\"purchaseToken\":\"t\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        // a signature that the market's key did not make, and a key that is not one, are refused
        assertNull(purchase(Market.getPublicKey(), data, signature));
        // "bad" cannot be read as a key, and the helper must still report no purchase instead of
        // throwing.
        assertNull(purchase("bad", data, signature));
    }

    /** The purchase that IabHelper accepts from a paid answer of the market, or null. */
    private static Purchase purchase(String key, String data, String signature) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each call builds a fresh activity and helper, so the setup for one key does not carry
        // over into the other.
        IabHelper helper = new IabHelper(activity, key);
        // Setup binds the market service, and the looper idle lets the connection and setup finish
        // before the purchase flow starts.
        helper.startSetup(result -> { });
        shadowOf(Looper.getMainLooper()).idle();
        Purchase[] bought = {null};
        // Request code 7 ties this flow to the handleActivityResult call below. The listener keeps
        // the purchase only when the result is a success.
        helper.launchPurchaseFlow(activity, "jadval_plan2", 7, (result, p) -> bought[0] = result.isSuccess() ? p : null, "");
        // handleActivityResult must claim request code 7 as its own. It then hands the paid data
        // and signature through its signature check to the listener.
        assertTrue(helper.handleActivityResult(7, Activity.RESULT_OK, new Intent()
                .putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", signature)));
        return bought[0];
    }
}
