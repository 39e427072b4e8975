package ir.elronex.game.jadval.entity.menu;

public class UpQ extends Question {
	public UpQ(String questionString, Direction dir) {
		super(questionString, dir);
		// Shows tile 0 of the question region; the down question shows tile 1.
		setCurrentTileIndex(0);
	}
}
