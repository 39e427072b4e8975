/*
 * Queues the textures when shown, then polls the asset manager once per frame until both are
 * loaded.
 */
package ir.elronex.game.jadval.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;

import ir.elronex.game.jadval.App;
import ir.elronex.game.jadval.hud.BackgroundHud;

/**
 * Shows while the App's AssetManager loads the splash and background images, then opens the splash.
 */
public class LoadingScreen extends ScreenAdapter {
    private final App app;

    public LoadingScreen(App app) {
        this.app = app;
    }

    @Override
    public void show() {
        // Both must be queued here, since update reports done as soon as its queue is empty, and
        // SplashScreen and BackgroundHud then fetch these with get.
        app.assets.load(SplashScreen.SPLASH, Texture.class);
        app.assets.load(BackgroundHud.BACKGROUND, Texture.class);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.5f, 0.5f, 0.5f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (app.assets.update()) app.setScreen(app.splashScreen);
    }
}
