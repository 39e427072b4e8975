/*
 * Cell holding two questions: upQ centred at three quarters of the cell height and downQ at one
 * quarter.
 */
package ir.elronex.game.jadval.entity.game;

public class DQCell extends Cell {

    public DQCell(UpQ upQ, DownQ downQ) {
        super();
        final float cellWidth = getWidth();
        final float cellHeight = getHeight();
        upQ.setPosition(cellWidth / 2, cellHeight / 2 + cellHeight / 4);
        downQ.setPosition(cellWidth / 2, cellHeight / 4);
        attachChild(upQ);
        attachChild(downQ);
        // The high z-index puts it above sibling cells once the parent sorts its children. The
        // INPLACE tile is set directly, so getState still returns NORMAL.
        setZIndex(1000);
        setCurrentTileIndex(State.INPLACE.getId());
    }

    @Override
    public String getValue() {
        return "";
    }

    @Override
    public Type getType() {
        return Type.DQ;
    }
}
