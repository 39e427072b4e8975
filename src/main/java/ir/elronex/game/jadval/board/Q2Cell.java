/*
 * Renders a clue cell split between two questions, each with its own direction arrow, plus a
 * divider between them. The constructor picks the split height from the two measured text heights,
 * queues both texts into the board's shared font cache and fixes every position once; draw() only
 * paints the background, arrows and divider.
 */
package ir.elronex.game.jadval.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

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

    public Q2Cell(Board board, float originalX, float originalY, Question topQuestion, Direction topDir, Question bottomQuestion, Direction bottomDir) {
        super(board, originalX, originalY);

        dividerRegion = board.app.gameAtlas.findRegion("divider");
        dividerX = getX();

        topDirRegion = board.app.gameAtlas.findRegion("dirs/" + topDir.getFileName());
        topDirX = getX() + topDir.getX();
        topDirY = getY() + topDir.getY();

        bottomDirRegion = board.app.gameAtlas.findRegion("dirs/" + bottomDir.getFileName());
        bottomDirX = getX() + bottomDir.getX();
        bottomDirY = getY() + bottomDir.getY();


        fontCache = board.fontCache;

        float topHeight = topQuestion.getGlyphLayout().height;
        float bottomHeight = bottomQuestion.getGlyphLayout().height;
        // A tall top text next to a short bottom one moves the split down to 80, leaving the top
        // part 160 high. With topHeight = 140 the top text is placed at getY() + 80 + 80 + 70 + 10
        // = getY() + 240.
        if (topHeight > 120 && bottomHeight < 80) {
            dividerY = getY() + 80 - 5 / 2f;
            float topY = getY() + 80 + 80 + topHeight / 2f;
            float bottomY = getY() + 80 / 2 + bottomHeight / 2f;
            fontCache.addText(topQuestion.getGlyphLayout(), getX(), topY + 10);
            fontCache.addText(bottomQuestion.getGlyphLayout(), getX(), bottomY + 10);
        } else if (bottomHeight > 120 && topHeight < 80) {
            // Mirror case: the split moves up to 160, so the bottom text gets the lower 160 and
            // the top text the upper 80.
            dividerY = getY() + 160 - 5 / 2f;
            float topY = getY() + 240 - 80 + 80 / 2f + topHeight / 2f;
            float bottomY = getY() + 80 + bottomHeight / 2f;
            fontCache.addText(topQuestion.getGlyphLayout(), getX(), topY + 5);
            fontCache.addText(bottomQuestion.getGlyphLayout(), getX(), bottomY + 10);
        } else {
            dividerY = getY() + 120 - 5 / 2f;
            // Example: with topHeight = 40, topY = getY() + 60 - 20 + 120 + 40 = getY() + 200, so
            // the text spans 160 to 200, centred on 180 in the upper half.
            float topY = getY() + 120 / 2 - topHeight / 2f + 120 + topHeight;
            // The bottom half uses the same centring as the top, without the 120 offset.
            float bottomY = getY() + 120 / 2 - bottomHeight / 2f + bottomHeight;
            fontCache.addText(topQuestion.getGlyphLayout(), getX(), topY + 13);
            fontCache.addText(bottomQuestion.getGlyphLayout(), getX(), bottomY + 13);
        }
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // draw dirs
        batch.draw(topDirRegion, topDirX, topDirY);
        batch.draw(bottomDirRegion, bottomDirX, bottomDirY);
        // The divider is drawn last, so it is painted over the arrows where they meet.
        batch.draw(dividerRegion, dividerX, dividerY);

    }

}
