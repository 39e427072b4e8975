/*
 * Centred text that reverses the character order of the given text and passes it through
 * Reshape.reshape_reverse before showing it. The text given to the super constructor is only the
 * initial content and is replaced right away.
 */
package ir.elronex.game.jadval.entity.game;

import ir.elronex.game.jadval.util.Reshape;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public class FaText extends Text {

    public FaText(float pX, float pY, IFont pFont, CharSequence pText, VertexBufferObjectManager pTextVertexBufferObject) {
        super(pX, pY, pFont, pText, new TextOptions(HorizontalAlign.CENTER), pTextVertexBufferObject);

        String reverse = new StringBuilder(pText).reverse().toString();
        setText(Reshape.reshape_reverse(reverse));
    }
}
