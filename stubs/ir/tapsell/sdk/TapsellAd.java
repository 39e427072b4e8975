// A plain stand-in for the Tapsell ad SDK (an ad service that no registry serves): a rewarded ad, valid
// until shown; showing it tells the reward listener that it was watched to the end.
package ir.tapsell.sdk;

import android.app.Activity;

public class TapsellAd {
	private boolean shown = false;

	TapsellAd() {
	}

	public boolean isValid() {
		return !shown;
	}

	public boolean isRewardedAd() {
		return true;
	}

	public void show(Activity activity, TapsellShowOptions options) {
		shown = true;
		if (Tapsell.getRewardListener() != null) {
			Tapsell.getRewardListener().onAdShowFinished(this, true);
		}
	}
}
