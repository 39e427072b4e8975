/*
 * Base actor for a level-grid cell: its size is fixed at 124x124 whatever setSize was given, a tap
 * does nothing, and subclasses report taps through LevelCellHandler with a level number.
 */
package ir.elronex.game.jadval.levels;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class LevelCell extends Actor {
    public static final float WIDTH = 124;
    public static final float HEIGHT = 124;
    protected static final float FONT_Y_OFFSET = 80;

    public void onTap() {

    }

    public interface LevelCellHandler {
        void onLevelCellSelect(int level);
    }

    @Override
    public float getWidth() {
        return WIDTH;
    }

    @Override
    public float getHeight() {
        return HEIGHT;
    }
}
