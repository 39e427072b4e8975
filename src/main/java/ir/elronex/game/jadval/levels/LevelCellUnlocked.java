/*
 * A grid cell for an unlocked level that draws its number in a darker grey than LevelCellSolved,
 * centered across the 124-unit width and 80 units above the cell's y. A tap reports the level to
 * the handler. The text layout is computed once at construction and then drawn every frame.
 */
package ir.elronex.game.jadval.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

public class LevelCellUnlocked extends LevelCell {
    private BitmapFont font;
    private int level;
    private LevelCellHandler handler;
    private GlyphLayout gLayout;

    public LevelCellUnlocked(BitmapFont font, float x, float y, int level, LevelCellHandler handler) {
        this.font = font;
        setPosition(x, y);
        this.level = level;
        this.handler = handler;
        // Wrapping is off, so a number wider than WIDTH stays on one line.
        gLayout = new GlyphLayout(font, Integer.toString(level), new Color(0.2f, 0.2f, 0.2f, 1f), WIDTH, Align.center, false);
    }

    public void draw (Batch batch, float parentAlpha) {
        font.draw(batch, gLayout, getX(), getY() + FONT_Y_OFFSET);
    }

    public void onTap() {
        handler.onLevelCellSelect(level);
    }
}
