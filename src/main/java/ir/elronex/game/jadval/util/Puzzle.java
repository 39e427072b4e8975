package ir.elronex.game.jadval.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's progress, kept in the SharedPreferences "Puzzle". The level keys start with the
 * puzzle type's title, which also names the levels folder.
 */
public class Puzzle {
    private static final String PREFS = "Puzzle";
    private static final String SCORES = "scores";
    private static final int INIT_SCORES = 200;

    private static SharedPreferences prefs;

    public enum Type {
        DEF_INSIDE("def_inside");

        private final String title;

        Type(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    public static void prepare(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Type getPuzzleType() {
        return Type.DEF_INSIDE;
    }

    private static String key(String name) {
        return getPuzzleType().getTitle() + name;
    }

    public static int getScores() {
        return prefs.getInt(SCORES, INIT_SCORES);
    }

    public static void setScores(int scores) {
        prefs.edit().putInt(SCORES, scores).apply();
    }

    public static int getCurrentLevel() {
        return prefs.getInt(key("currentLevel"), 1);
    }

    /**
     * Also raises the last level reached when the new level is above it.
     */
    public static void setCurrentLevel(int level) {
        SharedPreferences.Editor editor = prefs.edit().putInt(key("currentLevel"), level);
        if (level > getLastLevel()) {
            editor.putInt(key("lastLevel"), level);
        }
        editor.apply();
    }

    public static int getLastLevel() {
        return prefs.getInt(key("lastLevel"), 1);
    }

    /**
     * The saved answers of a level, or null if the level was never saved.
     */
    public static String getUserDataForLevel(int level) {
        return prefs.getString(key("userData") + level, null);
    }

    public static void setUserDataForLevel(int level, String data) {
        prefs.edit().putString(key("userData") + level, data).apply();
    }

    public static float getZoomFactor() {
        return prefs.getFloat(key("zoomFactor"), 1f);
    }

    public static void setZoomFactor(float zoomFactor) {
        prefs.edit().putFloat(key("zoomFactor"), zoomFactor).apply();
    }
}
