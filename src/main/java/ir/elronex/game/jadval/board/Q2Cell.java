package ir.elronex.game.jadval.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A question cell holding two questions, split by a horizontal divider, with one direction arrow
 * for each question.
 */
public class Q2Cell extends QCell {

    private TextureRegion dividerRegion;
    private float dividerX;
    private float dividerY;
    private TextureRegion topDirRegion;
    private float topDirX;
    private float topDirY;
    private TextureRegion bottomDirRegion;
    private float bottomDirX;
    private float bottomDirY;

    private final BitmapFontCache fontCache;

    public Q2Cell(Board board, float originalX, float originalY, Question r1, Direction r1dir, Question r2, Direction r2dir) {
        super(board, originalX, originalY);

        dividerRegion = board.app.gameAtlas.findRegion("divider");
        dividerX = getX() + 0;

        topDirRegion = board.app.gameAtlas.findRegion("dirs/" + r1dir.getFileName());
        topDirX = getX() + r1dir.getX();
        topDirY = getY() + r1dir.getY();

        bottomDirRegion = board.app.gameAtlas.findRegion("dirs/" + r2dir.getFileName());
        bottomDirX = getX() + r2dir.getX();
        bottomDirY = getY() + r2dir.getY();


        fontCache = board.fontCache;

        float r1h = r1.getGlyphLayout().height;
        float r2h = r2.getGlyphLayout().height;
        // When one question is tall (over 120) and the other short (under 80), the divider moves
        // to give the tall one 160 of the 240 height. Otherwise the cell is split evenly at 120.
        if (r1h > 120 && r2h < 80) {
            dividerY = getY() + 80 - 5 / 2f;
            float r1y = getY() + 80 + 80 + r1h / 2f;
            // 80 / 2 is integer division, but it is exactly 40, so nothing is lost.
            float r2y = getY() + 80 / 2 + r2h / 2f;
            fontCache.addText(r1.getGlyphLayout(), getX(), r1y + 10);
            fontCache.addText(r2.getGlyphLayout(), getX(), r2y + 10);
        } else if (r2h > 120 && r1h < 80) {
            dividerY = getY() + 160 - 5 / 2f;
            float r1y = getY() + 240 - 80 + 80 / 2f + r1h / 2f;
            float r2y = getY() + 80 + r2h / 2f;
            fontCache.addText(r1.getGlyphLayout(), getX(), r1y + 5);
            fontCache.addText(r2.getGlyphLayout(), getX(), r2y + 10);
        } else {
            dividerY = getY() + 120 - 5 / 2f;
            // Example: with r1h = 40, r1y = getY() + 60 - 20 + 120 + 40 = getY() + 200, so the
            // text spans 160 to 200, centred on 180 in the upper half.
            float r1y = getY() + 120 / 2 - r1h / 2f + 120 + r1h;
            float r2y = getY() + 120 / 2 - r2h / 2f + r2h;
            fontCache.addText(r1.getGlyphLayout(), getX(), r1y + 13);
            fontCache.addText(r2.getGlyphLayout(), getX(), r2y + 13);
        }
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // draw dirs
        batch.draw(topDirRegion, topDirX, topDirY);
        batch.draw(bottomDirRegion, bottomDirX, bottomDirY);
        // The divider is drawn last, so it sits above both arrows.
        batch.draw(dividerRegion, dividerX, dividerY);

    }

}
