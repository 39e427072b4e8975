// A plain stand-in for the Tapsell ad SDK (an ad service that no registry serves): the SDK's device
// information, here only its user agent.
package ir.tapsell.sdk.c;

import android.os.Build;

public class c_2 {
	private static final c_2 instance = new c_2();

	public static c_2 a() {
		return instance;
	}

	/** The user agent that the SDK's requests carry, built from the device. */
	public String E() {
		return "TapsellSDK (Android " + Build.VERSION.RELEASE + "; SDK " + Build.VERSION.SDK_INT + "; "
				+ Build.MANUFACTURER + " " + Build.MODEL + ")";
	}
}
