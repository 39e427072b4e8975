/*
 * Cell holding an answer string, drawn as text in the answer font at the cell's centre in local
 * coordinates. getValue returns that string and getType returns Type.A.
 */
package ir.elronex.game.jadval.entity.game;

import ir.elronex.game.jadval.manager.ResourceManager;

import org.andengine.entity.text.Text;

public class ACell extends Cell {
    private String value;

    public ACell(String value) {
        super();
        this.value = value;

        Text valueText = new Text(getWidth() / 2, getHeight() / 2,
                ResourceManager.getInstance().gameAnswerFont, value,
                ResourceManager.getInstance().vbom);
        attachChild(valueText);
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
