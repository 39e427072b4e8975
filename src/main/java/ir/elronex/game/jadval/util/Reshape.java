package ir.elronex.game.jadval.util;

import ir.elronex.game.jadval.utils.PersianReshape;

public class Reshape {

    /**
     * Shapes text given in reversed (visual) order and returns it in that same order.
     */
    public static String reshape_reverse(String text) {
        String logical = new StringBuilder(text).reverse().toString();
        return new StringBuilder(PersianReshape.reshape(logical)).reverse().toString();
    }
}
