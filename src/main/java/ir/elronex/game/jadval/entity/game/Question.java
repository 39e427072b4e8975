/*
 * Question tile: a tiled sprite with the wrapped question text at its centre and one arrow sprite
 * attached outside the edge chosen by Direction. The arrow offsets come from DIR_WIDTH and
 * PADDING, so changing either moves every arrow.
 */
package ir.elronex.game.jadval.entity.game;

import ir.elronex.game.jadval.manager.ResourceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;

public class Question extends TiledSprite {
    public static final int PADDING = 1;
    public static final int DIR_WIDTH = 30;

    public Question(String questionString, Direction direction) {
        super(0, 0, ResourceManager.getInstance().gameQuestion2Region,
                ResourceManager.getInstance().vbom);

        final ResourceManager rsm = ResourceManager.getInstance();
        final float width = getWidth();
        final float height = getHeight();
        Sprite dirSprite;

        switch (direction) {
            case DOWN:
                // The arrow centre is -15 + 1 = -14, that is 14 below the bottom edge, so an arrow
                // 30 wide overlaps the tile by 1.
                dirSprite = new Sprite((width / 2), -DIR_WIDTH / 2 + PADDING, rsm.gameDirDown, rsm.vbom);
                break;
            case DOWN_LEFT:
                dirSprite =
                        new Sprite((width / 2), -DIR_WIDTH / 2 + PADDING, rsm.gameDirDownLeft, rsm.vbom);
                break;
            case LEFT:
                // Same 14 offset, left of the left edge, at mid height.
                dirSprite = new Sprite((-DIR_WIDTH / 2 + PADDING), (height / 2), rsm.gameDirLeft, rsm.vbom);
                break;
            case LEFT_DOWN:
                dirSprite =
                        new Sprite((-DIR_WIDTH / 2 + PADDING), (height / 2), rsm.gameDirLeftDown,
                                rsm.vbom);
                break;
            case RIGHT_DOWN:
                // The arrow sits 14 right of the right edge (width + 15 - 1), with its centre 15
                // above the bottom.
                dirSprite =
                        new Sprite((width + DIR_WIDTH / 2 - PADDING), (DIR_WIDTH / 2),
                                rsm.gameDirRightDown, rsm.vbom);
                break;
            case UP_LEFT:
                // The arrow sits 14 above the top edge, centred horizontally.
                dirSprite =
                        new Sprite((width / 2), (height + DIR_WIDTH / 2 - PADDING),
                                rsm.gameDirUpLeft, rsm.vbom);
                break;
            default:
                dirSprite = new Sprite(0, 0, rsm.gameDirLeft, rsm.vbom);
                break;
        }

        attachChild(dirSprite);

        // The text wraps at Cell.WIDTH, not at this tile's width.
        QText txtQuestion =
                new QText(((width / 2)), (height / 2), rsm.gameQuestionFont, questionString, rsm.vbom);
        attachChild(txtQuestion);

    }

    public static enum Direction {LEFT, LEFT_DOWN, DOWN, DOWN_LEFT, RIGHT_DOWN, UP_LEFT}

}
