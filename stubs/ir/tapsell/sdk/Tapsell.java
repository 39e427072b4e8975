// A plain stand-in for the Tapsell ad SDK (an ad service that no registry serves): set-up, the reward
// listener and ad requests. Every request gets a rewarded ad at once.
package ir.tapsell.sdk;

import android.content.Context;

public class Tapsell {
	private static TapsellRewardListener rewardListener;

	public static void initialize(Context context, String appKey) {
	}

	public static void setRewardListener(TapsellRewardListener listener) {
		rewardListener = listener;
	}

	static TapsellRewardListener getRewardListener() {
		return rewardListener;
	}

	/** Answers on the calling thread with a rewarded ad. */
	public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options,
			TapsellAdRequestListener listener) {
		listener.onAdAvailable(new TapsellAd());
	}
}
