/*
 * Builds the main menu as a centred three-by-five grid of faded letter tiles and image buttons on
 * a scene2d Stage, and turns taps into screen changes, settings toggles, a buy dialog or an exit.
 * The constructor creates the ad overlay once, while show() rebuilds the stage, background and
 * dialog overlay each time the screen appears and hide() disposes exactly those three. Input goes
 * through a multiplexer in the order ad overlay, dialog overlay, stage, then a back-key handler,
 * so overlays get first claim on events. render() draws background, stage, dialog and ad overlay
 * in that order, so later layers appear on top. Both the exit button and the back key go through
 * exit(), which closes open dialogs before offering an ad or quitting.
 */
package ir.elronex.game.jadval.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import ir.elronex.game.jadval.App;
import ir.elronex.game.jadval.hud.AdHud;
import ir.elronex.game.jadval.hud.BackgroundHud;
import ir.elronex.game.jadval.hud.DialogHud;

public class MainMenuScreen implements Screen {

    private static final float BUTTON_WIDTH = 682;
    private static final float BUTTON_HEIGHT = 219;
    private static final float BUTTON_MARGIN = 40;

    /**
     * Copied from the app in the constructor and used only to centre the grid.
     */
    private final float V_WIDTH;
    private final float V_HEIGHT;

    /**
     * Created once in the constructor rather than in show(), so it survives hide/show cycles and
     * is released only in dispose().
     */
    private AdHud adHud;
    private Stage stage;
    private BackgroundHud bgHud;
    private DialogHud dialogHud;
    private final App app;

    public MainMenuScreen(App app) {
        this.app = app;
        V_WIDTH = app.V_WIDTH;
        V_HEIGHT = app.V_HEIGHT;
        adHud = new AdHud(this.app);
    }

    @Override
    public void show() {
        // FitViewport keeps the virtual size and scales it uniformly into the window, letterboxing
        // any leftover space.
        stage = new Stage(new FitViewport(app.V_WIDTH, app.V_HEIGHT));
        bgHud = new BackgroundHud();
        dialogHud = new DialogHud(app);

        // Clear previous stage
        stage.clear();

        // Grid of 240px cells with 7px gaps (3 columns, 5 rows), centred on screen
        float y = (V_HEIGHT - (5 * 240 + 4 * 7)) / 2;
        // The grid is 3*240+2*7 = 734 wide and 5*240+4*7 = 1228 tall, so x and y are half the
        // spare space; row r then starts at y + r*247 and column c at x + c*247, which is where
        // the offsets such as 480 + 14 below come from.
        float x = (this.V_WIDTH - (3 * 240 + 2 * 7)) / 2;

        TextureAtlas.AtlasRegion region = app.appAtlas.findRegion("menu_video_ad_enabled_button");
        Image enableVideoAdImage = new Image(region);
        region = app.appAtlas.findRegion("menu_video_ad_disabled_button");
        Image disableVideoAdImage = new Image(region);
        // A two-state toggle: the "enabled" image shows while unchecked and the "disabled" image
        // while checked.
        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = enableVideoAdImage.getDrawable();
        buttonStyle.checked = disableVideoAdImage.getDrawable();
        Button btnEnableVideoAd = new Button(buttonStyle);
        btnEnableVideoAd.setPosition(x, y);
        // Starting the checked state from the saved setting keeps the image and the tap handler's
        // isChecked() test in step with what is persisted.
        if (app.settings.isVideoAdDisabled())
            btnEnableVideoAd.setChecked(true);
        stage.addActor(btnEnableVideoAd);

        region = app.appAtlas.findRegion("menu_h");
        Image hImage = new Image(region);
        hImage.setPosition(x + 240 + 7, y);
        stage.addActor(hImage);

        region = app.appAtlas.findRegion("menu_exit_button");
        Image exitImage = new Image(region);
        region = app.appAtlas.findRegion("menu_exit_button_down");
        Image exitImageDown = new Image(region);
        buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = exitImage.getDrawable();
        buttonStyle.down = exitImageDown.getDrawable();
        buttonStyle.disabled = exitImageDown.getDrawable();
        Button exitButton = new Button(buttonStyle);
        // Third column (x + 494), shifted 48.5 to the left.
        exitButton.setPosition(x + 480 + 14 - 48.5f, y);
        stage.addActor(exitButton);

        // ***********
        // Second Row
        // ***********

        region = app.appAtlas.findRegion("menu_jim");
        Image jImage = new Image(region);
        jImage.setPosition(x, y + 240 + 7);
        stage.addActor(jImage);

        region = app.appAtlas.findRegion("menu_muted_button");
        Image unmuteImage = new Image(region);
        region = app.appAtlas.findRegion("menu_unmuted_button");
        Image muteImage = new Image(region);
        Button.ButtonStyle muteButtonStyle = new Button.ButtonStyle();
        muteButtonStyle.up = muteImage.getDrawable();
        muteButtonStyle.checked = unmuteImage.getDrawable();
        Button btnMute = new Button(muteButtonStyle);
        // Second column, 46 below the start of row two.
        btnMute.setPosition(7 + x + 240, y + 240 + 7 - 46);

        // As with the video-ad toggle, checked means muted, so the saved state decides the first
        // image shown.
        if (app.settings.isMute())
            btnMute.setChecked(true);
        stage.addActor(btnMute);

        region = app.appAtlas.findRegion("menu_f");
        Image fImage = new Image(region);
        fImage.setPosition(x + 14 + 480, y + 240 + 7);
        stage.addActor(fImage);

        region = app.appAtlas.findRegion("menu_add_score_button");
        Image addScoreImage = new Image(region);
        region = app.appAtlas.findRegion("menu_add_score_button_down");
        Image addScoreImageDown = new Image(region);
        buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = addScoreImage.getDrawable();
        buttonStyle.down = addScoreImageDown.getDrawable();
        buttonStyle.disabled = addScoreImageDown.getDrawable();
        Button addScoreButton = new Button(buttonStyle);
        // First column, 46 below the start of row three.
        addScoreButton.setPosition(x, 480 + y + 14 - 46);
        stage.addActor(addScoreButton);

        // ***********
        // Third Row
        // ***********

        region = app.appAtlas.findRegion("menu_z");
        Image zImage = new Image(region);
        zImage.setPosition(7 + x + 240, 480 + y + 14);
        stage.addActor(zImage);

        region = app.appAtlas.findRegion("menu_help_button");
        Image helpImage = new Image(region);
        region = app.appAtlas.findRegion("menu_help_button_down");
        Image helpImageDown = new Image(region);
        buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = helpImage.getDrawable();
        buttonStyle.down = helpImageDown.getDrawable();
        buttonStyle.disabled = helpImageDown.getDrawable();
        Button helpButton = new Button(buttonStyle);
        helpButton.setPosition(x + 14 + 480,
                480 + y + 14 - 52);
        stage.addActor(helpButton);

        // The wiggle runs only until help has been visited; each cycle moves +10, -20, +10 over
        // 0.6 s, so the button ends every pass where it began.
        if (!app.settings.isHelpVisited()) {
            helpButton.addAction(
                    Actions.forever(
                            Actions.sequence(
                                    Actions.moveBy(10, 0, 0.15f),
                                    Actions.moveBy(-20, 0, 0.3f),
                                    Actions.moveBy(10, 0, 0.15f)
                            )
                    )
            );
        }

        // *******
        // Row 4
        // *******
        region = app.appAtlas.findRegion("menu_sin");
        Image sImage = new Image(region);
        sImage.setPosition(x, 720 + y + 21);
        stage.addActor(sImage);

        region = app.appAtlas.findRegion("menu_levels_button");
        Image levelsImage = new Image(region);
        region = app.appAtlas.findRegion("menu_levels_button_down");
        Image levelsImageDown = new Image(region);
        buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = levelsImage.getDrawable();
        buttonStyle.down = levelsImageDown.getDrawable();
        buttonStyle.disabled = levelsImageDown.getDrawable();
        Button levelsButton = new Button(buttonStyle);
        levelsButton.setPosition(7 + x + 240 - 48,
                720 + y + 21);
        stage.addActor(levelsButton);

        region = app.appAtlas.findRegion("menu_lam");
        Image lamImage = new Image(region);
        lamImage.setPosition(x + 14 + 480, 720 + y + 21);
        stage.addActor(lamImage);

        // *******
        // Row 5
        // *******
        region = app.appAtlas.findRegion("menu_y");
        Image yImage = new Image(region);
        yImage.setPosition(7 + x + 240, y + 960 + 28);
        stage.addActor(yImage);

        region = app.appAtlas.findRegion("menu_play_button");
        Image playImage = new Image(region);
        region = app.appAtlas.findRegion("menu_play_button_down");
        Image playImageDown = new Image(region);
        buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = playImage.getDrawable();
        buttonStyle.down = playImageDown.getDrawable();
        buttonStyle.disabled = playImageDown.getDrawable();
        Button playButton = new Button(buttonStyle);
        playButton.setPosition(x + 14 + 480 - 48,
                y + 960 + 28 - 45);
        stage.addActor(playButton);

        // Moves the add-score button to the end of the draw order, so it is drawn over, and hit
        // before, any actors added after it that it overlaps.
        addScoreButton.toFront();
        // Actions.color with no duration sets the tint on the first act(), leaving the decorative
        // letter tiles at 60% opacity.
        hImage.addAction(Actions.color(new Color(1.0f, 1.0f, 1.0f, 0.6f)));
        jImage.addAction(Actions.color(new Color(1.0f, 1.0f, 1.0f, 0.6f)));
        fImage.addAction(Actions.color(new Color(1.0f, 1.0f, 1.0f, 0.6f)));
        zImage.addAction(Actions.color(new Color(1.0f, 1.0f, 1.0f, 0.6f)));
        sImage.addAction(Actions.color(new Color(1.0f, 1.0f, 1.0f, 0.6f)));
        lamImage.addAction(Actions.color(new Color(1.0f, 1.0f, 1.0f, 0.6f)));
        yImage.addAction(Actions.color(new Color(1.0f, 1.0f, 1.0f, 0.6f)));

        playButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                app.sound.playClickSound();
                app.setScreen(app.gameScreen);
            }
        });

        levelsButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                app.sound.playClickSound();
                app.setScreen(app.levelsScreen);
            }
        });

        helpButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                app.sound.playClickSound();
                app.setScreen(app.helpScreen);
            }
        });

        addScoreButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // Ignores taps while the buy dialog is already open, so a second dialog is not
                // opened over it.
                if (dialogHud.isBuyDialogVisible()) {
                    return;
                }

                app.sound.playClickSound();
                dialogHud.showBuyDialog(new DialogHud.BuyDialogHandler() {
                    @Override
                    public void onBuyComplete(int score) {
                        // The purchased amount is added to the stored score rather than replacing
                        // it: buying 100 with 250 stored saves 350.
                        score += app.settings.getScore();
                        app.settings.setScore(score);
                    }
                });
            }
        });

        btnMute.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                app.sound.playClickSound();
                // The state read here is the one after this tap has toggled the button, so checked
                // means the user just chose mute.
                if (btnMute.isChecked())
                    app.settings.mute();
                else
                    app.settings.unmute();
            }
        });

        btnEnableVideoAd.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                app.sound.playClickSound();
                // Same toggle rule as mute: checked stores video ads as disabled, unchecked
                // re-enables them.
                if (btnEnableVideoAd.isChecked())
                    app.settings.disableVideoAd();
                else
                    app.settings.enableVideoAd();
            }
        });

        exitButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                app.sound.playClickSound();
                exit();
            }
        });

        // Order matters: a processor that returns true stops the event, so the ad overlay, then
        // the dialog, may consume input before the menu buttons see it.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(adHud);
        inputMultiplexer.addProcessor(dialogHud);
        inputMultiplexer.addProcessor(stage);

        // Handle back button
        Gdx.input.setCatchBackKey(true);
        // Added last and returning false, this handler sees a key release only if no earlier
        // processor consumed it; both Android BACK and the B key trigger it, and setCatchBackKey
        // stops the system from handling BACK itself.
        inputMultiplexer.addProcessor(new InputAdapter() {
            @Override
            public boolean keyUp(int keycode) {
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.B)
                    handleBackPress();
                return false;
            }
        });

        Gdx.input.setInputProcessor(inputMultiplexer);
    }


    @Override
    public void render(float delta) {
        // Clear screen
        Gdx.gl.glClearColor(0.5f, 0.5f, 0.5f, 1);
        // Only the colour buffer is cleared, which is all this 2D drawing uses.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Draw
        bgHud.draw();
        stage.act();
        stage.draw();
        dialogHud.act();
        dialogHud.draw();
        adHud.act();
        adHud.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        // show() makes these anew each time.
        stage.dispose();
        bgHud.dispose();
        dialogHud.dispose();
    }

    @Override
    public void dispose() {
        // Only the ad overlay is released here because hide() already disposes the objects show()
        // created.
        adHud.dispose();
    }

    /**
     * Works in priority order: close the ad dialog if it is open, else close the buy dialog if it
     * is open, else show the ad dialog when an ad is ready and has not been shown, else quit the
     * application.
     */
    private void exit() {
        if (adHud.isAdDialogVisible()) {
            adHud.hideAdDialog();
            return;
        }

        if (dialogHud.isBuyDialogVisible()) {
            dialogHud.hideBuyDialog();
            return;
        }

        if (adHud.isAdReady() && !adHud.adShownOnce()) {
            adHud.showAdDialog();
        } else
            Gdx.app.exit();
    }

    /**
     * The back key uses the same path as the exit button, so repeated presses first close open
     * dialogs before the app can quit.
     */
    private void handleBackPress() {
        exit();
    }

}
