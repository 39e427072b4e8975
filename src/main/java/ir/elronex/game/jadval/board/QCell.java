/*
 * Base for clue cells: fixes position, size and a central origin at construction, keeps the
 * starting position as the original coordinates it reports, paints the shared background region
 * and passes taps on to the board.
 */
package ir.elronex.game.jadval.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class QCell extends Cell {

    private Board board;
    private float originalX;
    private float originalY;

    TextureRegion bgRegion;

    public QCell(Board board, float originalX, float originalY) {
        setPosition(originalX, originalY);
        this.board = board;

        this.originalX = originalX;
        this.originalY = originalY;

        setBounds(getX(), getY(), WIDTH, HEIGHT);
        setOrigin(WIDTH/2, HEIGHT/2);

        bgRegion = board.app.gameAtlas.findRegion("q_cell");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        batch.draw(bgRegion, getX(), getY());
    }

    @Override
    public float getOriginalX() {
        return originalX;
    }

    @Override
    public float getOriginalY() {
        return originalY;
    }

    @Override
    public void onTap() {
        board.onQCellClick(this);
    }


}
