/*
 * An answer cell that shows its value as centred text in the menu answer font and returns the same
 * string from getValue().
 */
package ir.elronex.game.jadval.entity.menu;

import org.andengine.entity.text.Text;

public class ACell extends Cell {
	
	private String value;
	public ACell(String value) {
		super();
		this.value = value;
		
		Text text = new Text(getWidth()/2, getHeight()/2, resourceManager.menuAnswerFont, value, resourceManager.vbom);
		attachChild(text);
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public Type getType() {
		return Type.A;
	}

}
