/*
 * Base for all board cells: a fixed 240 by 240 size with 5 units between cells, plus tap,
 * long-press and original-position hooks that do nothing unless a subclass such as ACell overrides
 * them.
 */
package ir.elronex.game.jadval.board;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Cell extends Actor {

    public static final int WIDTH = 240;
    public static final int HEIGHT = 240;
    public static final int LEFT_SHADOW = 0;
    public static final int BOTTOM_SHADOW = 0;
    public static final int MARGIN = 5;

    public void onTap() {}
    public void onLongPress() {}
    public float getOriginalX() {
        return 0;
    }
    public float getOriginalY() {
        return 0;
    }
}
