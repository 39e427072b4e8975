/*
 * A letter tile that shows a face character and counts as solved once that face equals its fixed
 * right character. The tile gets its face sprite from its handler. Taps and long presses go to the
 * handler unless the tile is solved. The handler swaps faces between tiles through setFaceChar,
 * which re-checks the solution and starts a 0.3-second tint toward the matching color. Drawing
 * tints the sprite with the actor's current color, so selecting, unselecting and solving all show
 * as color changes.
 */
package ir.elronex.game.jadval.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ACell extends Cell {

    public interface ACellHandler {
        public Sprite getACellSprite(char ch);
        public void onACellSelect(ACell acell);
        public void onACellLongPress(ACell acell);
    }

    /**
     * checkSolution only ever moves a tile into SOLVED; a wrong face re-tints the tile but leaves
     * its state as it was, so SOLVED is left only through select or unSelect.
     */
    private enum State {INITIAL, SELECTED, SOLVED}

    public static final Color INITIAL_COLOR = new Color(0.56f, 0.94f, 0.52f, 0.75f);
    public static final Color SELECTED_COLOR = new Color(1f, 1f, 0f, 0.9f);
    public static final Color SOLVED_COLOR = new Color(1f, 1f, 1f, 0.75f);
    private static final Color WHITE_COLOR = new Color(1f, 1, 1f, 1f);

    private ACellHandler handler;
    private final char rightChar;
    private State currentState;
    private char faceChar;
    private Sprite faceSprite;
    private float originalX;
    private float originalY;

    public ACell(ACellHandler handler, float posX, float posY, char rightChar) {
        this.handler = handler;
        this.setPosition(posX, posY);
        this.rightChar = rightChar;
        this.originalX = posX;
        this.originalY = posY;
        this.setScale(1f, 1f);
        setBounds(getX(), getY(), WIDTH, HEIGHT);
        setOrigin(WIDTH/2, HEIGHT/2);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Multiplies the actor's alpha by the parent's so group fades apply, then resets the batch
        // to opaque white so later draws are not tinted.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a*parentAlpha);
        // Draws at the construction position rather than at getX and getY, so only scale, rotation
        // and color actions change how the tile appears.
        batch.draw(faceSprite, originalX, originalY, getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        batch.setColor(WHITE_COLOR);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void onTap() {
        if(currentState == State.SOLVED)
            return;
        
        handler.onACellSelect(this);
    }
    
    @Override
    public void onLongPress() {
        if(isSolved())
            return;
    
        handler.onACellLongPress(this);
    }
    
    @Override
    public float getOriginalX() {
        return originalX;
    }

    @Override
    public float getOriginalY() {
        return originalY;
    }

    public char getRightChar() {
        return rightChar;
    }

    public char getFaceChar() {
        return faceChar;
    }

    /**
     * faceSprite is set only here, so each tile needs a face before it is drawn.
     */
    public void setFaceChar(char faceChar) {
        this.faceChar = faceChar;
        updateFaceSprite();
        checkSolution();
    }

    public void select() {
        currentState = State.SELECTED;
        addAction(Actions.color(SELECTED_COLOR, 0.3f));
    }

    public void unSelect() {
        currentState = State.INITIAL;
        addAction(Actions.color(INITIAL_COLOR, 0.3f));
    }

    public boolean isSolved() {
        return currentState == State.SOLVED;
    }

    private void updateFaceSprite() {
        faceSprite = handler.getACellSprite(faceChar);
    }

    private void checkSolution() {
        if(faceChar == rightChar) {
            currentState = State.SOLVED;
            addAction(Actions.color(SOLVED_COLOR, 0.3f));
        }
        else
            addAction(Actions.color(INITIAL_COLOR, 0.3f));
    }
}
