package ir.elronex.game.jadval.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import ir.elronex.game.jadval.entity.game.AdDialog;
import ir.elronex.game.jadval.manager.ResourceManager;
import ir.elronex.game.jadval.scene.BaseScene;

/**
 * Offers the app that the ad dialog's image shows, through the market. The counters and flags
 * are kept in the SharedPreferences "Ad".
 */
public class Ad implements AdDialog.AdListener {
    /** Package of the advertised app; the tree doesn't name it, so this is a placeholder. */
    private static final String APP_PACKAGE = "example.adhost.app";
    private static final String PREFS = "Ad";
    private static final String NUM_SHOWN = "numShown";
    private static final String SHOWN_ONCE = "shownOnce";
    private static final String NEVER_SHOW = "neverShow";

    private final BaseScene scene;
    private final SharedPreferences prefs;
    private AdDialog dialog;

    public Ad(BaseScene scene) {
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

    public boolean isAppInstalled() {
        try {
            scene.getActivity().getPackageManager().getPackageInfo(APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isVisible();
    }

    public void showAdDialog() {
        ResourceManager.getInstance().loadAdResources();
        dialog = new AdDialog(scene, this);
        dialog.show();
        prefs.edit().putBoolean(SHOWN_ONCE, true).apply();
    }

    public void hideAdDialog() {
        if (dialog != null) {
            dialog.hide();
            dialog = null;
            ResourceManager.getInstance().unloadAdResources();
        }
    }

    @Override
    public void getNowHandler() {
        hideAdDialog();
        prefs.edit().putBoolean(NEVER_SHOW, true).apply();
        if (Market.isInstalled()) {
            Market.openApp(APP_PACKAGE);
        }
    }

    /**
     * Offers it again once the menu has been shown enough times more.
     */
    @Override
    public void getLaterHandler() {
        hideAdDialog();
        prefs.edit().putBoolean(SHOWN_ONCE, false).putInt(NUM_SHOWN, 0).apply();
    }
}
