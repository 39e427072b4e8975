/*
 * Builds its stage each time it is shown, then adds frame time in render until it reaches
 * SHOW_TIME and hands over to the main menu screen.
 */
package ir.elronex.game.jadval.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;

import ir.elronex.game.jadval.App;

/**
 * Shows the splash image for about a second, then opens the main menu.
 */
public class SplashScreen extends ScreenAdapter {
    public static final String SPLASH = "imgs/splash.png";
    private static final float SHOW_TIME = 1f;

    private final App app;
    private Stage stage;
    private float shownTime;

    public SplashScreen(App app) {
        this.app = app;
    }

    @Override
    public void show() {
        // FitViewport keeps the V_WIDTH by V_HEIGHT aspect on any screen, and the stage draws with
        // the app's shared batch.
        stage = new Stage(new FitViewport(app.V_WIDTH, app.V_HEIGHT), app.batch);
        Image image = new Image(app.assets.get(SPLASH, Texture.class));
        image.setFillParent(true);
        stage.addActor(image);
        // Reset so that a second showing waits its full time again.
        shownTime = 0;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.5f, 0.5f, 0.5f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.getViewport().apply();
        stage.draw();
        // Added after drawing, so the image is drawn at least once before the switch; at 60 frames
        // a second about 60 frames show.
        shownTime += delta;
        if (shownTime >= SHOW_TIME) app.setScreen(app.mainMenuScreen);
    }
}
