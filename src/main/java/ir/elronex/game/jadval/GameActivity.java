/*
 * Runs the game as an AndEngine activity with a fixed 480x800 portrait camera and a 20 fps cap. It
 * shows the splash scene, switches to the menu one second later, and forwards resume, pause and
 * back-key events to whatever scene SceneManager holds. While resources load it starts in-app
 * billing; after a successful setup it queries the inventory and consumes any owned plan
 * purchases. Each successful consumption adds that plan's scores through Puzzle.
 */
package ir.elronex.game.jadval;

import android.widget.Toast;

import ir.elronex.game.jadval.manager.ResourceManager;
import ir.elronex.game.jadval.manager.SceneManager;
import ir.elronex.game.jadval.util.Audio;
import ir.elronex.game.jadval.util.Config;
import ir.elronex.game.jadval.util.Puzzle;
import ir.elronex.game.jadval.util.IabHelper;
import ir.elronex.game.jadval.util.IabResult;
import ir.elronex.game.jadval.util.Inventory;
import ir.elronex.game.jadval.util.Market;
import ir.elronex.game.jadval.util.Purchase;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class GameActivity extends BaseGameActivity {
    /**
     * Logical resolution that scenes and dialogs lay out in; FillResolutionPolicy stretches it
     * over the whole screen, so the aspect ratio can change.
     */
    public static final int CAMERA_WIDTH = 480;
    public static final int CAMERA_HEIGHT = 800;

    /**
     * Set to null when setup throws; the billing listeners check it before using the helper.
     */
    private IabHelper iabHelper;

    private ZoomCamera camera;

    @Override
    public EngineOptions onCreateEngineOptions() {
        camera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

        final EngineOptions engineOptions = new EngineOptions(true,
                ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), camera);

        // Audio support has to be requested here, before the engine is created.
        engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
        engineOptions.getRenderOptions().setDithering(true);
        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_DIM);
        return engineOptions;
    }

    @Override
    public void onResume() {
        // Every resume hands each manager the current activity before super.onResume lets
        // AndEngine continue.
        ResourceManager.prepare(this);
        SceneManager.prepare(this);
        Puzzle.prepare(this);
        Config.prepare(this);
        Audio.prepare(this);

        // On the first resume there may be no current scene yet, hence the null checks.
        if (SceneManager.getInstance() != null) {
            if (SceneManager.getInstance().getCurrentScene() != null) {
                SceneManager.getInstance().getCurrentScene().onResume();
            }
        }

        super.onResume();
    }

    @Override
    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        // The splash TimerHandler counts elapsed seconds, so it still fires after about one
        // second, checked in steps of 1/20 = 0.05 s.
        return new LimitedFPSEngine(pEngineOptions, 20);
    }

    @Override
    public void onCreateResources(
            final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
        // Only the splash assets load here; billing setup is asynchronous and the finished
        // callback below is signalled without waiting for it.
        ResourceManager.getInstance().loadSplashResources();

        /* Purchase */
        iabHelper = new IabHelper(this, Market.getPublicKey());
        try {
            iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (iabHelper != null) {
                        if (!result.isFailure()) {
                            // look for purchases that still have to be consumed
                            iabHelper.queryInventoryAsync(mGotInventoryListener);
                        }
                    }
                }
            });
        } catch (final Exception e) {
            // A helper that threw is dropped, so every later null check skips billing work.
            iabHelper = null;
            e.printStackTrace();
        }

        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
            throws IOException {
        // Registered before the splash is shown: after one second it unregisters itself, so it
        // fires once, and replaces the splash with the menu.
        mEngine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                SceneManager.getInstance().setScene(SceneManager.SceneType.SCENE_MENU);
            }
        }));

        SceneManager.getInstance().setScene(SceneManager.SceneType.SCENE_SPLASH);
        pOnCreateSceneCallback.onCreateSceneFinished(SceneManager.getInstance().getCurrentScene());

    }

    @Override
    public void onPopulateScene(final Scene pScene,
                                final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public void onPauseGame() {
        if (SceneManager.getInstance().getCurrentScene() != null) {
            SceneManager.getInstance().getCurrentScene().onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // With a scene active the back key goes only to that scene; the activity's default back
        // handling runs only when there is none.
        if (SceneManager.getInstance().getCurrentScene() != null) {
            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
        } else {
            super.onBackPressed();
        }
    }

    public ZoomCamera getCamera() {
        return camera;
    }

    private boolean verifyDeveloperPayload(Purchase p) {
        return true;
    }

    /** Purchase */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Starts one consumeAsync for each of the three plan SKUs found in the inventory, so up to
        // three consumptions finish separately and each reports to mConsumeFinishedListener.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (result.isSuccess()) {
                if (iabHelper != null) {

                    Purchase x = inventory.getPurchase("jadval_plan1");
                    Purchase y = inventory.getPurchase("jadval_plan2");
                    Purchase z = inventory.getPurchase("jadval_plan3");

                    if (x != null && verifyDeveloperPayload(x))
                        iabHelper.consumeAsync(inventory.getPurchase("jadval_plan1"),
                                mConsumeFinishedListener);

                    if (y != null && verifyDeveloperPayload(y))
                        iabHelper.consumeAsync(inventory.getPurchase("jadval_plan2"),
                                mConsumeFinishedListener);

                    if (z != null && verifyDeveloperPayload(z))
                        iabHelper.consumeAsync(inventory.getPurchase("jadval_plan3"),
                                mConsumeFinishedListener);
                }
            }
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // The SKU selects the bonus: plan1 adds 50, plan2 adds 120, plan3 adds 300, so 40 scores
        // plus a plan2 purchase gives 160. An unknown SKU adds nothing but still reaches the
        // refresh below.
        public void onConsumeFinished(Purchase purchase, IabResult result) {

            // if we were disposed of in the meantime, quit.
            if (iabHelper != null) {

                if (result.isSuccess()) {
                    // successfully consumed, so add the plan's scores
                    if (purchase.getSku().equals("jadval_plan1"))
                        Puzzle.setScores(Puzzle.getScores() + 50);
                    else if (purchase.getSku().equals("jadval_plan2"))
                        Puzzle.setScores(Puzzle.getScores() + 120);
                    else if (purchase.getSku().equals("jadval_plan3"))
                        Puzzle.setScores(Puzzle.getScores() + 300);

                    // onResume is called again only when the game scene is the one showing; other
                    // scenes are left alone after the score change.
                    if (SceneManager.getInstance() != null) {
                        if (SceneManager.getInstance().getCurrentScene() != null) {
                            if (SceneManager.getInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_GAME) {
                                SceneManager.getInstance().getCurrentScene().onResume();
                            }
                        }
                    }
                } else {
                    // A failed consumption shows a short toast and leaves the scores unchanged;
                    // the purchase stays unconsumed, so the next inventory query finds it again.
                    Toast.makeText(GameActivity.this, "خطا در ثبت خرید!", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    };

}
