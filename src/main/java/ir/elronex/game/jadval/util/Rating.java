/*
 * Ties the rating dialog to ShownDialog's stored flags. showRateDialog loads its resources, shows
 * it and marks it shown once. Each of the three answers hides it first, which frees those
 * resources. Rate now opens this game's own page in the market without setting never show, later
 * resets the count, and never stops further offers.
 */
package ir.elronex.game.jadval.util;

import ir.elronex.game.jadval.entity.game.RateDialog;
import ir.elronex.game.jadval.manager.ResourceManager;
import ir.elronex.game.jadval.scene.BaseScene;

/**
 * Asks the player to rate the game in the market; kept in the SharedPreferences "Rating".
 */
public class Rating extends ShownDialog implements RateDialog.RateListener {
    private RateDialog dialog;

    public Rating(BaseScene scene) {
        super(scene, "Rating");
    }

    public boolean isShowing() {
        return dialog != null && dialog.isVisible();
    }

    public void showRateDialog() {
        ResourceManager.getInstance().loadRateResources();
        dialog = new RateDialog(scene, this);
        dialog.show();
        setShownOnce();
    }

    public void hideRateDialog() {
        // The null check turns a second hide into a no-op, so the resources are unloaded only
        // once.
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

    @Override
    public void rateLaterHandler() {
        hideRateDialog();
        later();
    }

    @Override
    public void rateNeverHandler() {
        hideRateDialog();
        setNeverShow();
    }
}
