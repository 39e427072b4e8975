package ir.elronex.game.jadval.levels;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A level that is not open yet: the lock fills the cell and a tap does nothing.
 */
public class LevelCellLocked extends LevelCell {
    private final TextureRegion lock;

    public LevelCellLocked(TextureRegion lock, float x, float y) {
        this.lock = lock;
        setPosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(lock, getX(), getY(), WIDTH, HEIGHT);
    }
}
