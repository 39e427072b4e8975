package ir.elronex.game.jadval.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import ir.elronex.game.jadval.App;

/**
 * A stage that stretches the screens' background image over the whole screen; each screen draws
 * it before its own stage.
 */
public class BackgroundHud extends Stage {
    public static final String BACKGROUND = "imgs/background.png";

    public BackgroundHud() {
        // The image is loaded by LoadingScreen into the App's AssetManager.
        App app = (App) Gdx.app.getApplicationListener();
        Image image = new Image(app.assets.get(BACKGROUND, Texture.class));
        image.setFillParent(true);
        addActor(image);
    }
}
