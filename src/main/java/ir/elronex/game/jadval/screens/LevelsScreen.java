/*
 * Lists every level as a grid of cells, seven to a row, that the player scrolls up and down. Each
 * time show() runs, it rebuilds the cells from the last solved level as solved, unlocked or
 * locked. It also restores the scroll position, which pause() and hide() save to settings. A tap
 * is unprojected and hit-tested against the cells, and a cell that calls back onLevelCellSelect
 * stores that level and opens the game screen.
 */
package ir.elronex.game.jadval.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

import ir.elronex.game.jadval.App;
import ir.elronex.game.jadval.gesture.GListener;
import ir.elronex.game.jadval.hud.BackgroundHud;
import ir.elronex.game.jadval.levels.LevelCell;
import ir.elronex.game.jadval.levels.LevelCellLocked;
import ir.elronex.game.jadval.levels.LevelCellSolved;
import ir.elronex.game.jadval.levels.LevelCellUnlocked;

public class LevelsScreen implements Screen, GListener.GestureHandler, LevelCell.LevelCellHandler {
    
    private final App app;
    private OrthographicCamera camera;
    private Stage stage;
    private BackgroundHud bgHud;
    private final float V_WIDTH;
    private final float V_HEIGHT;
    private final float PADDING = 50;
    private final int COLS = 7;
    private final float CELL_WIDTH;
    private final float CELL_HEIGHT;
    private final float START_Y; // y of the first row of level cells; rows are drawn downwards from here
    private float maxY;
    private float minY;
    private final float scaleFactor;
    
    public LevelsScreen(App app) {
        this.V_WIDTH = app.V_WIDTH;
        this.V_HEIGHT = app.V_HEIGHT;
        this.CELL_WIDTH = 124f;
        this.CELL_HEIGHT = 124f;
        this.app = app;
        this.stage = new Stage(new FitViewport(V_WIDTH, V_HEIGHT));
        this.START_Y = V_HEIGHT - CELL_HEIGHT - PADDING;
        this.camera = (OrthographicCamera) stage.getCamera();
        // This is the ratio of virtual width to screen width, which onUserPan uses to turn pixel
        // distances into viewport units.
        scaleFactor = V_WIDTH / Gdx.graphics.getWidth();
    }
    
    @Override
    public void show() {
        // This restores the scroll position saved by pause() or hide() on an earlier visit.
        camera.position.y = app.settings.getLevelsCameraPosition();
        // Clearing first rebuilds the cells from current progress every time. It also leaves only
        // level cells on the stage, which onUserTap relies on when it casts each actor.
        stage.clear();
        bgHud = new BackgroundHud();
        int lastSolvedLevel = app.settings.getLastSolvedLevel();
        
        // maxY is the starting position, with the first row at the top. minY lets the view scroll
        // until the last row's bottom sits PADDING above the view's lower edge. Example with
        // V_HEIGHT 1280 and MAX_LEVEL 100: START_Y = 1106, row 14 sits at 1106 - 1736 = -630, and
        // minY = -630 - 50 + 640 = -40.
        maxY = V_HEIGHT / 2;
        minY = getY(app.settings.MAX_LEVEL) - PADDING + V_HEIGHT / 2;
        
        BitmapFont font = app.fontLevel;
        TextureAtlas.AtlasRegion lockRegion = app.appAtlas.findRegion("lock");
        
        LevelCell cell;
        for(int i = 1; i <= app.settings.MAX_LEVEL ; i++) {
            // With lastSolvedLevel 3, levels 1 to 3 are solved, level 4 is unlocked and levels 5
            // on are locked. With nothing solved, level 1 is the only unlocked cell.
            if(i > lastSolvedLevel + 1) cell = new LevelCellLocked(lockRegion, getX(i), getY(i));
            else if(i <= lastSolvedLevel) cell = new LevelCellSolved(font, getX(i), getY(i), i, this);
            else cell = new LevelCellUnlocked(font, getX(i), getY(i), i, this);
            stage.addActor(cell);
        }
        
        InputMultiplexer input = new InputMultiplexer();
        input.addProcessor(new GestureDetector(new GListener(this)));
        input.addProcessor(stage);
        
        input.addProcessor(new InputAdapter() {
            @Override
            public boolean keyUp(int keycode) {
                if(keycode == Input.Keys.BACK || keycode == Input.Keys.B)
                    handleBackPress();
                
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
    public void resize(int width, int height) {
        stage.getViewport().update(width, height);
    }
    
    @Override
    public void pause() {
        // Saving here as well as in hide() keeps the scroll position if the app is paused while
        // this screen is showing.
        app.settings.setLevelsCameraPosition(camera.position.y);
    }
    
    @Override
    public void resume() {
        
    }
    
    @Override
    public void hide() {
        app.settings.setLevelsCameraPosition(camera.position.y);
        // show() makes it anew each time.
        bgHud.dispose();
    }
    
    @Override
    public void dispose() {
        stage.dispose();
    }
    
    @Override
    public void onLevelCellSelect(int level) {
        app.sound.playClickSound();
        // The level is stored before the switch, because GameScreen.show() loads the level found
        // in settings.
        app.settings.setCurrentLevel(level);
        app.setScreen(app.gameScreen);
    }
    
    /**
     * @param x & y are in pixels that have to be unprojected
     */
    @Override
    public void onUserTap(float x, float y) {
        // The touch is converted into stage units first, because cell bounds are kept in those
        // units.
        Vector3 v3 = new Vector3(x, y, 0);
        camera.unproject(v3);
        x = v3.x;
        y = v3.y;
        
        // The first cell whose rectangle contains the point, edges included, gets the tap. Locked
        // cells get it too.
        for(Actor a : stage.getActors()) {
            if(x >= a.getX() && x <= a.getX() + a.getWidth() && 
            y >= a.getY() && y <= a.getY() + a.getHeight())
            {
                ((LevelCell) a).onTap();
                break;
            }
        }
    }
    
    @Override
    public void onLongPress(float x, float y) {
        
    }
    
    /** @param zoom value above 0 for zoom in and below for zooming out */
    @Override
    public void onUserZoom(float zoom) {
        
    }
    
    @Override
    public void onUserPan(float x, float y, float amountX, float amountY) {
        // The scaled pan distance moves the camera, which is clamped between minY and maxY as
        // worked out in show().
        float camY = camera.position.y + amountY * scaleFactor;
        
        if(camY > maxY) camY = maxY;
        else if(camY < minY) camY = minY;
        
        camera.position.y = camY;
    }
    
    private float getX(int level) {
        // Columns fill from left to right: level 9 gives (8 % 7) * 124 + 50 = 174, the second
        // column.
        return (level - 1) % COLS * CELL_WIDTH + PADDING;
    }
    
    private float getY(int level) {
        // Integer division gives the row, and each row sits CELL_HEIGHT lower than the one before.
        // Level 9 is in row 1, at START_Y - 124.
        int row = (level - 1) / COLS;
        return START_Y - row * CELL_HEIGHT;
    }
    
    private void handleBackPress() {
        app.setScreen(app.mainMenuScreen);
    }
}
