/*
 * Single-question cell for the menu grid. It wraps the question in the menu question font at the
 * cell's centre and adds an arrow, chosen by Direction, just outside the matching edge. It then
 * raises its z-index and shows the INPLACE tile without calling setState(), so getState() stays
 * NORMAL.
 */
package ir.elronex.game.jadval.entity.menu;

import ir.elronex.game.jadval.manager.ResourceManager;

import org.andengine.entity.sprite.Sprite;

public class SQCell extends Cell {

	private static final int PADDING = 1;
	private static final int DIR_WIDTH = 30;

	public SQCell(String questionString, Question.Direction direction) {
		super();
		ResourceManager rm = ResourceManager.getInstance();

		// Attach text
		QText txtQuestion = new QText(getWidth() / 2f, getHeight() / 2f, rm.menuQuestionFont, questionString, rm.vbom);
		attachChild(txtQuestion);

		Sprite dirSprite;
		float width = getWidth();
		float height = getHeight();
		// The arrow's centre lies 30 / 2 - 1 = 14 units beyond the edge, and a Direction constant
		// without its own case gets the left arrow at (0, 0).
		switch (direction) {
		case DOWN_LEFT:
			dirSprite = new Sprite(width / 2f, -DIR_WIDTH / 2f + PADDING, rm.menuDirDownLeft, rm.vbom);
			break;
		case LEFT:
			dirSprite = new Sprite(-DIR_WIDTH / 2f + PADDING, height / 2f, rm.menuDirLeft, rm.vbom);
			break;
		case DOWN:
			dirSprite = new Sprite(width / 2f, -DIR_WIDTH / 2f + PADDING, rm.menuDirDown, rm.vbom);
			break;
		case LEFT_DOWN:
			dirSprite = new Sprite(-DIR_WIDTH / 2f + PADDING, height / 2f, rm.menuDirLeftDown, rm.vbom);
			break;
		case RIGHT_DOWN:
			dirSprite = new Sprite(width + DIR_WIDTH / 2f - PADDING, width / 2f, rm.menuDirRightDown, rm.vbom);
			break;
		case UP_LEFT:
			dirSprite = new Sprite(width / 2f, height + DIR_WIDTH / 2f - PADDING, rm.menuDirUpLeft, rm.vbom);
			break;
		default:
			dirSprite = new Sprite(0, 0, rm.menuDirLeft, rm.vbom);
		}
		attachChild(dirSprite);

		setZIndex(1000);
		setCurrentTileIndex(State.INPLACE.getId());
	}

	@Override
	public String getValue() {
		return "";
	}

	@Override
	public Type getType() {
		return Type.SQ;
	}
}
