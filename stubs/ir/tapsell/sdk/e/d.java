// A plain stand-in for the Tapsell ad SDK (an ad service that no registry serves): the authenticator of
// its API client, which answers no authentication challenge.
package ir.tapsell.sdk.e;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class d implements Authenticator {
	@Override
	public Request authenticate(Route route, Response response) {
		return null;
	}
}
