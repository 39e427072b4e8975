/*
 * Builds Retrofit service proxies for the SDK's HTTP API against a fixed base URL with Gson
 * conversion. The first createService call adds a logging interceptor set to level NONE, an
 * interceptor that sets the User-Agent header on each request, and an authenticator to the shared
 * client builder, then rebuilds the shared Retrofit with that client; later calls reuse it.
 */
package ir.tapsell.sdk.e;

import ir.tapsell.sdk.c.c_2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

	private static Retrofit.Builder builder =
			new Retrofit.Builder()
					.baseUrl("https://api.tapsell.ir/v2/")
					.addConverterFactory(GsonConverterFactory.create());


	private static Retrofit retrofit =
			builder.build();

	private static HttpLoggingInterceptor logging =
			new HttpLoggingInterceptor()
					.setLevel(HttpLoggingInterceptor.Level.NONE);


	private static OkHttpClient.Builder httpClient =
			new OkHttpClient.Builder();

	public static <S> S createService(Class<S> serviceClass) {
		// The logging interceptor's presence marks the client as configured; without this check
		// each call would add another set of interceptors.
		if (!httpClient.interceptors().contains(logging)) {
			httpClient.addInterceptor(logging);
			httpClient.addInterceptor(new Interceptor() {
				@Override
				public Response intercept(Chain chain) throws IOException {
					Request original = chain.request();
					// Rebuilds the request with the User-Agent header replaced, keeping its method
					// and body.
					Request request = original.newBuilder()
                            .header("User-Agent", c_2.a().E())
							.method(original.method(), original.body())
							.build();
					return chain.proceed(request);
				}
			});
			httpClient.authenticator(new d());
			// The Retrofit built at class load uses a default client, so it is rebuilt here for
			// services to use the configured one.
			builder.client(httpClient.build());
			retrofit = builder.build();
		}
		return retrofit.create(serviceClass);
	}
}
