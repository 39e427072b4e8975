/*
 * A blank cell with no content: it shows the BLANK tile and has an empty value.
 */
package ir.elronex.game.jadval.entity.menu;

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
