/*
 * Renders a clue cell with one question: the base cell background, then one direction arrow. The
 * clue text is queued once, at construction, into the board's shared font cache rather than drawn
 * here.
 */
package ir.elronex.game.jadval.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Q1Cell extends QCell {

    private TextureRegion dirRegion;
    private float dirX;
    private float dirY;

    private final BitmapFontCache fontCache;

    public Q1Cell(Board board, float originalX, float originalY, Question question, Direction dir) {
        super(board, originalX, originalY);

        dirRegion = board.app.gameAtlas.findRegion("dirs/" + dir.getFileName());
        // The arrow position is fixed here from the cell position the base constructor already
        // set, so it won't follow later moves of the cell.
        dirX = getX() + dir.getX();
        dirY = getY() + dir.getY();

        fontCache = board.fontCache;

        float textHeight = question.getGlyphLayout().height;
        // This centres the text block vertically. With textHeight = 60 the text is placed at
        // getY() + 90 + 60 + 13 = getY() + 163.
        fontCache.addText(question.getGlyphLayout(), getX(), getY() + (120 - textHeight / 2) + textHeight + 13);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // draw dirs
        batch.draw(dirRegion, dirX, dirY);

    }

}
