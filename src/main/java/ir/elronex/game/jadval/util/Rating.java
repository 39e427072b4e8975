package ir.elronex.game.jadval.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import ir.elronex.game.jadval.entity.game.RateDialog;
import ir.elronex.game.jadval.manager.ResourceManager;
import ir.elronex.game.jadval.scene.BaseScene;

/**
 * Asks the player to rate the game in the market. The counters and flags are kept in the
 * SharedPreferences "Rating".
 */
public class Rating implements RateDialog.RateListener {
    private static final String PREFS = "Rating";
    private static final String NUM_SHOWN = "numShown";
    private static final String SHOWN_ONCE = "shownOnce";
    private static final String NEVER_SHOW = "neverShow";

    private final BaseScene scene;
    private final SharedPreferences prefs;
    private RateDialog dialog;

    public Rating(BaseScene scene) {
        this.scene = scene;
        Activity activity = scene.getActivity();
        prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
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

    public boolean isShowing() {
        return dialog != null && dialog.isVisible();
    }

    public void showRateDialog() {
        ResourceManager.getInstance().loadRateResources();
        dialog = new RateDialog(scene, this);
        dialog.show();
        prefs.edit().putBoolean(SHOWN_ONCE, true).apply();
    }

    public void hideRateDialog() {
        if (dialog != null) {
            dialog.hide();
            dialog = null;
            ResourceManager.getInstance().unloadRateResources();
        }
    }

    @Override
    public void rateNowHandler() {
        hideRateDialog();
        if (Market.isInstalled()) {
            Market.openApp(scene.getActivity().getPackageName());
        }
    }

    /**
     * Asks again once the menu has been shown enough times more.
     */
    @Override
    public void rateLaterHandler() {
        hideRateDialog();
        prefs.edit().putBoolean(SHOWN_ONCE, false).putInt(NUM_SHOWN, 0).apply();
    }

    @Override
    public void rateNeverHandler() {
        hideRateDialog();
        prefs.edit().putBoolean(NEVER_SHOW, true).apply();
    }
}
