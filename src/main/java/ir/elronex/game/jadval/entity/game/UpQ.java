/*
 * Creates a Question whose current tile index starts at 0, whatever its direction.
 */
package ir.elronex.game.jadval.entity.game;

public class UpQ extends Question {

    public UpQ(String questionString, Direction direction) {
        super(questionString, direction);
        setCurrentTileIndex(0);
    }

}
