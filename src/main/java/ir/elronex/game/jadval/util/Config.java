package ir.elronex.game.jadval.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in the SharedPreferences "Config": sound on or off, and where the levels scene
 * was scrolled to.
 */
public class Config {
    private static final String PREFS = "Config";
    private static final String SOUND_ON = "soundOn";
    private static final String LEVELS_CENTER_X = "levelsSceneCenterX";
    private static final String LEVELS_CENTER_Y = "levelsSceneCenterY";

    private static SharedPreferences prefs;

    public static void prepare(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isSoundOn() {
        return prefs.getBoolean(SOUND_ON, true);
    }

    public static void setSoundOn(boolean soundOn) {
        prefs.edit().putBoolean(SOUND_ON, soundOn).apply();
    }

    public static void setLevelsSceneCenterX(float x) {
        prefs.edit().putFloat(LEVELS_CENTER_X, x).apply();
    }

    /**
     * 0 until the levels scene has saved its centre.
     */
    public static float getLevelsSceneCenterY() {
        return prefs.getFloat(LEVELS_CENTER_Y, 0);
    }

    public static void setLevelsSceneCenterY(float y) {
        prefs.edit().putFloat(LEVELS_CENTER_Y, y).apply();
    }
}
