/*
 * Receives the result of showVideoAd, either completion or failure.
 */
package ir.elronex.game.jadval.interfaces;

public interface VideoAdShowCallbackInterface {
    void onAdShowComplete();
    void onAdShowError();
}
