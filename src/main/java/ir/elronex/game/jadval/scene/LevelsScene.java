/*
 * Builds a scrollable grid of level buttons, 39 rows of 6, numbered from 1 at the top left, with
 * levels unlocked up to Puzzle's last level. Scene touches feed a surface scroll detector that
 * moves the camera only vertically, within fixed bounds. Each unlocked cell counts a release
 * within 120 ms of the press as a tap. A tap highlights the cell briefly, then opens that level in
 * the game scene. The camera center is saved to Config when a scroll ends and on pause, and is
 * restored on the next build.
 */
package ir.elronex.game.jadval.scene;

import ir.elronex.game.jadval.manager.SceneManager.SceneType;
import ir.elronex.game.jadval.util.Audio;
import ir.elronex.game.jadval.util.Config;
import ir.elronex.game.jadval.util.Puzzle;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.EntityBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;

public class LevelsScene extends BaseScene implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener {

	/**
	 * Receives every scene touch and reports drags back to this scene's onScroll callbacks.
	 */
	private ScrollDetector scrollDetector;
	
	private final static int CAMERA_WIDTH = 480;
	private final static int CAMERA_HEIGHT = 800;
	private final static int ROWS = 39;
	private final static int COLS = 6;
	private final static int STATE_NORMAL = 0;
	private final static int STATE_SELECTED = 1;
	private final static int STATE_LOCKED = 2;
	private final static int PADDING = 40;

	/**
	 * Shared by all level cells. A press on one cell and a release on another are still timed as
	 * one gesture.
	 */
	private long touchDownTime;

	@Override
	public void createScene() {
		createBackground();
		
		int lastLevel = Puzzle.getLastLevel();
		
		// Cells are 70 units square. The first center is x = 30 + 35 = 65 and y = 2730 - 35 =
		// 2695, where 2730 is ROWS * 70. So row 0 sits at the top and row 38 at y = 2695 - 38 * 70
		// = 35, and columns run from 65 to 415, leaving 30 units at each side of the 480-wide
		// view.
		int w = 70, h = 70;
		int iniX = 30 + (w / 2);
		int iniY = 2730 - (h / 2);
		int x = iniX, y = iniY;
		
		// Numbers run row by row, so the cell at row i, column j is level i * 6 + j + 1, up to
		// 234.
		int index = 1;
        for (int i = 0; i < ROWS; i++) {
            for (int j = 0; j < COLS; j++) {
                TiledSprite cell = new TiledSprite(x, y, resourceManager.levelsCellRegion, vbom) {
                    public boolean onAreaTouched(TouchEvent event, float x, float y) {
                    	boolean handled = false;
                    	if (event.isActionDown()) {
                    		touchDownTime = System.currentTimeMillis();
                    	}
                    	if (event.isActionUp()) {
                    		// a short tap selects the level, a longer press is treated as scrolling
                    		long length = System.currentTimeMillis() - touchDownTime;
                    		if (length < 120) {
                    			touchHandler(this);
                    			handled = true;
                    		}
                    	}
                        return handled;
                    }
                };
                
                // Locked cells get no number, no tag and no touch area, so they cannot be tapped.
                // The tag carries the level number to touchHandler.
                if (index <= lastLevel) {
                	cell.setCurrentTileIndex(STATE_NORMAL);
                	Text txt = new Text(cell.getWidth() / 2, cell.getHeight() / 2, resourceManager.levelsFont, Integer.toString(index), vbom);
                	cell.attachChild(txt);
                	cell.setTag(index);
                	registerTouchArea(cell);
                } else {
                	cell.setCurrentTileIndex(STATE_LOCKED);
                }
                
                attachChild(cell);
                
                x += w;
                index++;
            }
            // Each row restarts at the left column and moves 70 units lower, because y decreases
            // downward here.
            x = iniX;
            y -= h;
        }
        
        setOnSceneTouchListener(this);
        scrollDetector = new SurfaceScrollDetector(this);
        scrollDetector.setEnabled(true);
		// The bounds add 40 units of padding below and above the grid, from -40 to 2770, so
		// scrolling stops just past the last and first rows.
		camera.setBounds(0, -PADDING, CAMERA_WIDTH, (ROWS * 70) + PADDING);
        camera.setBoundsEnabled(true);
        
        // A stored center of zero or below counts as unset, and the view opens at the top: 2770 -
        // 400 = 2370, which shows the lowest levels.
        float centerY = Config.getLevelsSceneCenterY() > 0 ? Config.getLevelsSceneCenterY() : camera.getBoundsYMax() - (CAMERA_HEIGHT / 2);
        camera.setCenter(CAMERA_WIDTH / 2, centerY);
	}

	@Override
	public void onBackKeyPressed() {
		sceneManager.setScene(SceneType.SCENE_MENU);
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_LEVELS;
	}

	@Override
	public void disposeScene() {
	}
	
	@Override
	public void onPause() {
		saveConfigs();
	}

	@Override
	public void onResume() {
	}

	private void createBackground() {
		Sprite backgroundSprite = new Sprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2, resourceManager.levels_background_region, vbom);
		EntityBackground background = new EntityBackground(backgroundSprite);
		setBackground(background);
	}
	
	/**
	 * The timer fires after 0.05 s and unregisters itself. It then restores the normal tile,
	 * stores the tag as the current level and switches to the game scene.
	 */
	private void touchHandler(TiledSprite cell) {
	    Audio.playClickSound();
		cell.setCurrentTileIndex(STATE_SELECTED);
		engine.registerUpdateHandler(new TimerHandler(0.05f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				engine.unregisterUpdateHandler(pTimerHandler);
				cell.setCurrentTileIndex(STATE_NORMAL);
				int level = cell.getTag();
				Puzzle.setCurrentLevel(level);
				sceneManager.setScene(SceneType.SCENE_GAME);
			}
		}));
	}
	
	private void resetCamera() {
		camera.setBounds(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		camera.setCenter(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
		camera.setBoundsEnabled(false);
	}
	
	private void saveConfigs() {
		Config.setLevelsSceneCenterX(camera.getCenterX());
		Config.setLevelsSceneCenterY(camera.getCenterY());
	}

	@Override
	public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
	}

	@Override
	public void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
		float zoomFactor = camera.getZoomFactor();
		// Dividing by the zoom keeps content under the finger. For example, a 100-unit drag at
		// zoom 2 moves the center 50.
		camera.offsetCenter(0, pDistanceY / zoomFactor);
	}

	@Override
	public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
		float zoomFactor = camera.getZoomFactor();
		camera.offsetCenter(0, pDistanceY / zoomFactor);
		saveConfigs();
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Every scene touch is consumed after it reaches the scroll detector.
		scrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}
}
