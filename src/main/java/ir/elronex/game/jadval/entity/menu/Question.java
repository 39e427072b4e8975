/*
 * A tiled question box that draws a direction arrow outside one of its edges and wraps the
 * question text into its centre with QText. Subclasses such as DownQ choose which tile of the
 * region to show.
 */
package ir.elronex.game.jadval.entity.menu;

import ir.elronex.game.jadval.manager.ResourceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;

public class Question extends TiledSprite {

	public static final int DIR_WIDTH = 30;
	public static final int PADDING = 1;

	public enum Direction {
		LEFT, LEFT_DOWN, DOWN, DOWN_LEFT, RIGHT_DOWN, UP_LEFT
	}

	public Question(String questionString, Direction direction) {
		super(0, 0, ResourceManager.getInstance().menuQuestion2Region, ResourceManager.getInstance().vbom);
		ResourceManager rm = ResourceManager.getInstance();
		
		Sprite dirSprite;
		float width = getWidth();
		float height = getHeight();
		// DIR_WIDTH 30 and PADDING 1 place the arrow's centre 30 / 2 - 1 = 14 units beyond the
		// edge, so it overlaps the box by 1 unit. LEFT and LEFT_DOWN share one position, as do
		// DOWN and DOWN_LEFT; each pair differs only in texture.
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
			dirSprite = new Sprite(-DIR_WIDTH / 2f + PADDING, height / 2f,rm.menuDirLeftDown, rm.vbom);
			break;
		case RIGHT_DOWN:
			dirSprite = new Sprite(width + DIR_WIDTH / 2f - PADDING, DIR_WIDTH/2f, 
					rm.menuDirRightDown,rm.vbom);
			break;
		case UP_LEFT:
			dirSprite = new Sprite(width / 2f, height + DIR_WIDTH / 2f - PADDING, 
					rm.menuDirUpLeft, rm.vbom);
			break;
		// Reached only by a Direction constant that has no case above; it draws the left arrow at
		// (0, 0).
		default:
			dirSprite = new Sprite(0, 0, rm.menuDirLeft, rm.vbom);
		}
		attachChild(dirSprite);
		
		// Attach text
		QText txtQuestion = new QText(width/2f, height/2f, rm.menuQuestionFont,questionString, rm.vbom);		
		attachChild(txtQuestion);	
	}
}
