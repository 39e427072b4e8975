/*
 * Shows one fixed-size help image that the player scrolls up and down by panning, and marks the
 * help as visited in settings. show() builds a stage with a fit viewport, places the image and
 * works out the vertical limits for the camera. onUserPan moves the stage camera within those
 * limits, and render draws the background and then the stage. The back key returns to the main
 * menu, and hide() frees what show() made.
 */
package ir.elronex.game.jadval.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;

import ir.elronex.game.jadval.App;
import ir.elronex.game.jadval.gesture.GListener;
import ir.elronex.game.jadval.hud.BackgroundHud;

public class HelpScreen implements Screen, GListener.GestureHandler {
    
    private final App app;
    private OrthographicCamera camera;
    private Stage stage;
    BackgroundHud bgHud;
    private Texture helpTexture;
    
    private float camMinY;
    private float camMaxY;
    
    private float scaleFactor;
    private static final float PADDING = 20;
    /**
     * The image is drawn at this fixed size in viewport units, whatever the texture's own pixel
     * size.
     */
    private static final float TEXT_WIDTH = 800;
    private static final float TEXT_HEIGHT = 1618;
    
    public HelpScreen(App app) {
        this.app = app;
        
        Gdx.input.setCatchBackKey(true);
        
        // This is the ratio of virtual width to screen width, which turns pan distances from
        // screen pixels into viewport units.
        scaleFactor = app.V_WIDTH / Gdx.graphics.getWidth();
    }
    
    @Override
    public void show() {
        stage = new Stage(new FitViewport(app.V_WIDTH, app.V_HEIGHT));
        // This is the stage's own camera, so moving it in onUserPan scrolls the image.
        camera = (OrthographicCamera) stage.getCamera();
        bgHud = new BackgroundHud();
        stage.clear();
        
        app.settings.setHelpAsVisited();
        
        helpTexture = new Texture(Gdx.files.internal("imgs/help/help_text.png"));
        helpTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        
        Image img = new Image(helpTexture);
        img.setWidth(TEXT_WIDTH);
        img.setHeight(TEXT_HEIGHT);
        img.setX(stage.getWidth() / 2 - img.getWidth() / 2);
        if(TEXT_HEIGHT <= stage.getHeight() - 2 * PADDING) {
            // if the text image is shorter than the viewport, we show it in the middle of the viewport and it 
            // can't be dragged up or down so we set its maxY and minY the same.
            img.setY(stage.getHeight() / 2 - img.getHeight() / 2);
            camMaxY = camMinY = camera.position.y;
        }
        else {
            // if the text image is taller than the viewport, we add PADDING to its bottom so the player can scroll all the
            // way to the bottom of the text.
            float heightDiff = TEXT_HEIGHT - stage.getHeight() + PADDING;
            // Example with a stage height of 1280: heightDiff = 1618 - 1280 + 20 = 358, so the
            // image spans -358 to 1260 and starts PADDING below the top of the view.
            img.setY(-heightDiff);
            camMaxY = camera.position.y;
            // The lowest camera center lies heightDiff + PADDING below the start, 378 in the
            // example above, which puts the view's lower edge PADDING below the image's bottom.
            camMinY = camMaxY - heightDiff - PADDING; 
        }
        
        stage.addActor(img);
        
        InputMultiplexer input = new InputMultiplexer();
        // The gesture detector gets events before the stage does.
        input.addProcessor(new GestureDetector(new GListener(this)));
        input.addProcessor(stage);
        input.addProcessor(new InputAdapter(){
            @Override
            public boolean keyUp(int keycode) {
                if(keycode == Input.Keys.BACK || keycode == Input.Keys.B) {
                    handleBackPress();
                }
                return false;
            }
        });
        Gdx.input.setInputProcessor(input);
    }
    
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.5f, 0.5f, 0.5f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        bgHud.draw();
        stage.draw();
    }
    
    @Override
    public void resize(int width, int height) {}
    
    @Override
    public void pause() {}
    
    @Override
    public void resume() {}
    
    @Override
    public void hide() {
        // show() makes these anew each time.
        stage.dispose();
        bgHud.dispose();
        helpTexture.dispose();
    }
    
    @Override
    public void dispose() {
        stage.dispose();
    }
    
    @Override
    public void onLongPress(float x, float y) {}
    
    @Override
    public void onUserZoom(float zoom) {}
    
    @Override
    public void onUserTap(float x, float y) {}
    
    @Override
    public void onUserPan(float x, float y, float amountX, float amountY) {
        // The scaled pan distance is added to the camera and the result is clamped to the limits
        // set in show(). When the image fits on screen, both limits are equal and the camera
        // cannot move.
        float camY = camera.position.y + amountY * scaleFactor;
        
        if(camY > camMaxY) camY = camMaxY;
        else if(camY < camMinY) camY = camMinY;
        
        camera.position.y = camY;
    }
    
    private void handleBackPress() {
        app.setScreen(app.mainMenuScreen);
    }
}
