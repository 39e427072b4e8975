package ir.elronex.game.jadval.interfaces;

/**
 * Receives the result of CoreToDeviceInterface.buy: completion with a pack type, or error.
 */
public interface BuyCallbackInterface {
    void onBuyComplete(int packType);
    void onBuyError();
}
