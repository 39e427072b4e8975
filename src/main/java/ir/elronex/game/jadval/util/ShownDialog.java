package ir.elronex.game.jadval.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import ir.elronex.game.jadval.scene.BaseScene;

/**
 * What the menu keeps of a dialog it offers (Rating, Ad): how often the menu was shown, whether the
 * dialog was shown once and whether it must never show, in SharedPreferences of the given name.
 */
public abstract class ShownDialog {
    private static final String NUM_SHOWN = "numShown";
    private static final String SHOWN_ONCE = "shownOnce";
    private static final String NEVER_SHOW = "neverShow";

    protected final BaseScene scene;
    private final SharedPreferences prefs;

    protected ShownDialog(BaseScene scene, String prefsName) {
        this.scene = scene;
        Activity activity = scene.getActivity();
        prefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Market.init(activity);
    }

    public void increaseNumShown() {
        prefs.edit().putInt(NUM_SHOWN, getNumShown() + 1).apply();
    }

    public int getNumShown() {
        return prefs.getInt(NUM_SHOWN, 0);
    }

    public boolean isShownOnce() {
        return prefs.getBoolean(SHOWN_ONCE, false);
    }

    public boolean isNeverShow() {
        return prefs.getBoolean(NEVER_SHOW, false);
    }

    protected void setShownOnce() {
        prefs.edit().putBoolean(SHOWN_ONCE, true).apply();
    }

    protected void setNeverShow() {
        prefs.edit().putBoolean(NEVER_SHOW, true).apply();
    }

    /** Offers it again once the menu has been shown enough times more. */
    protected void later() {
        prefs.edit().putBoolean(SHOWN_ONCE, false).putInt(NUM_SHOWN, 0).apply();
    }
}
