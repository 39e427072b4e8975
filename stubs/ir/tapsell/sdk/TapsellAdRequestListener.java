// A plain stand-in for the Tapsell ad SDK (an ad service that no registry serves): the answer to an ad
// request.
package ir.tapsell.sdk;

public interface TapsellAdRequestListener {
	void onAdAvailable(TapsellAd ad);

	void onNoAdAvailable();

	void onNoNetwork();

	void onError(String error);

	void onExpiring(TapsellAd ad);
}
