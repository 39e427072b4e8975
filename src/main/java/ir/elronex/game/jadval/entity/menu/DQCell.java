/*
 * Holds two questions: an UpQ centred at three quarters of the cell height and a DownQ centred at
 * one quarter.
 */
package ir.elronex.game.jadval.entity.menu;

public class DQCell extends Cell {

	public DQCell(UpQ upQ, DownQ downQ) {
		super();
		float width = getWidth();
		float height = getHeight();

		upQ.setPosition(width / 2f, height / 2f + height / 4f);
		downQ.setPosition(width / 2f, height / 4f);

		attachChild(upQ);
		attachChild(downQ);
		
		setZIndex(1000);
		// Bypasses setState(), so getState() stays NORMAL.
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
