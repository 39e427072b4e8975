/*
 * Question drawn with tile 1 of the question texture instead of tile 0.
 */
package ir.elronex.game.jadval.entity.game;

public class DownQ extends Question {

    public DownQ(String questionString, Direction direction) {
        super(questionString, direction);
        setCurrentTileIndex(1);
    }

}
