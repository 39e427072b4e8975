/*
 * A screen-pixel Stage that lays out the game's header row: the previous button at top left, the
 * next button at top right, a centered level/score label, and a reveal (video ad) button
 * overlapping the label's right end. Every size and margin is a base value multiplied by the
 * settings density, and positions are computed once from the stage size at construction. Taps on
 * enabled buttons are forwarded to a GameHudEventsHandler. setLevel refreshes the label and
 * decides which of prev/next are enabled from the last solved level, while showRevealButton
 * enables the ad button and, on its first call, slides in a help image.
 */
package ir.elronex.game.jadval.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import ir.elronex.game.jadval.App;

public class GameHud extends Stage {
    /**
     * Base sizes in density-independent units, each multiplied by density before use; with density
     * 2 a button is 110x110 pixels and the margin is 20.
     */
    private static final float BUTTON_BASE_MARGIN = 10;
    private static final float BUTTON_BASE_WIDTH = 55;
    private static final float BUTTON_BASE_HEIGHT = 55;
    private static final float LABEL_BASE_WIDTH = 180;
    private static final float LABEL_BASE_HEIGHT = 60;

    private final App app;
    Button btnPrev;
    Button btnNext;
    Button btnWatchVideoAd;
    Label lblLevel;
    private int level;
    private int score;
    /**
     * Copied from settings once here, so positions and sizes built below use this value even if
     * settings change later.
     */
    private final float density;
    /**
     * Mirrors the settings flag at construction and is then cleared only in memory by
     * showRevealButton.
     */
    private boolean isFirstTimeRevealShow;
    private boolean isRevealButtonVisible;

    /**
     * Create a new GameHud.
     */
    public GameHud(final App app, final GameHudEventsHandler handler) {
        // ScreenViewport maps one world unit to one pixel, so getWidth()/getHeight() below are the
        // screen size in pixels when the HUD is built.
        super(new ScreenViewport());
        this.app = app;

        density = app.settings.density;

        isFirstTimeRevealShow = app.settings.isFirstTimeRevealButtonShow();

        //btnNext
        Image imgNext = new Image(app.gameAtlas.findRegion("next"));
        Image imgNextDown = new Image(app.gameAtlas.findRegion("next_down"));
        Image imgNextDisabled = new Image(app.gameAtlas.findRegion("next_disabled"));
        Button.ButtonStyle styleNext = new Button.ButtonStyle();
        styleNext.up = imgNext.getDrawable();
        styleNext.down = imgNextDown.getDrawable();
        styleNext.disabled = imgNextDisabled.getDrawable();
        btnNext = new Button(styleNext);

        btnNext.setWidth(BUTTON_BASE_WIDTH * density);
        btnNext.setHeight(BUTTON_BASE_HEIGHT * density);

        // Anchors the button to the top-right corner inside one margin; on a 1080x1920 screen at
        // density 2 this gives x = 1080-110-20 = 950 and y = 1920-110-20 = 1790.
        btnNext.setPosition(getWidth() - btnNext.getWidth() - (BUTTON_BASE_MARGIN * density),
                getHeight() - btnNext.getHeight() - (BUTTON_BASE_MARGIN * density));
        btnNext.addListener(new ClickListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // touchUp still fires on a disabled button, and on a release away from the button,
                // so this check is what keeps either from reaching the handler.
                if (btnNext.isDisabled() || !isOver(btnNext, x, y)) return;
                handler.onNextClick();
            }
        });

        addActor(btnNext);

        //btnPrev
        Image imgPrev = new Image(app.gameAtlas.findRegion("prev"));
        Image imgPrevDown = new Image(app.gameAtlas.findRegion("prev_down"));
        Image imgPrevDisabled = new Image(app.gameAtlas.findRegion("prev_disabled"));
        Button.ButtonStyle stylePrev = new Button.ButtonStyle();
        stylePrev.up = imgPrev.getDrawable();
        stylePrev.down = imgPrevDown.getDrawable();
        stylePrev.disabled = imgPrevDisabled.getDrawable();
        btnPrev = new Button(stylePrev);

        btnPrev.setWidth(BUTTON_BASE_WIDTH * density);
        btnPrev.setHeight(BUTTON_BASE_HEIGHT * density);

        btnPrev.setPosition(BUTTON_BASE_MARGIN * density, getHeight() - btnPrev.getHeight() - (BUTTON_BASE_MARGIN * density));
        btnPrev.addListener(new ClickListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (btnPrev.isDisabled() || !isOver(btnPrev, x, y)) return;
                handler.onPrevClick();
            }
        });
        addActor(btnPrev);

        //lblLevel
        Image imgLevelBackground = new Image(app.gameAtlas.findRegion("level_label_background"));
        Label.LabelStyle labelStyle = new Label.LabelStyle(app.fontScore, new Color(0.3f, 0.3f, 0.3f, 0.9f));
        labelStyle.background = imgLevelBackground.getDrawable();
        lblLevel = new Label("", labelStyle);
        lblLevel.setAlignment(Align.center);
        lblLevel.setWidth(LABEL_BASE_WIDTH * density);
        lblLevel.setHeight(LABEL_BASE_HEIGHT * density);
        // The label is centered, then shifted left by one margin and raised by 3*density; at 1080
        // wide and density 2 it is 360x120 at x = 540-180-20 = 340 and y = 1920-120-20+6 = 1786.
        lblLevel.setPosition(getWidth()/2 - lblLevel.getWidth()/2 - (BUTTON_BASE_MARGIN * density),
                getHeight() - lblLevel.getHeight() - (BUTTON_BASE_MARGIN * density) + (3*density));
        addActor(lblLevel);



        //btnWatchVideoAd
        Image imgWatchVideoAd = new Image(app.gameAtlas.findRegion("watch_video_ad"));
        Image imgWatchVideoAdDown = new Image(app.gameAtlas.findRegion("watch_video_ad_down"));
        Image imgWatchVideoAdDisabled = new Image(app.gameAtlas.findRegion("prev_disabled"));
        Button.ButtonStyle styleVideoAd = new Button.ButtonStyle();
        styleVideoAd.up = imgWatchVideoAd.getDrawable();
        styleVideoAd.down = imgWatchVideoAdDown.getDrawable();
        styleVideoAd.disabled = imgWatchVideoAdDisabled.getDrawable();
        btnWatchVideoAd = new Button(styleVideoAd);

        btnWatchVideoAd.setWidth(BUTTON_BASE_WIDTH * density);
        btnWatchVideoAd.setHeight(BUTTON_BASE_HEIGHT * density);

        // Puts the button 2.5 margins in from the label's right edge so it overlaps the label's
        // end; with the numbers above, x = 340+360-50 = 650.
        btnWatchVideoAd.setPosition(lblLevel.getX() + lblLevel.getWidth() - (BUTTON_BASE_MARGIN * 2.5f * density),
                getHeight() - btnWatchVideoAd.getHeight() - (BUTTON_BASE_MARGIN * density));
        // Starts disabled, so its listener ignores taps until showRevealButton runs.
        btnWatchVideoAd.setDisabled(true);
        btnWatchVideoAd.addListener(new ClickListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (btnWatchVideoAd.isDisabled() || !isOver(btnWatchVideoAd, x, y)) return;
                handler.onWatchVideoAdClick();
            }
        });
        addActor(btnWatchVideoAd);

        // Level and score are cached so either setter can rebuild the full label text, but the
        // label stays empty until setLevel or setScore is first called.
        level = app.settings.getCurrentLevel();
        score = app.settings.getScore();
    }

    public void setLevel(int level) {
        this.level = level;
        // Text is level, three spaces, score, for example "12   340"; only this setter also
        // updates the prev/next buttons.
        lblLevel.setText(level + "   " + score);
        updateButtons(level);
    }

    public void setScore(int score) {
        this.score = score;
        lblLevel.setText(this.level + "   " + score);
    }

    public void showRevealButton() {
        // The button stays on the stage either way; "visible" here means enabled, and the hidden
        // state shows the disabled drawable.
        btnWatchVideoAd.setDisabled(false);
        isRevealButtonVisible = true;
        // The first-time flag is read once in the constructor, so the help only appears when
        // settings reported it at construction, and only on the first call.
        if (isFirstTimeRevealShow) {
            isFirstTimeRevealShow = false;
            showRevealButtonHelp();
        }
    }

    public void hideRevealButton() {
        btnWatchVideoAd.setDisabled(true);
        isRevealButtonVisible = false;
    }

    public boolean isRevealButtonVisible() {
        return isRevealButtonVisible;
    }

    private void showRevealButtonHelp() {
        // postRunnable runs the block on the render thread before the next frame, so the help
        // image is created there even if showRevealButton was called from another thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // The image is 280 density units wide, with height kept at the 400:172 ratio; at
                // density 2 that is 560x240.8 pixels.
                float imageWidth = 280 * density;
                final Image imgHelp = new Image(app.gameAtlas.findRegion("reveal_button_help"));
                imgHelp.setWidth(imageWidth);
                imgHelp.setHeight((172 * imageWidth) / 400);
                // The right edge ends 50 density units past the button's left edge, and the image
                // starts just above the top of the screen.
                imgHelp.setX(btnWatchVideoAd.getX() - imgHelp.getWidth() + density * 50);
                imgHelp.setY(getHeight());
                addActor(imgHelp);
                // Slides down in 0.5 s to sit under the header row, holds for 5 s, slides back up,
                // then removes itself from the stage.
                imgHelp.addAction(
                        Actions.sequence(
                                Actions.moveTo(imgHelp.getX(), getHeight() - imgHelp.getHeight() - btnWatchVideoAd.getHeight(),
                                        0.5f, Interpolation.swing),
                                Actions.delay(5),
                                Actions.moveTo(imgHelp.getX(), getHeight(), 0.5f, Interpolation.swing),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        imgHelp.remove();
                                    }
                                })));
            }
        });
    }

    /**
     * A full-width banner at the 636:192 ratio (height 326 on a 1080-pixel screen) starts below
     * the bottom edge. It waits 1 s, rises to y = 10 pixels (not scaled by density), holds 5 s,
     * drops back and removes itself. There is no first-time guard, so each call adds another
     * banner.
     */
    public void showRevealHelp() {
        final Image imgHelp = new Image(app.gameAtlas.findRegion("reveal_help"));
        imgHelp.setWidth(getWidth());
        imgHelp.setHeight((192*getWidth())/636);
        imgHelp.setY(-imgHelp.getHeight());
        addActor(imgHelp);
        imgHelp.addAction(
                Actions.sequence(
                        Actions.delay(1),
                        Actions.moveTo(imgHelp.getX(), 10,
                                0.5f, Interpolation.swing),
                        Actions.delay(5),
                        Actions.moveTo(imgHelp.getX(), -imgHelp.getHeight(), 0.5f, Interpolation.swing),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                imgHelp.remove();
                            }
                        })));
    }

    /**
     * Level 1 disables prev and enables next only once some level is solved. At MAX_LEVEL or past
     * the last solved level, only prev is enabled. Otherwise both are enabled. With last solved 5,
     * level 5 enables both buttons and level 6 disables next.
     */
    private void updateButtons(int level) {
        if (level == 1) {
            btnPrev.setDisabled(true);
            if (app.settings.getLastSolvedLevel() == 0)
                btnNext.setDisabled(true);
            else
                btnNext.setDisabled(false);
        } else if (level == app.settings.MAX_LEVEL || level > app.settings.getLastSolvedLevel()) {
            btnPrev.setDisabled(false);
            btnNext.setDisabled(true);
        } else {
            btnPrev.setDisabled(false);
            btnNext.setDisabled(false);
        }
    }

    /**
     * Get the base height of the header.
     */
    public float getBaseHeaderHeight() {
        // Returned as a fixed value, not multiplied by density like the sizes above.
        return 75;
    }

    /**
     * Each callback fires from a button's touchUp only when that button is enabled and the release
     * lands inside it.
     */
    public interface GameHudEventsHandler {
        void onNextClick();
        void onPrevClick();
        void onWatchVideoAdClick();
    }
}
