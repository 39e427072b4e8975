// A plain stand-in for the Tapsell ad SDK (an ad service that no registry serves): told when an ad's
// showing ends, and whether it was watched to the end.
package ir.tapsell.sdk;

public interface TapsellRewardListener {
	void onAdShowFinished(TapsellAd ad, boolean completed);
}
