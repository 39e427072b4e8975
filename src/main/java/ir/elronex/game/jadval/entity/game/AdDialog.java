/*
 * Panel with two buttons, placed on the scene camera's HUD so it stays fixed on screen. The
 * constructor centres it and makes sure the camera has a HUD. show attaches the panel and
 * registers both buttons as touch areas, and hide undoes both. Releasing a button only calls the
 * matching AdListener method; closing the panel is up to the listener.
 */
package ir.elronex.game.jadval.entity.game;

import ir.elronex.game.jadval.manager.ResourceManager;
import ir.elronex.game.jadval.scene.BaseScene;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class AdDialog extends Sprite {
    private static final int CAMERA_WIDTH = 480;
    private static final int CAMERA_HEIGHT = 800;
    private ResourceManager resourceManager;

    private BaseScene scene;
    private AdListener listener;

    private ButtonSprite btnGetNow, btnGetLater;
    private boolean isVisible;
    private HUD hud;

    public AdDialog(BaseScene scene, AdListener listener) {
        super(0, 0, ResourceManager.getInstance().ad_dialog_region, ResourceManager.getInstance().vbom);
        isVisible = false;
        this.resourceManager = ResourceManager.getInstance();
        this.scene = scene;
        this.listener = listener;
        // Uses the camera's HUD if there is one, otherwise creates and installs a new one, so show
        // and hide always have a HUD.
        hud = scene.getCamera().getHUD();
        if (hud == null) {
            hud = new HUD();
            this.scene.getCamera().setHUD(hud);
        }

        // Integer halves of the camera size put the centre at 240,400.
        this.setX((CAMERA_WIDTH / 2));
        this.setY((CAMERA_HEIGHT / 2));

        // Button positions are local to the dialog: centred horizontally, at heights 260 and 155.
        btnGetNow = new ButtonSprite(getWidth() / 2, 260, resourceManager.ad_now_region,
                this.resourceManager.vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                // Acts only on release; the super call keeps ButtonSprite's own pressed-state
                // handling.
                if (pSceneTouchEvent.isActionUp()) {
                    getNow();
                }

                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };

        btnGetLater = new ButtonSprite(getWidth() / 2, 155, resourceManager.ad_later_region,
                this.resourceManager.vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionUp()) {
                    getLater();
                }

                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };

        attachChild(btnGetNow);
        attachChild(btnGetLater);
    }

    /**
     * show and hide must alternate: each show registers the buttons again and attaches the sprite,
     * and AndEngine refuses to attach an entity that already has a parent.
     */
    public void show() {
        hud.registerTouchArea(btnGetNow);
        hud.registerTouchArea(btnGetLater);
        hud.attachChild(this);
        isVisible = true;
    }

    public void hide() {
        hud.unregisterTouchArea(btnGetNow);
        hud.unregisterTouchArea(btnGetLater);
        hud.detachChild(this);
        isVisible = false;
    }

    /**
     * Returns the dialog's own flag, true from show until hide.
     */
    @Override
    public boolean isVisible() {
        return isVisible;
    }

    private void getNow() {
        listener.getNowHandler();
    }

    private void getLater() {
        listener.getLaterHandler();
    }

    public interface AdListener {
        public void getNowHandler();

        public void getLaterHandler();
    }

}
