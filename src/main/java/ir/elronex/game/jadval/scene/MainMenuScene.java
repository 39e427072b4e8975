/*
 * Lays out the main menu as a small crossword of fifteen cells in a 5 by 3 grid. Letter cells and
 * the B cell are decoration, while the question cells serve as buttons for play, levels, settings,
 * help and exit. Each build raises the shown counters of the rating and ad prompts. A tapped
 * button shows its selected state for 0.05 s and then acts. Leaving, by back key or by the exit
 * cell, may first offer the rating dialog, then the ad dialog, before the activity finishes.
 */
package ir.elronex.game.jadval.scene;

import ir.elronex.game.jadval.entity.menu.ACell;
import ir.elronex.game.jadval.entity.menu.BCell;
import ir.elronex.game.jadval.entity.menu.Cell;
import ir.elronex.game.jadval.entity.menu.DQCell;
import ir.elronex.game.jadval.entity.menu.DownQ;
import ir.elronex.game.jadval.entity.menu.Question.Direction;
import ir.elronex.game.jadval.entity.menu.SQCell;
import ir.elronex.game.jadval.entity.menu.UpQ;
import ir.elronex.game.jadval.manager.SceneManager.SceneType;
import ir.elronex.game.jadval.util.Ad;
import ir.elronex.game.jadval.util.Audio;
import ir.elronex.game.jadval.util.Puzzle;
import ir.elronex.game.jadval.util.Rating;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.background.EntityBackground;
import org.andengine.entity.sprite.Sprite;

public class MainMenuScene extends BaseScene implements Cell.Listener {
	
	private final static int CAMERA_WIDTH = 480;
	private final static int CAMERA_HEIGHT = 800;
	private final static int ROWS = 5;
	private final static int COLS = 3;
	/**
	 * Tags stored on the button cells and matched in clickHandler's switch.
	 */
	private final static int PLAY = 1;
	private final static int LEVELS = 2;
	private final static int HELP = 3;
	private final static int SETTINGS = 4;
	private final static int EXIT = 5;
	
	private Rating rating;
	private Ad ad;

	@Override
	public void createScene() {
		// Both counters rise on every build of this scene, and finish reads them to decide whether
		// a prompt is due.
		rating = new Rating(this);
		rating.increaseNumShown();
		
		ad = new Ad(this);
		ad.increaseNumShown();
		
		createBackground();
		
		// Order matters: the layout loop takes cells row by row, three per row, so indexes 0 to 2
		// form the top row, 3 to 5 the next, and so on. The list needs at least 15 entries, and
		// any beyond 15 are never placed.
		ArrayList<Cell> cells = new ArrayList<Cell>();
        cells.add(new BCell());
        cells.add(new ACell("ی"));
        
  		Cell playCell = new DQCell(new UpQ("شروع", Direction.LEFT), new DownQ("آغاز", Direction.DOWN));
  		playCell.setTag(PLAY);
  		playCell.registerListener(this);
  		
		cells.add(playCell);
        cells.add(new ACell("س"));
        
        Cell levelsCell = new SQCell("مراحل", Direction.LEFT);
    	levelsCell.setTag(LEVELS);
    	levelsCell.registerListener(this);
    	
		cells.add(levelsCell);
        cells.add(new ACell("ل"));
        
		Cell settingsCell = new DQCell(new UpQ("تنظیمات", Direction.RIGHT_DOWN), new DownQ("گزینه\u200cها", Direction.DOWN));
		settingsCell.setTag(SETTINGS);
		settingsCell.registerListener(this);
		
        cells.add(settingsCell);
        cells.add(new ACell("ز"));
        
        Cell helpCell = new SQCell("راهنمایی", Direction.DOWN_LEFT);
        helpCell.setTag(HELP);
        helpCell.registerListener(this);
        
        cells.add(helpCell);
        cells.add(new ACell("ج"));
        cells.add(new ACell("ل"));
        cells.add(new ACell("ف"));
        cells.add(new ACell("ی"));
        cells.add(new ACell("ه"));
        
        Cell exitCell = new SQCell("خروج", Direction.LEFT);
        exitCell.setTag(EXIT);
        exitCell.registerListener(this);
        
        cells.add(exitCell);
        
        // The first cell center is at x = Cell.WIDTH and y = 640. Each column adds Cell.WIDTH, and
        // each row lowers y by Cell.HEIGHT, so the bottom row sits at 640 - 4 * Cell.HEIGHT.
        int w = Cell.WIDTH, h = Cell.HEIGHT;
        int iniX = w;
        int iniY = 640;
        int x = iniX, y = iniY;
        int i = 0;
        for (int row = 0; row < ROWS; row++) {
        	for (int col = 0; col < COLS; col++) {
        		Cell cell = cells.get(i);
        		cell.setX(x);
	            cell.setY(y);
	            
	            // Only cells of type SQ or DQ get a touch area; the others ignore touches.
	            if (cell.getType() == Cell.Type.SQ || cell.getType() == Cell.Type.DQ) {
	            	registerTouchArea(cell);
	            }
	            
	            attachChild(cell);
	            
	            x += w;
	            i++;
            }
            x = iniX;
            y -= h;
        }
        
        // Reorders the attached cells by z-index once all are in place.
        sortChildren();
	}

	@Override
	public void onBackKeyPressed() {
		// Back first closes whichever dialog is open, and only when neither is showing does it try
		// to leave.
		if (rating.isShowing()) {
			rating.hideRateDialog();
		} else if (ad.isShowing()) {
			ad.hideAdDialog();
		} else {
			finish();
		}
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
	}
	
	@Override
	public void onPause() {
	}

	private void createBackground() {
		Sprite backgroundSprite = new Sprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2, resourceManager.menu_background_region, vbom);
		EntityBackground background = new EntityBackground(backgroundSprite);
		setBackground(background);
	}
	
	@Override
	public void onResume() {
	}
	
	private void finish() {
		// Rating takes priority. It needs a count above 3, not yet shown once and no opt-out. The
		// ad needs a count above 5, the same two checks, and the advertised app not installed. The
		// activity closes only when neither applies.
		if (!rating.isShownOnce() && rating.getNumShown() > 3 && !rating.isNeverShow()) {
			rating.showRateDialog();
		} else if (!ad.isShownOnce() && ad.getNumShown() > 5 && !ad.isNeverShow() && !ad.isAppInstalled()) {
			ad.showAdDialog();
		} else {
			activity.finish();
		}
	}

	@Override
	public void clickHandler(Cell cell) {
		Audio.playClickSound();
		cell.setState(Cell.State.SELECTED);
		// The timer unregisters itself on firing, so the action runs once, after the cell returns
		// to INPLACE.
		engine.registerUpdateHandler(new TimerHandler(0.05f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				engine.unregisterUpdateHandler(pTimerHandler);
				cell.setState(Cell.State.INPLACE);
				switch (cell.getTag()) {
				case PLAY:
					// Play resumes at the last reached level.
					Puzzle.setCurrentLevel(Puzzle.getLastLevel());
					sceneManager.setScene(SceneType.SCENE_GAME);
					break;
				case LEVELS:
					sceneManager.setScene(SceneType.SCENE_LEVELS);
					break;
				case HELP:
					sceneManager.setScene(SceneType.SCENE_HELP);
					break;
				case SETTINGS:
					sceneManager.setScene(SceneType.SCENE_SETTINGS);
					break;
				case EXIT:
					// Exit goes through finish, so it may show a dialog instead of closing.
					finish();
					break;		
				}
			}
		}));
	}
}
