// A plain stand-in for the Tapsell ad SDK (an ad service that no registry serves): options of an ad
// request (the caching mode).
package ir.tapsell.sdk;

public class TapsellAdRequestOptions {
	private final int cacheType;

	public TapsellAdRequestOptions(int cacheType) {
		this.cacheType = cacheType;
	}
}
