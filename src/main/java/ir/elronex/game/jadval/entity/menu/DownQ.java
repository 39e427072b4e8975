/*
 * A Question that shows tile 1 of the question region.
 */
package ir.elronex.game.jadval.entity.menu;

public class DownQ extends Question {
	public DownQ(String questionString,Direction dir) {
		super(questionString, dir);
		setCurrentTileIndex(1);
	}	
}
