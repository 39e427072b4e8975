/*
 * Empty cell that shows the BLANK tile and reports Type.B; getState still returns NORMAL.
 */
package ir.elronex.game.jadval.entity.game;

public class BCell extends Cell {

    public BCell() {
        super();
        setCurrentTileIndex(State.BLANK.getId());
    }

    @Override
    public String getValue() {
        return "";
    }

    @Override
    public Type getType() {
        return Type.B;
    }

}
