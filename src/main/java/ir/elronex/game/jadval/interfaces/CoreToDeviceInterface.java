/*
 * Platform hooks the core game calls for video ads, installed-app checks, opening external targets
 * and purchases, with results reported through callback interfaces.
 */
package ir.elronex.game.jadval.interfaces;

public interface CoreToDeviceInterface {
    void loadVideoAd(VideoAdLoadCallbackInterface videoAdLoadCallbackInterface);
    void showVideoAd(VideoAdShowCallbackInterface videoAdShowCallbackInterface);
    boolean isMarketInstalled();
    boolean isTelegramInstalled();
    boolean isPackageInstalled(String packageName);
    void openTarget(String name, String target);
    void buy(int packType, BuyCallbackInterface buyCallbackInterface);
}
