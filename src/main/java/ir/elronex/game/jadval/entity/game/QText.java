/*
 * Centred text that wraps a question into lines no wider than Cell.WIDTH. After the same reversing
 * and reshaping as FaText, the constructor takes words one at a time from the end with
 * getLastWord. It tries each word in front of the current line and measures the result with
 * setText and getWidth; a word that overflows closes the line and starts the next one.
 */
package ir.elronex.game.jadval.entity.game;

import ir.elronex.game.jadval.util.Reshape;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public class QText extends Text {
    private String remaining;
    private int lastSpace;
    /**
     * Cleared when getLastWord hands out the final word; the loop still places that word before it
     * stops.
     */
    boolean run = true;

    public QText(float pX, float pY, IFont pFont, CharSequence pText, VertexBufferObjectManager pTextVertexBufferObject) {
        super(pX, pY, pFont, pText, new TextOptions(HorizontalAlign.CENTER), pTextVertexBufferObject);

        String reverse = new StringBuilder(pText).reverse().toString();
        remaining = Reshape.reshape_reverse(reverse);
        String layout = "";
        String buff = "";
        setText(buff);

        while (run) {
            String word = getLastWord();

            // trying the word in front of buff
            setText(word + " " + buff);
            // If a single word is wider than 120 on the first pass, layout starts with a lone
            // newline, which the final trim removes. Words are never split.
            if (getWidth() > Cell.WIDTH) {
                // line is full, the word starts the next one
                layout += buff + "\n";
                buff = word;
            } else {
                // word fits into the current line
                buff = word + " " + buff;
            }
        }

        layout += buff;
        layout = layout.trim();
        setText(layout);
    }

    private String getLastWord() {
        String s;
        lastSpace = remaining.lastIndexOf(" ");

        // A space at index 0 counts as no space: the whole remainder, leading space included,
        // becomes the last word.
        if (lastSpace > 0) {
            s = remaining.substring(lastSpace, remaining.length()).trim();
            remaining = remaining.substring(0, lastSpace).trim();
        } else {
            s = remaining;
            run = false;
        }

        return s;
    }

}
