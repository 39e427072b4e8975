package ir.elronex.game.jadval.interfaces;

/**
 * Receives the result of CoreToDeviceInterface.buy: completion with the coins bought, or error.
 */
public interface BuyCallbackInterface {
    void onBuyComplete(int coins);
    void onBuyError();
}
