/*
 * Ties the ad dialog to ShownDialog's stored flags. showAdDialog loads the ad resources, shows the
 * dialog and marks it shown once. Both answers hide it first, which frees those resources. Get now
 * stops further offers and opens the app in the market if one is installed, while get later resets
 * the count.
 */
package ir.elronex.game.jadval.util;

import android.content.pm.PackageManager;

import ir.elronex.game.jadval.entity.game.AdDialog;
import ir.elronex.game.jadval.manager.ResourceManager;
import ir.elronex.game.jadval.scene.BaseScene;

/**
 * Offers the app that the ad dialog's image shows, through the market; kept in the
 * SharedPreferences "Ad".
 */
public class Ad extends ShownDialog implements AdDialog.AdListener {
    /** Package of the advertised app (a placeholder). */
    private static final String APP_PACKAGE = "example.adhost.app";

    private AdDialog dialog;

    public Ad(BaseScene scene) {
        super(scene, "Ad");
    }

    public boolean isAppInstalled() {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which gives
            // false.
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
        setShownOnce();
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
        setNeverShow();
        if (Market.isInstalled()) {
            Market.openApp(APP_PACKAGE);
        }
    }

    @Override
    public void getLaterHandler() {
        hideAdDialog();
        later();
    }
}
