/*
 * Shows a coin purchase dialog on its own stage. showBuyDialog() rebuilds the dialog from atlas
 * regions, fades a shared overlay to 30% black and slides the dialog in from the right edge.
 * hideBuyDialog() slides it out and, only when that ends, removes the actors and clears the
 * visible flag. Each of the three buttons closes the dialog and asks the device interface for a
 * purchase at level 1, 2 or 3. A completed purchase passes its coin count to the handler given to
 * showBuyDialog().
 */
package ir.elronex.game.jadval.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.viewport.FillViewport;

import ir.elronex.game.jadval.App;
import ir.elronex.game.jadval.interfaces.BuyCallbackInterface;

public class DialogHud extends Stage {

    private final float buyDialogWidth = 720;
    private final float buyDialogHeight = 960;
    private final float buyDialogButtonWidth = 576;
    private final float buyDialogButtonHeight = 144;
    private Group buyGroup = null;

    /**
     * Stays true until the slide-out finishes, so showBuyDialog() is refused both while the dialog
     * is up and while it is leaving.
     */
    private boolean buyDialogVisible = false;

    private App app;
    private Image overlayImage;

    public DialogHud(App app) {
        super(new FillViewport(app.V_WIDTH, app.V_HEIGHT));
        this.app = app;

        // The overlay starts fully transparent; show and hide fade its color's alpha between 0 and
        // 0.3.
        overlayImage = new Image(app.appAtlas.findRegion("overlay"));
        overlayImage.setWidth(app.V_WIDTH);
        overlayImage.setHeight(app.V_HEIGHT);
        overlayImage.setColor(new Color(0, 0, 0, 0));
        overlayImage.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                hideBuyDialog();
            }
        });

        buyGroup = new Group();
    }


    public void showBuyDialog(final BuyDialogHandler buyDialogHandler) {
        if (isBuyDialogVisible()) return;

        // Clears actors left from an earlier show so each show builds a fresh set with listeners
        // bound to the new handler.
        buyGroup.clear();
        buyGroup.setWidth(buyDialogWidth);
        buyGroup.setHeight(buyDialogHeight);

        Image background = new Image(app.appAtlas.findRegion("dialog_add_score_background"));

        // 50 button
        Image _50Tex = new Image(app.appAtlas.findRegion("dialog_50_button"));
        Image _50TexDown = new Image(app.appAtlas.findRegion("dialog_50_button_down"));

        Button.ButtonStyle _50Style = new Button.ButtonStyle();
        _50Style.up = _50Tex.getDrawable();
        _50Style.down = _50TexDown.getDrawable();
        Button _50Btn = new Button(_50Style);

        // 120 button
        Image _120Tex = new Image(app.appAtlas.findRegion("dialog_120_button"));
        Image _120TexDown = new Image(app.appAtlas.findRegion("dialog_120_button_down"));

        Button.ButtonStyle _120Style = new Button.ButtonStyle();
        _120Style.up = _120Tex.getDrawable();
        _120Style.down = _120TexDown.getDrawable();
        Button _120Btn = new Button(_120Style);

        // 300 button
        Image _300Tex = new Image(app.appAtlas.findRegion("dialog_300_button"));
        Image _300TexDown = new Image(app.appAtlas.findRegion("dialog_300_button_down"));

        Button.ButtonStyle _300Style = new Button.ButtonStyle();
        _300Style.up = _300Tex.getDrawable();
        _300Style.down = _300TexDown.getDrawable();
        Button _300Btn = new Button(_300Style);


        // With a 720-wide frame and 576-wide buttons, startX = (720 - 576) / 2 = 72. The rows at
        // 480, 310 and 140 are 170 apart, leaving 26 between the 144-high buttons.
        float startX = (buyGroup.getWidth() - buyDialogButtonWidth) / 2;
        _50Btn.setPosition(startX, 480);
        _120Btn.setPosition(startX, 310);
        _300Btn.setPosition(startX, 140);


        _50Btn.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                hideBuyDialog();
                // Button order maps to levels: the 50 button asks for level 1, 120 for level 2 and
                // 300 for level 3.
                goBuying(1, buyDialogHandler);
            }
        });

        _120Btn.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                hideBuyDialog();
                goBuying(2, buyDialogHandler);
            }
        });

        _300Btn.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                hideBuyDialog();
                goBuying(3, buyDialogHandler);
            }
        });


        buyGroup.addActor(background);
        buyGroup.addActor(_50Btn);
        buyGroup.addActor(_120Btn);
        buyGroup.addActor(_300Btn);
        // Placed just past the right edge and vertically centred, ready for the slide-in.
        buyGroup.setPosition(app.V_WIDTH, (app.V_HEIGHT - buyGroup.getHeight()) / 2);
        // Tapping anywhere on the dialog group also closes it.
        buyGroup.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                hideBuyDialog();
            }
        });

        // The overlay goes first, so the dialog is drawn above it and receives touches before it.
        addActor(overlayImage);
        addActor(buyGroup);

        overlayImage.addAction(Actions.color(new Color(0, 0, 0, 0.3f), 0.30f));
        buyGroup.addAction(Actions.moveTo((app.V_WIDTH - buyGroup.getWidth()) / 2, buyGroup.getY(), 0.30f, Interpolation.pow5));

        buyDialogVisible = true;
    }


    public void hideBuyDialog() {
        overlayImage.addAction(Actions.color(new Color(0, 0, 0, 0), 0.30f));
        // Slides back to the start position, then removes everything; no textures are made here,
        // so nothing is disposed.
        buyGroup.addAction(Actions.sequence(Actions.moveTo(app.V_WIDTH, (app.V_HEIGHT - buyGroup.getHeight()) / 2, 0.30f, Interpolation.pow5), Actions.run(
                new Runnable() {
                    @Override
                    public void run() {
                        buyGroup.clear();
                        buyGroup.remove();
                        overlayImage.remove();
                        buyDialogVisible = false;
                    }
                }
        )));
    }


    public boolean isBuyDialogVisible() {
        return buyDialogVisible;
    }


    private void goBuying(int buyLevel, final BuyDialogHandler buyDialogHandler) {
        // Levels outside 1 to 3 start no purchase.
        if (buyLevel < 1 || buyLevel > 3) {
            return;
        }
        app.coreToDeviceInterface.buy(buyLevel, new BuyCallbackInterface() {
            @Override
            public void onBuyComplete(int coins) {
                // A null handler is allowed and simply receives nothing.
                if (buyDialogHandler != null) buyDialogHandler.onBuyComplete(coins);
            }

            // An error calls nothing on the handler.
            @Override
            public void onBuyError() {

            }
        });
    }


    /**
     * Receives the coin count of a completed purchase started from the dialog.
     */
    public interface BuyDialogHandler {

        void onBuyComplete(int coins);
    }

}
