/*
 * Panel offering three purchase plans on the scene camera's HUD. Releasing a button starts
 * BuyActivity with its Item's SKU in the SKU_PLAN_NAME extra, then hides the panel. The plan is
 * credited elsewhere, when GameActivity consumes the purchase. Unlike AdDialog, this class never
 * creates a HUD, so the camera must already have one before show or hide is called.
 */
package ir.elronex.game.jadval.entity.game;

import android.content.Intent;

import ir.elronex.game.jadval.BuyActivity;
import ir.elronex.game.jadval.manager.ResourceManager;
import ir.elronex.game.jadval.scene.BaseScene;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class BuyDialog extends Sprite {
    private static final int CAMERA_WIDTH = 480;
    private static final int CAMERA_HEIGHT = 800;
    private ResourceManager resourceManager;

    private BaseScene scene;

    private ButtonSprite btnBuy1, btnBuy2, btnBuy3;
    private boolean isVisible;
    private HUD hud;

    public BuyDialog(BaseScene scene) {
        super(0, 0, ResourceManager.getInstance().gameBuyDialogRegion, ResourceManager
                .getInstance().vbom);
        isVisible = false;
        this.resourceManager = ResourceManager.getInstance();
        this.scene = scene;
        hud = scene.getCamera().getHUD();

        // Centre of the 480x800 camera, 240,400.
        this.setX((CAMERA_WIDTH / 2));
        this.setY((CAMERA_HEIGHT / 2));

        // Positions are local to the dialog: buttons stacked at heights 260, 170 and 80, with plan
        // 1 at the top.
        btnBuy1 = new ButtonSprite(getWidth() / 2, 260, resourceManager.gameBuyItem1Region,
                this.resourceManager.vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                // Release starts the purchase flow for this button's plan; the super call keeps
                // the button's pressed-state handling.
                if (pSceneTouchEvent.isActionUp()) {
                    BuyDialog.this.goToBuy(Item.ITEM1);
                }

                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };

        btnBuy2 = new ButtonSprite(getWidth() / 2, 170, resourceManager.gameBuyItem2Region,
                this.resourceManager.vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionUp()) {
                    BuyDialog.this.goToBuy(Item.ITEM2);
                }

                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };

        btnBuy3 = new ButtonSprite(getWidth() / 2, 80, resourceManager.gameBuyItem3Region,
                this.resourceManager.vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionUp()) {
                    BuyDialog.this.goToBuy(Item.ITEM3);
                }

                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };

        attachChild(btnBuy1);
        attachChild(btnBuy2);
        attachChild(btnBuy3);
    }

    /**
     * The buttons take touches only while shown. show and hide must alternate, because attaching
     * an entity that already has a parent fails.
     */
    public void show() {
        hud.registerTouchArea(btnBuy1);
        hud.registerTouchArea(btnBuy2);
        hud.registerTouchArea(btnBuy3);
        hud.attachChild(this);
        isVisible = true;
    }

    public void hide() {
        hud.unregisterTouchArea(btnBuy1);
        hud.unregisterTouchArea(btnBuy2);
        hud.unregisterTouchArea(btnBuy3);
        hud.detachChild(this);
        isVisible = false;
    }

    /**
     * True from show until hide.
     */
    @Override
    public boolean isVisible() {
        return isVisible;
    }

    /**
     * Starts BuyActivity from the scene's activity with the chosen SKU, then hides the dialog so
     * its buttons stop taking touches.
     */
    private void goToBuy(Item item) {
        Intent intent = new Intent(scene.getActivity(), BuyActivity.class);
        intent.putExtra(BuyActivity.SKU_PLAN_NAME, item.getSKU());
        scene.getActivity().startActivity(intent);
        hide();
    }

    /**
     * These SKUs must match those GameActivity queries and consumes, where they are worth 50, 120
     * and 300 scores.
     */
    public enum Item {
        ITEM1("jadval_plan1"), ITEM2("jadval_plan2"), ITEM3("jadval_plan3");

        private String sku;

        Item(String sku) {
            this.sku = sku;
        }

        public String getSKU() {
            return sku;
        }
    }

}
