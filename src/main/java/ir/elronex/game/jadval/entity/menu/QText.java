/*
 * Text that word-wraps a question to fit the width of one Cell (120 units), with every line
 * centred. The constructor reverses and reshapes the input. It then pulls words off the end with
 * getLastWord() and measures each trial line through setText().
 */
package ir.elronex.game.jadval.entity.menu;

import ir.elronex.game.jadval.util.Reshape;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public class QText extends Text {

	private String remaining;
	private int lastSpace;
	boolean run = true;
	
	public QText(float pX, float pY, IFont pFont, CharSequence pText, VertexBufferObjectManager pTextVertexBufferObject) {
		super(pX, pY, pFont, pText, new TextOptions(HorizontalAlign.CENTER), pTextVertexBufferObject);

		// Split the string based on logical arabic word growing system
		String tmpText = new StringBuilder(pText).reverse().toString();
		remaining = Reshape.reshape_reverse(tmpText);
		String wholeSentence = "";
		String sentence = "";
		setText(sentence);

		while (run) {
			// Attach word to the sentence to see the difference with the 
			// previous sentence
			String word = getLastWord();
			setText(word + " " + sentence);			
			
			// If adding the word makes the line wider than 120, the line without that word is
			// finished and the word starts the next line. A first word that is too wide on its own
			// leaves an empty line, which trim() removes.
			if (getWidth() > Cell.WIDTH) {				
				wholeSentence += sentence + "\n";
				sentence = word;
			} else {
				sentence =  word + " " + sentence;
			}
		}
		wholeSentence += sentence;
		setText(wholeSentence.trim());
	}

	private String getLastWord() {
		// For "a b c" this returns "c" and leaves "a b". Once no space remains, it returns the
		// rest and stops the loop, so prepending the words rebuilds their order.
		lastSpace = remaining.lastIndexOf(" ");
		String retStr;
		if (lastSpace > 0) {
			retStr = remaining.substring(lastSpace, remaining.length()).trim();
			remaining = remaining.substring(0, lastSpace).trim();
		} else {
			retStr = remaining;
			run = false;
		}
		return retStr;
	}
}
