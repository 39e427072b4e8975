/*
 * Shows an ad as a modal dialog on its own stage. The constructor creates and starts the ad and
 * builds a dimming overlay once. showAdDialog() acts only when the ad is ready and no dialog is
 * up: it rebuilds the dialog's actors and textures, fades the overlay to 30% black and slides the
 * dialog in from the right edge. hideAdDialog() slides it back out and, once that finishes,
 * removes the actors, disposes the textures and clears the visible flag. Taps on the overlay, the
 * dialog or cancel close it; the ok button also opens the ad's target.
 */
package ir.elronex.game.jadval.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FillViewport;

import ir.elronex.game.jadval.App;
import ir.elronex.game.jadval.ad.Ad;

public class AdHud extends Stage {

    private final float dialogShadowWidth = 720;
    private final float dialogShadowHeight = 960;
    private final float adWidth = 600;
    private final float adHeight = 800;
    private final float buttonWidth = 300;
    private final float buttonHeight = 132;


    private Group adGroup = null;

    /**
     * Set on show and cleared only after the slide-out ends, so a show during slide-out is
     * refused.
     */
    private boolean adDialogVisible = false;

    /**
     * Latches true on the first show and is never reset.
     */
    private boolean adShownOnce = false;


    private final App app;
    private final Ad ad;

    private Image overlayImage;

    /** The dialog's textures, made on each show and disposed once it has slid out. */
    private final Array<Texture> dialogTextures = new Array<>();

    public AdHud(final App app) {
        super(new FillViewport(app.V_WIDTH, app.V_HEIGHT));

        this.app = app;
        ad = new Ad(app);
        ad.start();

        overlayImage = new Image(app.appAtlas.findRegion("overlay"));
        overlayImage.setWidth(app.V_WIDTH);
        overlayImage.setHeight(app.V_HEIGHT);
        overlayImage.setColor(new Color(0, 0, 0, 0));
        // Makes taps on the dimmed area outside the dialog reach this listener and close it.
        overlayImage.setTouchable(Touchable.enabled);
        overlayImage.addListener(new ActorGestureListener() {

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                hideAdDialog();
            }
        });

        adGroup = new Group();
    }

    public void showAdDialog() {
        if (!isAdReady() || isAdDialogVisible()) return;

        // Drops the actors of any previous show so each show starts empty.
        adGroup.clear();
        adGroup.setWidth(dialogShadowWidth);
        adGroup.setHeight(dialogShadowHeight);


        Image dialogShadow = new Image(dialogTexture("imgs/ad/ad_shadow.png"));
        Image adImage = ad.getImage();
        // Centres the 600-wide ad in the 720-wide frame: x = (720 - 600) / 2 = 60, placed 80 above
        // the frame's bottom.
        adImage.setPosition((dialogShadowWidth - adWidth) / 2, 80);

        // ok button
        Image okTex = new Image(dialogTexture("imgs/ad/ad_ok_button.png"));
        Image okTexDown = new Image(dialogTexture("imgs/ad/ad_ok_button_down.png"));

        Button.ButtonStyle okStyle = new Button.ButtonStyle();
        okStyle.up = okTex.getDrawable();
        okStyle.down = okTexDown.getDrawable();
        Button okBtn = new Button(okStyle);


        // cancel button
        Image cancelTex = new Image(dialogTexture("imgs/ad/ad_cancel_button.png"));
        Image cancelTexDown = new Image(dialogTexture("imgs/ad/ad_cancel_button_down.png"));

        Button.ButtonStyle cancelStyle = new Button.ButtonStyle();
        cancelStyle.up = cancelTex.getDrawable();
        cancelStyle.down = cancelTexDown.getDrawable();
        Button cancelBtn = new Button(cancelStyle);



        // set position
        okBtn.setPosition(dialogShadowWidth / 2 - 15, 105);
        // Ok starts at 360 - 15 = 345 and cancel at 360 - 285 = 75, so with 300-wide buttons the
        // pair is mirrored about the frame's centre x = 360.
        cancelBtn.setPosition(dialogShadowWidth / 2 - (buttonWidth - 15), 105);


        okBtn.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                app.sound.playClickSound();
                hideAdDialog();
                app.coreToDeviceInterface.openTarget(ad.getTarget(), ad.getGoUrl());
            }
        });


        cancelBtn.addListener(new ActorGestureListener() {

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                app.sound.playClickSound();
                hideAdDialog();
            }
        });




        adGroup.addActor(dialogShadow);
        adGroup.addActor(adImage);
        adGroup.addActor(okBtn);
        adGroup.addActor(cancelBtn);

        // Starts just past the right edge and vertically centred at (V_HEIGHT - 960) / 2.
        adGroup.setPosition(app.V_WIDTH, (app.V_HEIGHT - adGroup.getHeight()) / 2);

        adGroup.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                hideAdDialog();
            }
        });

        // The overlay is added first so the dialog draws above it and is hit first by touches.
        addActor(overlayImage);
        addActor(adGroup);

        overlayImage.addAction(Actions.color(new Color(0, 0, 0, 0.3f), 0.30f));
        adGroup.addAction(Actions.moveTo((app.V_WIDTH - adGroup.getWidth()) / 2, adGroup.getY(), 0.30f, Interpolation.pow5));

        adDialogVisible = true;
        adShownOnce = true;
    }


    public void hideAdDialog() {
        overlayImage.addAction(Actions.color(new Color(0, 0, 0, 0), 0.30f));
        adGroup.addAction(Actions.sequence(Actions.moveTo(app.V_WIDTH, (app.V_HEIGHT - adGroup.getHeight()) / 2, 0.30f, Interpolation.pow5), Actions.run(
                new Runnable() {
                    @Override
                    public void run() {
                        adGroup.clear();
                        adGroup.remove();
                        overlayImage.remove();
                        // Textures are freed only here, after the slide-out, because the dialog
                        // keeps drawing them until it leaves the screen.
                        for (Texture texture : dialogTextures) texture.dispose();
                        dialogTextures.clear();
                        adDialogVisible = false;
                    }
                }
        )));
    }


    /**
     * Each call loads a new texture and records it so the hide cleanup can dispose it.
     */
    private Texture dialogTexture(String path) {
        Texture texture = new Texture(Gdx.files.internal(path));
        dialogTextures.add(texture);
        return texture;
    }


    public boolean isAdDialogVisible() {
        return adDialogVisible;
    }


    public boolean isAdReady() {

        // For "market" the store must be installed and the package named by getGoUrl() must not
        // be, so an already installed app isn't advertised; "telegram" needs Telegram installed;
        // any other target needs only the ad itself to be ready.
        if (ad.getTarget().equals("market")) {
            return app.coreToDeviceInterface.isMarketInstalled() && ad.isReady()
                    && !app.coreToDeviceInterface.isPackageInstalled(ad.getGoUrl());
        } else if (ad.getTarget().equals("telegram")) {
            return app.coreToDeviceInterface.isTelegramInstalled() && ad.isReady();
        } else {
            return ad.isReady();
        }
    }

    public boolean adShownOnce() {
        return adShownOnce;
    }


}
