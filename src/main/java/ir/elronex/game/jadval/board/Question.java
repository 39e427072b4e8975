/*
 * Turns a clue string into a centred, multi-line GlyphLayout for a given font and width. The text
 * is reshaped, its brackets and guillemets are mirrored, and it is split into words and greedily
 * wrapped by measured width. Each line is then reversed character by character so the
 * right-to-left text reads in order when drawn, and the lines are joined and laid out centred in
 * black.
 */
package ir.elronex.game.jadval.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import ir.elronex.game.jadval.utils.PersianReshape;

public class Question {

    private GlyphLayout gLayout;

    public Question(String text, BitmapFont font, float maxWidth) {
        gLayout = new GlyphLayout();

        Array<String> lines = new Array<>();

        char[] textArray = PersianReshape.reshape(text).toCharArray();

        for (int i=0; i<textArray.length; i++) {
            // Brackets are swapped before the lines are reversed so they still face their contents
            // afterwards: "a(b)" becomes "a)b(" and, reversed, "(b)a".
            char currentChar = textArray[i];
            if (currentChar == '(') {
                textArray[i] = ')';
            } else if (currentChar == ')') {
                textArray[i] = '(';
            }
            if (currentChar == '«') {
                textArray[i] = '»';
            } else if (currentChar == '»') {
                textArray[i] = '«';
            }
        }

        // Doubled spaces yield empty words; the trim after each append drops the extra space they
        // add.
        String[] words = (new String(textArray)).split(" ");


        String possibleLine = "";

        // Greedy wrap: a line is closed when it is already wider than maxWidth or adding the next
        // word would push it past maxWidth. The last word always closes the final line. Empty
        // text gives one empty line.
        for (int i=0; i<words.length; i++) {
            possibleLine += " " + words[i];
            possibleLine = possibleLine.trim();

            if (i < words.length - 1) {
                String possibleLinePlus = possibleLine + " " + words[i + 1];
                possibleLinePlus = possibleLinePlus.trim();

                // The same layout object serves as a scratch measurer here; its final contents are
                // set only after wrapping.
                gLayout.setText(font, possibleLine);

                float possibleLineWidth = gLayout.width;
                gLayout.setText(font, possibleLinePlus);
                float possibleLinePlusWidth = gLayout.width;
                if (possibleLineWidth > maxWidth || possibleLinePlusWidth > maxWidth) {
                    lines.add(possibleLine);
                    possibleLine = "";
                }
            } else {
                lines.add(possibleLine);
            }

        }

        for (int i=0; i<lines.size; i++) {
            lines.set(i, new StringBuilder(lines.get(i)).reverse().toString().trim());
        }

        gLayout.setText(font, join(lines, "\n"), Color.BLACK, maxWidth, Align.center, true);


    }



    public GlyphLayout getGlyphLayout() {
        return gLayout;
    }


    /**
     * An empty array gives an empty string; the glue goes only between items.
     */
    private String join(Array<String> data, String glue) {
        StringBuilder sb = new StringBuilder();
        for (int i=0, c= data.size; i<c; i++) {
            if (i > 0) sb.append(glue);
            sb.append(data.get(i));
        }
        return sb.toString();
    }
}
