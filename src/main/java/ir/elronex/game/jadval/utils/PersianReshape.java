package ir.elronex.game.jadval.utils;

/**
 * Persian/Arabic contextual shaping: each letter becomes its isolated, initial, medial or final
 * presentation form from its neighbours, and lam followed by an alef becomes one ligature. The
 * result stays in logical order.
 */
public final class PersianReshape {

    /** Rows of letter, isolated, final, initial, medial; 0 where a letter joins only to the right. */
    private static final char[][] FORMS = {
            {'\u0621', '\uFE80', 0, 0, 0},
            {'\u0622', '\uFE81', '\uFE82', 0, 0},
            {'\u0623', '\uFE83', '\uFE84', 0, 0},
            {'\u0624', '\uFE85', '\uFE86', 0, 0},
            {'\u0625', '\uFE87', '\uFE88', 0, 0},
            {'\u0626', '\uFE89', '\uFE8A', '\uFE8B', '\uFE8C'},
            {'\u0627', '\uFE8D', '\uFE8E', 0, 0},
            {'\u0628', '\uFE8F', '\uFE90', '\uFE91', '\uFE92'},
            {'\u0629', '\uFE93', '\uFE94', 0, 0},
            {'\u062A', '\uFE95', '\uFE96', '\uFE97', '\uFE98'},
            {'\u062B', '\uFE99', '\uFE9A', '\uFE9B', '\uFE9C'},
            {'\u062C', '\uFE9D', '\uFE9E', '\uFE9F', '\uFEA0'},
            {'\u062D', '\uFEA1', '\uFEA2', '\uFEA3', '\uFEA4'},
            {'\u062E', '\uFEA5', '\uFEA6', '\uFEA7', '\uFEA8'},
            {'\u062F', '\uFEA9', '\uFEAA', 0, 0},
            {'\u0630', '\uFEAB', '\uFEAC', 0, 0},
            {'\u0631', '\uFEAD', '\uFEAE', 0, 0},
            {'\u0632', '\uFEAF', '\uFEB0', 0, 0},
            {'\u0633', '\uFEB1', '\uFEB2', '\uFEB3', '\uFEB4'},
            {'\u0634', '\uFEB5', '\uFEB6', '\uFEB7', '\uFEB8'},
            {'\u0635', '\uFEB9', '\uFEBA', '\uFEBB', '\uFEBC'},
            {'\u0636', '\uFEBD', '\uFEBE', '\uFEBF', '\uFEC0'},
            {'\u0637', '\uFEC1', '\uFEC2', '\uFEC3', '\uFEC4'},
            {'\u0638', '\uFEC5', '\uFEC6', '\uFEC7', '\uFEC8'},
            {'\u0639', '\uFEC9', '\uFECA', '\uFECB', '\uFECC'},
            {'\u063A', '\uFECD', '\uFECE', '\uFECF', '\uFED0'},
            {'\u0641', '\uFED1', '\uFED2', '\uFED3', '\uFED4'},
            {'\u0642', '\uFED5', '\uFED6', '\uFED7', '\uFED8'},
            {'\u0643', '\uFED9', '\uFEDA', '\uFEDB', '\uFEDC'},
            {'\u0644', '\uFEDD', '\uFEDE', '\uFEDF', '\uFEE0'},
            {'\u0645', '\uFEE1', '\uFEE2', '\uFEE3', '\uFEE4'},
            {'\u0646', '\uFEE5', '\uFEE6', '\uFEE7', '\uFEE8'},
            {'\u0647', '\uFEE9', '\uFEEA', '\uFEEB', '\uFEEC'},
            {'\u0648', '\uFEED', '\uFEEE', 0, 0},
            {'\u0649', '\uFEEF', '\uFEF0', 0, 0},
            {'\u064A', '\uFEF1', '\uFEF2', '\uFEF3', '\uFEF4'},
            {'\u067E', '\uFB56', '\uFB57', '\uFB58', '\uFB59'},
            {'\u0686', '\uFB7A', '\uFB7B', '\uFB7C', '\uFB7D'},
            {'\u0698', '\uFB8A', '\uFB8B', 0, 0},
            {'\u06A9', '\uFB8E', '\uFB8F', '\uFB90', '\uFB91'},
            {'\u06AF', '\uFB92', '\uFB93', '\uFB94', '\uFB95'},
            {'\u06CC', '\uFBFC', '\uFBFD', '\uFBFE', '\uFBFF'},
    };

    /** Lam with alef madda, hamza above, hamza below and plain alef: isolated and final forms. */
    private static final char[][] LAM_ALEF = {
            {'\u0622', '\uFEF5', '\uFEF6'},
            {'\u0623', '\uFEF7', '\uFEF8'},
            {'\u0625', '\uFEF9', '\uFEFA'},
            {'\u0627', '\uFEFB', '\uFEFC'},
    };

    private PersianReshape() {
    }

    public static String reshape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            char[] forms = row(FORMS, c);
            if (forms == null) {
                sb.append(c);
                continue;
            }
            boolean joinsPrev = forms[2] != 0 && i > 0 && joinsNext(text.charAt(i - 1));
            char[] ligature = c == '\u0644' && i + 1 < length ? row(LAM_ALEF, text.charAt(i + 1)) : null;
            if (ligature != null) {
                sb.append(joinsPrev ? ligature[2] : ligature[1]);
                i++;
                continue;
            }
            boolean joinsNext = forms[3] != 0 && i + 1 < length && joinsPrev(text.charAt(i + 1));
            if (joinsPrev && joinsNext) sb.append(forms[4]);
            else if (joinsPrev) sb.append(forms[2]);
            else if (joinsNext) sb.append(forms[3]);
            else sb.append(forms[1]);
        }
        return sb.toString();
    }

    /** The row of a table that starts with c, or null. */
    private static char[] row(char[][] table, char c) {
        for (char[] row : table) {
            if (row[0] == c) return row;
        }
        return null;
    }

    /** Whether a letter connects to the letter after it (it has an initial form). */
    private static boolean joinsNext(char c) {
        char[] forms = row(FORMS, c);
        return forms != null && forms[3] != 0;
    }

    /** Whether a letter connects to the letter before it (it has a final form). */
    private static boolean joinsPrev(char c) {
        char[] forms = row(FORMS, c);
        return forms != null && forms[2] != 0;
    }
}
