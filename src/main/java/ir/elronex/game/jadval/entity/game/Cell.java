/*
 * Base for grid cells: a tiled sprite whose tile frame follows its State and which turns short
 * taps into clickHandler calls on one registered Listener. Subclasses supply getType and getValue.
 */
package ir.elronex.game.jadval.entity.game;

import ir.elronex.game.jadval.manager.ResourceManager;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

public abstract class Cell extends TiledSprite {
    /**
     * QText also uses WIDTH as its line-wrap limit.
     */
    public static final int WIDTH = 120;
    public static final int HEIGHT = 120;
    private long touchDownTime;

    private Listener listener = null;
    private State currentState;

    public Cell() {
        super(0, 0, ResourceManager.getInstance().gameCellRegion, ResourceManager.getInstance().vbom);
        setState(State.NORMAL);
    }

    public abstract Type getType();

    public abstract String getValue();

    /**
     * Keeps state and tile in step; setting the tile index directly, as BCell and DQCell do,
     * changes only the picture.
     */
    public void setState(State newState) {
        currentState = newState;
        setCurrentTileIndex(newState.getId());
    }

    public State getState() {
        return currentState;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                 final float pTouchAreaLocalY) {
        // Without a listener the touch is left unhandled.
        if (listener == null)
            return false;
        if (pSceneTouchEvent.isActionDown())
            touchDownTime = System.currentTimeMillis();
        if (pSceneTouchEvent.isActionUp()) {
            // only a short tap counts as a click
            if (System.currentTimeMillis() - touchDownTime < 120) {
                listener.clickHandler(this);
                return true;
            }
        }
        return false;
    }

    /**
     * Only one listener is kept; registering again replaces it.
     */
    public void registerListener(Listener listener) {
        this.listener = listener;
    }

    public static interface Listener {
        public void clickHandler(Cell cell);
    }

    public static enum State {
        /**
         * Ids are tile indices 0 to 3 in gameCellRegion.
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

    public static enum Type {A, DQ, SQ, B}

}
