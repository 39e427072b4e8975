/*
 * Base for the menu's grid cells: a tiled sprite whose tile index follows its State, while
 * subclasses supply a value and a Type. A registered Listener gets a clickHandler callback for
 * each short tap that onAreaTouched detects.
 */
package ir.elronex.game.jadval.entity.menu;

import ir.elronex.game.jadval.manager.ResourceManager;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

/**
 * Base grid cell: setState() sets the State and shows its tile.
 */
public abstract class Cell extends TiledSprite {
	
	
	public static final int WIDTH = 120;
	public static final int HEIGHT = 120;
	/**
	 * Set on each touch down. It starts at 0, so a release with no recorded down fails the
	 * under-120 ms test.
	 */
	private long touchDownTime;
	private Listener listener = null;
	
	// Use it in children
	protected ResourceManager resourceManager = ResourceManager.getInstance();
	
	/*
	 * Local state of the cell
	 */
	public enum State {
		/**
		 * Each id is a tile index in the menu cell region, so the tiles in that region must be in
		 * the order 0 to 3.
		 */
		NORMAL(0), SELECTED(1), INPLACE(2), BLANK(3);

		private int id;

		State(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}
	}

	public enum Type {
		A, DQ, SQ, B
	}

	private State currentState;

	/*
	 * Ctor
	 */
	public Cell() {
		super(0, 0, ResourceManager.getInstance().menuCellRegion, ResourceManager.getInstance().vbom);
		setState(State.NORMAL);
	}

	public void setState(State state) {
		currentState = state;
		setCurrentTileIndex(state.getId());
	}

	public State getState() {		
		return currentState;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		boolean handled = false;
		// Without a listener the touch is reported as unhandled and can go on to other touch
		// areas.
		if(listener != null){
			if (pSceneTouchEvent.isActionDown()) {
				touchDownTime = System.currentTimeMillis();
			}
	
			// Must be short button click
			if (pSceneTouchEvent.isActionUp()
					&& System.currentTimeMillis() - touchDownTime < 120) {				
				listener.clickHandler(this);
				handled = true;
			}
		}
		return handled;
	}

	public abstract String getValue();
	public abstract Type getType();
	
	// Listener
	public interface Listener {
		public void clickHandler(Cell cell);
	}
	
	/**
	 * Only one listener is kept: a later call replaces the earlier one, and null turns clicks off.
	 */
	public void registerListener(Listener l) {
		listener = l;
	}
}
