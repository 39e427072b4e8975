/*
 * Plays one board level and reacts to the board, the game HUD and gestures through its handler
 * methods. The Board actor sits on a Stage that draws through the app's shared FocusCamera, with a
 * background HUD beneath it and the game and dialog HUDs above it. The handlers update score,
 * level and zoom in app.settings, play sounds and refresh the HUD. Pans, user zooms and cell
 * focusing all move the camera, and setBounds then pulls it back so the board stays inside the
 * padded view. show() must run before any handler, because it builds the HUDs and loads the
 * current level.
 */
package ir.elronex.game.jadval.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import ir.elronex.game.jadval.App;
import ir.elronex.game.jadval.board.ACell;
import ir.elronex.game.jadval.board.Board;
import ir.elronex.game.jadval.camera.FocusCamera;
import ir.elronex.game.jadval.gesture.GListener;
import ir.elronex.game.jadval.hud.BackgroundHud;
import ir.elronex.game.jadval.hud.DialogHud;
import ir.elronex.game.jadval.hud.GameHud;
import ir.elronex.game.jadval.interfaces.VideoAdLoadCallbackInterface;
import ir.elronex.game.jadval.interfaces.VideoAdShowCallbackInterface;

public class GameScreen implements Screen, Board.BoardEventsHandler, GameHud.GameHudEventsHandler, GListener.GestureHandler {
    
    public final App app;
    private final Board board;
    private final FocusCamera camera;
    
    private Stage stage;
    private GameHud gameHud;
    private BackgroundHud bgHud;
    private DialogHud dialogHud;
    
    /**
     * show() sets this to the game HUD's header height, so the top margin in setBounds leaves room
     * for the header. Because the field is static, every instance shares the value.
     */
    private static float PADDING_TOP = 20;
    private static final float PADDING_RIGHT = 20;
    private static final float PADDING_BOTTOM = 20;
    private static final float PADDING_LEFT = 20;
    
    public BitmapFontCache fontCache;
    
    /**
     * The constructor reads these zoom limits from settings once. onUserZoom clamps each user zoom
     * into this range.
     */
    private final float MIN_ZOOM;
    private final float MAX_ZOOM;
    
    /**
     * loadingVideoAd is true while an ad request is in flight and blocks a second request.
     * videoAdLoaded marks a loaded ad that is waiting behind the reveal button.
     */
    private boolean loadingVideoAd = false;
    private boolean videoAdLoaded = false;
    
    public GameScreen(App app) {
        this.app = app;
        this.camera = app.camera;
        this.board = new Board(this.app, this);
        // The stage draws through the app's shared camera and batch, so moving or zooming that
        // camera moves the board on screen.
        stage = new Stage(new ScreenViewport(app.camera), app.batch);
        
        MIN_ZOOM = app.settings.getGameMinZoom();
        MAX_ZOOM = app.settings.getGameMaxZoom();
    }
    
    @Override
    public void show() {
        
        fontCache = new BitmapFontCache(app.font53Short);
        
        stage.addActor(board);
        
        gameHud = new GameHud(app, this);
        // The new HUD's reveal button starts disabled, so an ad held from an earlier show is
        // loaded again on the next cell selection.
        videoAdLoaded = false;
        bgHud = new BackgroundHud();
        dialogHud = new DialogHud(app);
        
        // This must come after gameHud is created and before setBounds below, which reads the
        // padding.
        PADDING_TOP = gameHud.getBaseHeaderHeight();
        
        // The saved zoom is restored before the level loads, so the first setBounds places the
        // camera for that zoom.
        camera.zoom = app.settings.getGameZoom();
        
        board.load(app.settings.getCurrentLevel());
        setBounds(true);
        
        // InputMultiplexer stops at the first processor that consumes an event. Listing the dialog
        // HUD first lets an open dialog take touches before the game HUD and the board gestures
        // do.
        InputMultiplexer input = new InputMultiplexer();
        input.addProcessor(dialogHud);
        input.addProcessor(gameHud);
        input.addProcessor(new GestureDetector(new GListener(this)));
        
        Gdx.input.setCatchBackKey(true);
        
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
        
        // The draw order sets the layering: background, board, game HUD, and the dialog HUD last,
        // on top.
        bgHud.draw();
        stage.act();
        stage.draw();
        gameHud.act();
        gameHud.draw();
        
        // While isFocusing reports true, each frame clamps the camera again, so moving toward a
        // focused cell cannot carry the view past the board's bounds.
        if(camera.isFocusing()) setBounds(false);
        
        dialogHud.act();
        dialogHud.draw();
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
        gameHud.dispose();
        bgHud.dispose();
        dialogHud.dispose();
    }
    
    @Override
    public void dispose() {
        this.stage.dispose();
    }
    
    @Override
    public void onLevelLoad(int level) {
        gameHud.setLevel(level);
        app.settings.setCurrentLevel(level);
        setBounds(true);
        // The reveal help is offered only on a level beyond the last solved one, and only while
        // the first-time flag in settings is still set.
        if(app.settings.getCurrentLevel() > app.settings.getLastSolvedLevel() && app.settings.isFirstTimeRevealHelpShow()) gameHud.showRevealHelp();
    }
    
    @Override
    public void onLevelComplete(int level) {
        app.sound.playRandomClapping();
        // The levels screen reads this value to decide which level cells are solved, unlocked or
        // locked.
        app.settings.setLastSolvedLevel(level);
        gameHud.setLevel(level);
    }
    
    @Override
    public void onQCellClick(float cellX, float cellY, float cellWidth, float cellHeight) {
        camera.focus(cellX, cellY, cellWidth, cellHeight);
    }
    
    @Override
    public void onRightMove() {
        // The new score is stored in settings first, and the HUD then shows that same value.
        int newScore = app.settings.getScore() + app.settings.RIGHT_MOVE_VALUE;
        app.settings.setScore(newScore);
        gameHud.setScore(newScore);
    }
    
    @Override
    public void onWrongMove() {
        int newScore = app.settings.getScore() + app.settings.WRONG_MOVE_VALUE;
        app.settings.setScore(newScore);
        gameHud.setScore(newScore);
    }
    
    @Override
    public void onNotEnoughScore() {
        dialogHud.showBuyDialog(new DialogHud.BuyDialogHandler(){
            
            @Override
            public void onBuyComplete(int newScore) {
                // The handler receives only the purchased amount, which is added to the score
                // already stored.
                newScore += app.settings.getScore();
                app.settings.setScore(newScore); 
                gameHud.setScore(newScore);
            }
        });
    }
    
    @Override
    public void onCellSelect() {
        // If a request is already in flight, or ads are disabled in settings, no load is
        // attempted.
        if(loadingVideoAd || app.settings.isVideoAdDisabled()) return;
        
        // Only one ad is held at a time. videoAdLoaded stays true until the reveal button is
        // clicked or the screen is shown again.
        if(app.settings.canLoadVideoAd() && !videoAdLoaded) {
            // The flag is set before the call, so another cell selection made while the device is
            // still loading does not start a second request.
            loadingVideoAd = true;
            app.coreToDeviceInterface.loadVideoAd(new VideoAdLoadCallbackInterface(){
                @Override
                public void onAdLoadComplete() {
                    videoAdLoaded = true;
                    loadingVideoAd = false;
                    // If the button is already showing, no sound plays and the button is not shown
                    // again.
                    if(!gameHud.isRevealButtonVisible()) {
                        app.sound.playRevealSound();
                        gameHud.showRevealButton();
                    }
                }
                @Override
                public void onAdLoadError() {
                    // Clearing both flags lets the next cell selection try again.
                    videoAdLoaded = false;
                    loadingVideoAd = false;
                }
            });
        }
    }
    
    @Override
    public void onACellLongPress(ACell cell) {
        // The check uses >=, so a score exactly equal to REVEAL_COST still buys a reveal and
        // leaves the score at zero.
        if(app.settings.getScore() >= app.settings.REVEAL_COST) {
            app.sound.playDingSound();
            board.revealCell(cell);
            app.settings.setScore(app.settings.getScore() - app.settings.REVEAL_COST);
            gameHud.setScore(app.settings.getScore());
        }
        else {
            app.sound.playErrorSound();
            dialogHud.showBuyDialog(new DialogHud.BuyDialogHandler(){
                
                @Override
                public void onBuyComplete(int addedScore) {
                    app.settings.setScore(app.settings.getScore() + addedScore);
                    gameHud.setScore(app.settings.getScore());
                }
            });
        }
    }
    
    @Override
    public void onNextClick() {
        app.sound.playClickSound();
        board.loadNextLevel();
    }
    
    @Override
    public void onPrevClick() {
        app.sound.playClickSound();
        board.loadPrevLevel();
    }
    
    @Override
    public void onWatchVideoAdClick() {
        // The held ad counts as used as soon as the button is clicked, whether or not the show
        // succeeds, so a later cell selection may load a new ad.
        videoAdLoaded = false;
        gameHud.hideRevealButton();
        
        app.coreToDeviceInterface.showVideoAd(new VideoAdShowCallbackInterface() {
            
            @Override
            public void onAdShowComplete() {
                // Only a completed show records the watch time and adds AD_VALUE. onAdShowError
                // gives nothing.
                app.settings.setLastVideoAdWatchTime(); 
                app.settings.setScore(app.settings.getScore() + app.settings.AD_VALUE);
                gameHud.setScore(app.settings.getScore());
            }
            
            @Override
            public void onAdShowError() {}
        });
    }
    
    /** @param zoom value above 0 for zoom in and below for zooming out */
    @Override
    public void onUserZoom(float zoom) {
        if(camera.isFocusing()) return;
        // The step is proportional to the current zoom. With zoom 1.0 and an input of 100, the new
        // zoom is 1.0 - 100 * 1.0 / 1000 = 0.9, a smaller value that zooms in. A negative input
        // raises the zoom.
        zoom = camera.zoom - (zoom * camera.zoom / 1000);
        if(zoom > MAX_ZOOM) zoom = MAX_ZOOM;
        if(zoom < MIN_ZOOM) zoom = MIN_ZOOM;
        camera.zoom = zoom;
        setBounds(false);
        // Only the clamped value is saved, and show() restores it the next time the screen is
        // shown.
        app.settings.setGameZoom(zoom);
    }
    
    @Override
    public void onUserTap(float x, float y) {
        /* convert screen x & y to game coordinates */
        Vector3 v3 = camera.unproject(new Vector3(x, y, 0));
        // The focusing flag is passed along so the board can treat taps made while the camera is
        // moving to a cell differently.
        board.onTap(v3.x, v3.y, camera.isFocusing());
    }
    
    @Override
    public void onUserPan(float x, float y, float amountX, float amountY) {
        if(camera.isFocusing()) return;
        float posX = camera.position.x;
        float posY = camera.position.y;
        // Pan amounts arrive in screen pixels, so multiplying by zoom turns them into world units.
        // For example, zoom 2 and amountX 10 move the camera 20 units left. y is added because
        // screen y grows downward while world y grows upward.
        camera.position.set(posX - (amountX * app.camera.zoom), posY + (amountY * app.camera.zoom), 0);
        setBounds(false);
    }
    
    /** @param x & y are in pixels coordinate that have to be unprojected */
    @Override
    public void onLongPress(float x, float y) {
        /* convert screen x & y to game coordinates */
        Vector3 v3 = camera.unproject(new Vector3(x, y, 0));
        board.onLongPress(v3.x, v3.y);
    }
    
    /** Keeps the board inside the padded view; an axis on which the board fits is centered. */
    private void setBounds(boolean onLoad) {
        // The paddings are screen-size values scaled by density and zoom into world units, so the
        // margin looks the same on screen at every zoom.
        float zoom = camera.zoom;
        float density = app.settings.density;
        float paddingTop = zoom * PADDING_TOP * density;
        float paddingRight = zoom * PADDING_RIGHT * density;
        float paddingBottom = zoom * PADDING_BOTTOM * density;
        float paddingLeft = zoom * PADDING_LEFT * density;
        
        float width = camera.viewportWidth * zoom - paddingRight - paddingLeft;
        if(width <= board.getWidth()) {
            // These limits keep the board's left edge (x 0) from moving more than paddingLeft
            // inside the view's left edge, and likewise for the right edge. Example: with viewport
            // 480, zoom 1, density 1 and a board 1000 wide, minX = 240 - 20 = 220 and maxX = 1000
            // - 240 + 20 = 780.
            float minX = camera.viewportWidth * zoom / 2 - paddingLeft;
            float maxX = board.getWidth() - camera.viewportWidth * zoom / 2 + paddingRight; // the board actor is at 0,0 so its width equals the right side of the board
            if(camera.position.x < minX) camera.position.x = minX;
            if(camera.position.x > maxX) camera.position.x = maxX;
            // On load the camera starts at the right limit, showing the board's right edge.
            if(onLoad) camera.position.x = maxX;
        }
        else {
            // The board is narrower than the padded view, so it is centered. The bracket reduces
            // to (paddingRight - paddingLeft) / 2, so with equal paddings x is exactly the board's
            // middle.
            camera.position.x = board.getWidth() / 2 - (camera.viewportWidth * zoom / 2 - width / 2 - paddingLeft);
        }
        
        float height = camera.viewportHeight * zoom - paddingTop - paddingBottom;
        if(height <= board.getHeight()) {
            float minY = camera.viewportHeight * zoom / 2 - paddingBottom;
            float maxY = board.getHeight() - camera.viewportHeight * zoom / 2 + paddingTop; // the board actor is at 0,0 so its height equals the top side of the board
            if(camera.position.y < minY) camera.position.y = minY;
            if(camera.position.y > maxY) camera.position.y = maxY;
            // On load the camera starts at the top limit, showing the board's top edge.
            if(onLoad) camera.position.y = maxY;
        }
        else {
            // Here the bracket reduces to (paddingBottom - paddingTop) / 2, which centers the
            // board in the space below the header. Example: a header of 60, a bottom padding of
            // 20, zoom 1 and density 1 give y = boardHeight / 2 + 20.
            camera.position.y = board.getHeight() / 2 - (camera.viewportHeight * zoom / 2 - height / 2 - paddingTop);
        }
    }
    
    private void handleBackPress() {
        // Back first closes an open buy dialog. Only when no dialog is showing does it leave for
        // the main menu.
        if(dialogHud.isBuyDialogVisible()) dialogHud.hideBuyDialog();
        else app.setScreen(app.mainMenuScreen);
    }
}
