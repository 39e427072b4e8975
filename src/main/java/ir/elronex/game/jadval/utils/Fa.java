/*
 * Supplies Persian letters for the word game: a set of distinct random letters that includes a
 * required one, and the full glyph string plus punctuation. getRandomChars shuffles the shared
 * CHARS array in place, so its order changes from call to call while its contents stay the same 32
 * letters. getGlyphs passes the glyph table through PersianReshape.reshape and then appends the
 * punctuation characters unchanged.
 */
package ir.elronex.game.jadval.utils;

import java.util.Random;

public final class Fa {

    private static final String glyphs = " \u0628\u0626 \u0628\u0623 \u0628\u0624 \u0628\u0626\u0628 \u0626\u0628 \u0621 \u0623 \u0624 \u0626 " +
            " \u0622 \u0628\u0622 \u0627 \u0628\u0627  \u0628\u0627 \u0628 \u0628\u0628 \u0628\u0628\u0628 " +
            " \u0628\u067e \u0628\u067e\u0628 \u067e\u0628 \u067e " +
            " \u0628\u062a \u0628\u062a\u0628 \u062a\u0628 \u062a " +
            " \u0628\u062b \u0628\u062b\u0628 \u062b\u0628 \u062b " +
            " \u0628\u062c \u0628\u062c\u0628 \u062c\u0628 \u062c " +
            " \u0628\u0686 \u0628\u0686\u0628 \u0686\u0628 \u0686 " +
            " \u0628\u062d \u0628\u062d\u0628 \u062d\u0628 \u062d " +
            " \u0628\u062e \u0628\u062e\u0628 \u062e\u0628 \u062e " +
            " \u0628\u062f \u062f " +
            " \u0628\u0630 \u0630 " +
            " \u0628\u0631 \u0631 " +
            " \u0628\u0632 \u0632   \u0628\u0698 \u0698 " +
            " \u0628\u0633 \u0628\u0633\u0628 \u0633\u0628 \u0633 " +
            " \u0628\u0634 \u0628\u0634\u0628 \u0634\u0628 \u0634 " +
            " \u0628\u0635 \u0628\u0635\u0628 \u0635\u0628 \u0635 " +
            " \u0628\u0636 \u0628\u0636\u0628 \u0636\u0628 \u0636 " +
            " \u0628\u0637 \u0628\u0637\u0628 \u0637\u0628 \u0637 " +
            " \u0628\u0638 \u0628\u0638\u0628 \u0638\u0628 \u0638 " +
            " \u0628\u0639 \u0628\u0639\u0628 \u0639\u0628 \u0639 " +
            " \u0628\u063a \u0628\u063a\u0628 \u063a\u0628 \u063a " +
            " \u0628\u0641 \u0628\u0641\u0628 \u0641\u0628 \u0641 " +
            " \u0628\u0642 \u0628\u0642\u0628 \u0642\u0628 \u0642 " +
            " \u0628\u06a9 \u0628\u06a9\u0628 \u06a9\u0628 \u06a9 " +
            " \u0628\u06af \u0628\u06af\u0628 \u06af\u0628 \u06af " +
            " \u0628\u0644 \u0628\u0644\u0628 \u0644\u0628 \u0644 " +
            " \u0628\u0645 \u0628\u0645\u0628 \u0645\u0628 \u0645 " +
            " \u0628\u0646 \u0628\u0646\u0628 \u0646\u0628 \u0646 " +
            " \u0628\u0648 \u0648 " +
            " \u0628\u0647 \u0628\u0647\u0628 \u0647\u0628 \u0647 " +
            " \u0628\u06cc \u0628\u06cc\u0628 \u06cc\u0628 \u06cc " +
            " \u0628\u0644\u0627 \u0644\u0627 ";

    private static final String specialChars = ".\u060c\u061f()\u00ab\u00bb";

    /**
     * Reordered by getRandomChars on every call. The order carries no meaning; only membership
     * matters.
     */
    private static final char[] CHARS = {'\u0627', '\u0628', '\u067e', '\u062a', '\u062b', '\u062c', '\u0686', '\u062d', '\u062e',
            '\u062f', '\u0630', '\u0631', '\u0632', '\u0698', '\u0633', '\u0634', '\u0635', '\u0636',
            '\u0637', '\u0638', '\u0639', '\u063a', '\u0641', '\u0642', '\u06a9', '\u06af', '\u0644',
            '\u0645', '\u0646', '\u0648', '\u0647', '\u06cc'};

    private Fa() {

    }

    /**
     * Does a partial Fisher–Yates draw. The default letter is parked at the end, and each pick is
     * swapped past the shrinking lastIndex, so picks stay distinct from it and from each other
     * while count is 32 or less. count must be at least 1, because result[0] is always written.
     */
    public static final char[] getRandomChars(int count, char defaultChar) {

        int lastIndex = CHARS.length - 1;

        //  Put the default char at the end of array and decrease the lastIndex by 1
        int defIdx = getIndex(CHARS, defaultChar);
        // If defaultChar is not in CHARS, defIdx is -1 and swap does nothing, so the final letter
        // is excluded instead of the default.
        swap(CHARS, defIdx, lastIndex);
        lastIndex--;

        char[] result = new char[count];

        //  Add default letter as first letter of word
        result[0] = defaultChar;
        for (int i = 0; i < result.length - 1; i++) {
            // Example: count=4 and default at index 5. The default swaps to 31 and lastIndex
            // becomes 30. The three picks then come from [0,30], [0,29] and [0,28].
            int index = (int) (Math.random() * (lastIndex + 1));
            result[i + 1] = CHARS[index];
            swap(CHARS, index, lastIndex);
            lastIndex--;
        }

        // Without this shuffle the default letter would always be first.
        shuffleArray(result);
        return result;
    }

    public static String getGlyphs() {
        String data = PersianReshape.reshape(glyphs);
        StringBuilder sb = new StringBuilder(data);
        sb.append(specialChars);
        return sb.toString();
    }

    private static void swap(char[] ar, int i, int j) {
        // Out-of-range indices make this a no-op, which covers the -1 that getIndex returns.
        if (i > -1 && i < ar.length && j > -1 && j < ar.length) {
            char t = ar[i];
            ar[i] = ar[j];
            ar[j] = t;
        }
    }

    private static int getIndex(char[] ar, char value) {
        for (int i = 0; i < ar.length; i++) {
            if (ar[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fisher–Yates shuffle: each position from the end swaps with a random index at or below it.
     */
    private static void shuffleArray(char[] ar) {
        Random rnd = new Random();
        for (int i = ar.length - 1; i > 0; i--) {
            int index = rnd.nextInt(i + 1);
            char a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }
}
