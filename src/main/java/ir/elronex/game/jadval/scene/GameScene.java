/*
 * Runs one crossword level in which the answer cells are shuffled and the player swaps them back
 * into place, earning or losing points. loadCells reads the level layout from an XML asset into
 * two parallel lists: originalCells keeps the solved order and cells holds the live order. The A
 * cells in cells are then replaced by a shuffled or saved arrangement. clickHandler swaps two
 * selected A cells in both screen position and list index, so isInPlace can compare by index
 * against originalCells. saveUserData writes the A-cell order back through Puzzle, and touch
 * handlers pan and zoom the camera inside bounds from setBoundaries.
 */
package ir.elronex.game.jadval.scene;

import android.content.res.AssetManager;

import ir.elronex.game.jadval.entity.game.ACell;
import ir.elronex.game.jadval.entity.game.BCell;
import ir.elronex.game.jadval.entity.game.BuyDialog;
import ir.elronex.game.jadval.entity.game.Cell;
import ir.elronex.game.jadval.entity.game.DQCell;
import ir.elronex.game.jadval.entity.game.DownQ;
import ir.elronex.game.jadval.entity.game.FaText;
import ir.elronex.game.jadval.entity.game.Question;
import ir.elronex.game.jadval.entity.game.SQCell;
import ir.elronex.game.jadval.entity.game.UpQ;
import ir.elronex.game.jadval.manager.SceneManager;
import ir.elronex.game.jadval.util.Audio;
import ir.elronex.game.jadval.util.Puzzle;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.EntityBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSCounter;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Acts as the listener for its own cells, scene touches, scrolling and pinch zoom, so every input
 * path ends in this class.
 */
public class GameScene extends BaseScene implements Cell.Listener,
		IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;

	private static final int PADDING = 20;
	private static final int TOP_EXTRA_PADDING = 70;

	private static final int DOWN_SCORE = 5;
	private static final int UP_SCORE = 1;

	/**
	 * Static, so it outlives one instance; saving stays blocked until a level finishes loading and
	 * again while a completed level waits to be replaced.
	 */
	private static boolean preventSaving = true;

	private Text txtScores;
	private Text txtLevel;

	private Cell selectedCell = null;

	/** Stores the cells position when the puzzle is complete */
	private ArrayList<Cell> originalCells;
	/** Stores the cells position in its current state */
	private ArrayList<Cell> cells;

	/** Stores the position of the A Cells only */
	private ArrayList<ACell> answerCells;

	private int cols;
	private int rows;

	private BuyDialog buyDialog = null;

	private HUD hud;

	private SurfaceScrollDetector scrollDetector;
	private PinchZoomDetector zoomDetector;
	/**
	 * Camera zoom captured when a pinch begins; each pinch factor is relative to it, not to the
	 * previous frame.
	 */
	private float zoomStartFactor;

	@Override
	public void createScene() {
		// Stops the scene from running its own update handlers; timers here go through engine
		// instead.
		setIgnoreUpdate(true);
		createBackground();

		scrollDetector = new SurfaceScrollDetector(this);
		zoomDetector = new PinchZoomDetector(this);
		setOnSceneTouchListener(this);
		// A cell that receives ACTION_DOWN keeps getting that gesture's later events even if the
		// finger drifts off it.
		setTouchAreaBindingOnActionDownEnabled(true);

		createScoreBar();
		loadCells();
	}

	@Override
	public void onBackKeyPressed() {
		// Back closes an open buy dialog first and only leaves the scene when no dialog is
		// showing.
		if (buyDialog != null && buyDialog.isVisible()) {
			hideBuyDialog();
		} else {
			// Saves before leaving so the current A-cell order is restored on return.
			saveUserData();
			if (sceneManager.getPrevSceneType() == SceneManager.SceneType.SCENE_LEVELS) {
				sceneManager.setScene(SceneManager.SceneType.SCENE_LEVELS);
			} else {
				sceneManager.setScene(SceneManager.SceneType.SCENE_MENU);
			}
		}
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME;
	}

	@Override
	public void disposeScene() {

	}

	@Override
	public void onResume() {
		setScores(Puzzle.getScores());
	}

	@Override
	public void onPause() {
		saveUserData();
	}

	/**
	 * Rebuilds the level from scratch and can call itself once per completed level when entered
	 * from the menu.
	 */
	private void loadCells() {
		// get the current level
		int currentLevel = Puzzle.getCurrentLevel();

		// release the cells if already loaded once
		if (cells != null) {
			for (Cell cell : cells) {
				detachChild(cell);
				unregisterTouchArea(cell);
				cell.dispose();
			}
		}
		// Both lists are rebuilt together; originalCells and cells get separate instances of the
		// same cell at each index, so moving one never changes the reference.
		cells = null;
		originalCells = null;
		answerCells = null;

		originalCells = new ArrayList<Cell>();
		cells = new ArrayList<Cell>();
		answerCells = new ArrayList<ACell>();

		InputStream in = null;
		try {
			AssetManager am = activity.getAssets();
			XmlPullParserFactory xmlFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = xmlFactory.newPullParser();

			in = am.open("levels/" + Puzzle.getPuzzleType().getTitle() + "/"
					+ currentLevel + ".xml");

			parser.setInput(in, null);
			int event = parser.getEventType();
			String name;
			String val;
			while (event != XmlPullParser.END_DOCUMENT) {
				name = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					// Grid size must come before any cells, because the layout loop reads cols and
					// rows and expects exactly rows*cols cells.
					if (name.equals("p")) {
						// the root item containing everything
						cols = Integer.parseInt(parser.getAttributeValue(
								null, "cols"));// p was the root item
						rows = Integer.parseInt(parser.getAttributeValue(
								null, "rows"));
					} else if (name.equals("a")) {
						// nextText moves the parser to the end tag, so the following next() goes
						// to the next element.
						val = parser.nextText();
						originalCells.add(new ACell(val));
						cells.add(new ACell(val));
					} else if (name.equals("q1")) {
						String q = parser.getAttributeValue(null, "q");
						String dir = parser.getAttributeValue(null,
								"dir");

						// The q1 body is skipped; only its attributes are used.
						parser.nextText();

						originalCells
								.add(new SQCell(q, getDirection(dir)));
						cells.add(new SQCell(q, getDirection(dir)));
					} else if (name.equals("q2")) {
						String upQ = parser.getAttributeValue(null,
								"upQ");
						String downQ = parser.getAttributeValue(null,
								"downQ");

						String upDir = parser.getAttributeValue(null,
								"upDir");
						String downDir = parser.getAttributeValue(null,
								"downDir");

						originalCells.add(new DQCell(
								new UpQ(upQ, getDirection(upDir)),
								new DownQ(downQ, getDirection(downDir))));

						cells.add(new DQCell(new UpQ(upQ,
								getDirection(upDir)), new DownQ(downQ,
								getDirection(downDir))));
					} else if (name.equals("b")) {
						originalCells.add(new BCell());
						cells.add(new BCell());
					}
					break;
				}
				event = parser.next();
			}

		} catch (Exception e) {
			// A parse failure leaves whatever cells were read so far; the layout loop below still
			// indexes up to rows*cols.
			e.printStackTrace();
		} finally {
			try {
				if (in != null) in.close();
			} catch (Exception e) {
			}
		}

		/**
		 * If This level has never been loaded, Prepare a list of only the
		 * A-Cells to randomize them on the screen so that the user can
		 * realign them, otherwise retrieve the A-Cells positions from the
		 * saved user data!
		 */
		if (Puzzle.getUserDataForLevel(currentLevel) == null) {
			// First visit: answerCells holds the same ACell objects that are already in cells, in
			// reading order, before shuffling.
			int len = cells.size();
			for (int i = 0; i < len; i++) {
				if (cells.get(i).getType() == Cell.Type.A) {
					answerCells.add((ACell) cells.get(i));
				}
			}

			// shuffle them
			Collections.shuffle(answerCells);
		} else {
			// Saved visit: answerCells gets new ACells built from the saved values, in the order
			// saveUserData wrote them.
			try {
				XmlPullParserFactory xmlFactory = XmlPullParserFactory
						.newInstance();
				XmlPullParser parser = xmlFactory.newPullParser();

				parser.setInput(new StringReader(
						Puzzle.getUserDataForLevel(currentLevel)));

				int event = parser.getEventType();
				String name;

				while (event != XmlPullParser.END_DOCUMENT) {
					name = parser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (name.equals("a")) {
							answerCells.add(new ACell(parser
									.nextText()));
						}
						break;
					}
					event = parser.next();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Replace the saved a-cells of saved cells with the ones that
		 * retrieved ( by the retrieved a-cells order )
		 */
		int aIndex = 0;
		// The k-th A slot in cells receives answerCells[k]. For example, slots at indices 1 and 4
		// with answerCells [X, Y] put X at 1 and Y at 4. originalCells keeps the solved values for
		// comparison.
		int len = cells.size();
		for (int i = 0; i < len; i++) {
			if (cells.get(i).getType() == Cell.Type.A) {
				cells.set(i, answerCells.get(aIndex));
				aIndex++;
			}
		}

		// Must run after the substitution, because isInPlace compares by index in cells.
		refreshAll();// to better reflect the answer cells box images

		// cells are laid out on a 120x120 grid, starting from the top row
		int x = 60;
		int iniX = x;
		// Layout is row-major from the top row down: index 0 is the top-left cell, index cols
		// starts the next row, and each step moves x by Cell.WIDTH. The first center is 60 from
		// the left and 60 below the top, rows*Cell.HEIGHT.
		int y = rows * Cell.HEIGHT - 60;
		int index = 0;

		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				Cell cell = cells.get(index);
				cell.setX(x);
				cell.setY(y);
				attachChild(cell);
				// Cells already in place get no touch area or listener, so they can't be selected
				// again.
				if (!isInPlace(cell)) {
					registerTouchArea(cell);
					cell.registerListener(this);
				}
				x += Cell.WIDTH;
				index++;
			}
			x = iniX;
			y -= Cell.HEIGHT;
		}

		sortChildren();

		camera.setZoomFactor(Puzzle.getZoomFactor());
		// Bounds depend on the zoom, so this must follow setZoomFactor.
		setBoundaries();

		setLevel(Puzzle.getCurrentLevel());

		// Puts the view at the top-right corner of the bounds.
		camera.setCenter(camera.getBoundsXMax() - CAMERA_WIDTH / 2,
				camera.getBoundsYMax() - CAMERA_HEIGHT / 2);

		// Saving is enabled only after every list is consistent for the level now shown.
		preventSaving = false;
		// When coming from the menu scene:
		if (SceneManager.getInstance().getPrevSceneType() == SceneManager.SceneType.SCENE_MENU) {
			// Current level is completed?
			if (Puzzle.getCurrentLevel() < 234 && isLevelComplete()) {
				// go to next level
				Puzzle.setCurrentLevel(Puzzle.getCurrentLevel() + 1);
				// Skips a finished level; the recursion stops at 234 or at the first incomplete
				// level.
				loadCells();
			}
		}
	}

	@Override
	public void clickHandler(Cell cell) {
		if (cell.getType() == Cell.Type.A) {
			// A score below UP_SCORE (0 or negative) blocks play and opens the buy dialog instead.
			if (Puzzle.getScores() < UP_SCORE) {
				showBuyDialog();
			} else if (!isInPlace(cell)) {
				Audio.playClickSound();

				// Tapping the selected cell again cancels the selection.
				if (selectedCell == cell) {
					// unselect the same cell
					refreshState(cell);
					selectedCell = null;
				} else {
					if (selectedCell == null) {
						// we have a cell and must wait for the second cell
						// selection
						selectedCell = cell;
						cell.setState(Cell.State.SELECTED);
					} else {
						// we have two selected cells and must interchange their
						// positions
						float x = cell.getX();
						float y = cell.getY();
						cell.setX(selectedCell.getX());
						cell.setY(selectedCell.getY());
						selectedCell.setX(x);
						selectedCell.setY(y);

						// The list swap keeps each cell's index equal to its grid slot; without it
						// isInPlace would compare against the old slots.
						Collections.swap(cells, cells.indexOf(cell),
								cells.indexOf(selectedCell));

						refreshState(cell);
						refreshState(selectedCell);

						boolean cellInPlace = false;
						boolean selectedCellInPlace = false;

						if (isInPlace(cell)) {
							cellInPlace = true;
							cell.setState(Cell.State.INPLACE);
							// we have to unregister this cell from being touched
							unregisterTouchArea(cell);
						} else {
							cell.setState(Cell.State.NORMAL);
						}

						if (isInPlace(selectedCell)) {
							selectedCellInPlace = true;
							selectedCell.setState(Cell.State.INPLACE);
							unregisterTouchArea(selectedCell);
							// also remove from touch area
						} else {
							selectedCell.setState(Cell.State.NORMAL);
						}

						// One correct landing in a swap gives +UP_SCORE; a swap with neither cell
						// correct costs DOWN_SCORE, e.g. 7 becomes 2.
						if (cellInPlace || selectedCellInPlace) {
							setScores(Puzzle.getScores() + UP_SCORE);
						} else {
							setScores(Puzzle.getScores() - DOWN_SCORE);
						}

						selectedCell = null;

						if (isLevelComplete()) {
							saveUserData();

							Audio.playClapsSound();
							
							// At 234 there is no next level, so the scene stays on the finished
							// board.
							int nextLevel = Puzzle.getCurrentLevel() + 1;
							if (nextLevel <= 234) {
								Puzzle.setCurrentLevel(nextLevel);
								// currentLevel already points to the next level, so blocking saves
								// stops the old board being stored under the new level number
								// before the reload.
								preventSaving = true;
								// Waits 3 seconds and fires once because the handler removes
								// itself; it reloads only if the game scene is still current.
								engine.registerUpdateHandler(new TimerHandler(
										3, new ITimerCallback() {

											@Override
											public void onTimePassed(
													TimerHandler pTimerHandler) {
												engine.unregisterUpdateHandler(pTimerHandler);
												if (sceneManager
														.getCurrentSceneType() == SceneManager.SceneType.SCENE_GAME) {
													loadCells();
												}
											}
										}));
							}
						}
					}
				}
			}
		}
	}

	private void refreshState(Cell cell) {
		if (isInPlace(cell)) {
			cell.setState(Cell.State.INPLACE);
		} else {
			cell.setState(Cell.State.NORMAL);
		}
	}

	/**
	 * Compares values, not objects, so two A cells with equal text count as in place in either
	 * slot.
	 */
	private boolean isInPlace(Cell cell) {
		int cellIndex = cells.indexOf(cell);
		return (cell.getValue().equals(originalCells.get(cellIndex).getValue()));
	}

	private void refreshAll() {
		for (ACell cell : answerCells) {
			refreshState(cell);
		}
	}

	private void createBackground() {
		Sprite backgroundSprite = new Sprite(CAMERA_WIDTH / 2,
				CAMERA_HEIGHT / 2, resourceManager.gameBackgroundRegion, vbom);
		EntityBackground background = new EntityBackground(backgroundSprite);
		setBackground(background);
	}

	private void saveUserData() {
		if (preventSaving) {
			return;
		}

		// Only A-cell values are written, in list order; loadCells reads them back in that order.
		String xml = "<?xml version=\"1.0\"?>\n<p>/n";

		int len = cells.size();
		for (int i = 0; i < len; i++) {
			if (cells.get(i).getType() == Cell.Type.A) {
				// add the A cell
				xml += "<a>" + cells.get(i).getValue() + "</a>\n";
			}
		}

		xml += "</p>";

		Puzzle.setUserDataForLevel(Puzzle.getCurrentLevel(), xml);
	}

	/**
	 * Checks if all A-Cells are laid correctly
	 * 
	 * @return true if the current level is completed
	 */
	private boolean isLevelComplete() {
		int len = answerCells.size();

		for (int i = 0; i < len; i++) {
			if (!isInPlace(answerCells.get(i))) {
				return false;
			}
		}

		return true;
	}

	private void setBoundaries() {
		final float zoomFactor = camera.getZoomFactor();
		float maxX, minX, maxY, minY;
		final float contentWidth = cols * Cell.WIDTH;
		final float contentHeight = rows * Cell.HEIGHT;

		// Padding is divided by zoom so it stays PADDING screen pixels at any zoom. When the
		// padded content is narrower than the camera it is centred instead. For example,
		// contentWidth 300 at zoom 1 gives 340 ≤ 480, so the bounds are -90 to 390.
		if (contentWidth + (2 * PADDING) / zoomFactor > CAMERA_WIDTH) {
			maxX = contentWidth + PADDING / zoomFactor;
			minX = -PADDING / zoomFactor;
		} else {
			maxX = (CAMERA_WIDTH + contentWidth) / 2;
			minX = -(CAMERA_WIDTH - contentWidth) / 2;
		}

		// Height works the same way, with TOP_EXTRA_PADDING reserved above the content for the
		// score bar.
		if (contentHeight + (TOP_EXTRA_PADDING + 2 * PADDING) / zoomFactor > CAMERA_HEIGHT) {
			maxY = contentHeight + (PADDING + TOP_EXTRA_PADDING)
					/ zoomFactor;
			minY = -PADDING / zoomFactor;
		} else {
			maxY = (CAMERA_HEIGHT + contentHeight) / 2;
			minY = -(CAMERA_HEIGHT - contentHeight) / 2;
		}

		camera.setBounds(minX, minY, maxX, maxY);
		camera.setBoundsEnabled(true);
	}

	/**
	 * Creates the upper Top Bar containing the user Scores!
	 */

	private void createScoreBar() {
		// The bar lives on a HUD attached to the camera, so it stays fixed while the board pans
		// and zooms.
		hud = new HUD();

		final ITextureRegion hudPartTextureRegion = resourceManager.gameScoreBarRegion;
		final float hudPartTextureRegionWidth = hudPartTextureRegion
				.getWidth();
		final float hudPartTextureRegionHeight = hudPartTextureRegion
				.getHeight();
		Sprite bar = new Sprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT
				- hudPartTextureRegionHeight / 2 - 20,
				hudPartTextureRegion, vbom);

		final ITiledTextureRegion buyScoresTextureRegion = resourceManager.gameBuyScoresRegion;
		final float buyScoresTextureRegionWidth = buyScoresTextureRegion
				.getWidth();

		ButtonSprite btnBuyScores = new ButtonSprite(
				hudPartTextureRegionWidth - buyScoresTextureRegionWidth / 2,
				hudPartTextureRegionHeight / 2, resourceManager.gameBuyScoresRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					Audio.playClickSound();
					showBuyDialog();
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};

		FaText scoresText = new FaText(0, 0, resourceManager.gameScoresFont,
				"امتیاز:", vbom);
		float scoresTextWidth = scoresText.getWidth();

		// Right-aligns the label inside the bar, just left of the buy button.
		scoresText.setX(hudPartTextureRegionWidth - scoresTextWidth / 2
				- buyScoresTextureRegionWidth);
		scoresText.setY(hudPartTextureRegionHeight / 2 - 3);

		// The ten-digit initial text sets how many characters this Text can later show.
		txtScores = new Text(0, 0, resourceManager.gameScoresFont,
				"1234567890", vbom);
		txtScores.setX(scoresText.getX() - txtScores.getWidth() / 2);
		txtScores.setY(bar.getHeight() / 2 - 5);
		setScores(Puzzle.getScores());

		// Same sizing trick for the level number, placed near the left edge.
		txtLevel = new Text(30, bar.getHeight() / 2 - 5,
				resourceManager.gameScoresFont, "0123456789", vbom);
		setLevel(Puzzle.getCurrentLevel());

		bar.attachChild(btnBuyScores);
		bar.attachChild(scoresText);
		bar.attachChild(txtScores);
		bar.attachChild(txtLevel);
		hud.attachChild(bar);

		hud.registerTouchArea(btnBuyScores);
		camera.setHUD(hud);
	}

	private void setScores(int score) {
		// Updates both the label and the stored score, so the two stay in step.
		txtScores.setText(Integer.toString(score));
		Puzzle.setScores(score);
	}

	private void setLevel(int level) {
		txtLevel.setText(Integer.toString(level));
	}

	private void showBuyDialog() {
		if (buyDialog == null) {
			buyDialog = new BuyDialog(this);
		}
		// Reuses one dialog and never stacks a second show.
		if (!buyDialog.isVisible()) {
			buyDialog.show();
		}
	}

	private void hideBuyDialog() {
		if (buyDialog != null) {
			buyDialog.hide();
		}
	}

	private Question.Direction getDirection(String dir) {
		// Any unlisted string gives null. A missing attribute makes dir null and throws, which
		// ends the surrounding parse in loadCells.
		return dir.equals("left") ? Question.Direction.LEFT
				: (dir.equals("leftDown") ? Question.Direction.LEFT_DOWN
						: (dir.equals("down") ? Question.Direction.DOWN
								: (dir.equals("downLeft") ? Question.Direction.DOWN_LEFT
										: (dir.equals("rightDown") ? Question.Direction.RIGHT_DOWN
												: (dir.equals("upLeft") ? Question.Direction.UP_LEFT
														: null)))));
	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	// TOUCH
	// ///////////////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// The zoom detector sees every event first; while a pinch is active, scrolling is off and
		// comes back on the next ACTION_DOWN.
		this.zoomDetector.onTouchEvent(pSceneTouchEvent);
		if (this.zoomDetector.isZooming()) {
			this.scrollDetector.setEnabled(false);
		} else {
			if (pSceneTouchEvent.isActionDown()) {
				this.scrollDetector.setEnabled(true);
			}

			this.scrollDetector.onTouchEvent(pSceneTouchEvent);
		}

		// Always consumes the event, so scene touches don't go further.
		return true;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	// PINCH ZOOM
	// ///////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onPinchZoomStarted(final PinchZoomDetector pPinchZoomDetector,
			final TouchEvent pSceneTouchEvent) {
		this.zoomStartFactor = this.camera.getZoomFactor();
	}

	@Override
	public void onPinchZoom(PinchZoomDetector pPinchZoomDetector,
			TouchEvent pTouchEvent, float pZoomFactor) {
		this.camera.setZoomFactor(this.zoomStartFactor * pZoomFactor);
	}

	@Override
	public void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector,
			TouchEvent pTouchEvent, float pZoomFactor) {
		this.camera.setZoomFactor(this.zoomStartFactor * pZoomFactor);
		// Saves the final zoom for later loads and recomputes the bounds, whose padding depends on
		// the zoom.
		Puzzle.setZoomFactor(zoomStartFactor * pZoomFactor);
		setBoundaries();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	// SCROLL
	// ///////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {

	}

	@Override
	public void onScroll(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		final float zoomFactor = this.camera.getZoomFactor();
		// Screen distances are divided by the zoom to get scene units, and X is negated so the
		// board follows the finger.
		this.camera.offsetCenter(-pDistanceX / zoomFactor, pDistanceY
				/ zoomFactor);
	}

	@Override
	public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		final float zoomFactor = this.camera.getZoomFactor();
		this.camera.offsetCenter(-pDistanceX / zoomFactor, pDistanceY
				/ zoomFactor);
	}

	// for calculating fps
	@SuppressWarnings("unused")
	private void createFPSCounter() {
		final FPSCounter fpsCounter = new FPSCounter();
		engine.registerUpdateHandler(fpsCounter);
		final Text fpsText = new Text(50, 50, resourceManager.gameScoresFont,
				"FPS:", "FPS: XXXXX".length(), vbom);

		hud.attachChild(fpsText);

		// Refreshes the label every 0.05 s, separately from how often frames are counted; the
		// length of "FPS: XXXXX" sets the text capacity.
		registerUpdateHandler(new TimerHandler(0.05f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						fpsText.setText("FPS: "
								+ (int) fpsCounter.getFPS());
					}
				}));
	}
}
