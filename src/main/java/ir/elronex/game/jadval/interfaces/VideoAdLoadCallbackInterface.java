/*
 * Receives the result of loadVideoAd, either success or failure.
 */
package ir.elronex.game.jadval.interfaces;

public interface VideoAdLoadCallbackInterface {
    void onAdLoadComplete();
    void onAdLoadError();
}
