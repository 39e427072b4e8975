/*
 * Checks that ApiClient.createService, called three times, builds services on the API base URL. It
 * also checks that the shared client ends with exactly two interceptors and a d authenticator, so
 * repeat calls add nothing. read fetches ApiClient's private static fields by reflection.
 */
package ir.tapsell.sdk.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import org.junit.Test;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/** ApiClient's services: on the base URL, through one client with its interceptors and authenticator once. */
public class ApiClientTest {
    interface Ads {
        @GET("ads")
        Call<Object> ads();
    }

    @Test
    public void createServiceAddsItsPartsOnce() throws Exception {
        Ads ads = ApiClient.createService(Ads.class);
        ApiClient.createService(Ads.class);
        ApiClient.createService(Ads.class);
        // request() builds the call's request without sending it.
        assertEquals("https://api.tapsell.ir/v2/ads", ads.ads().request().url().toString());
        OkHttpClient client = (OkHttpClient) ((Retrofit) read("retrofit")).callFactory();
        assertEquals(2, client.interceptors().size());
        assertTrue(client.authenticator() instanceof d);
        assertEquals(2, ((OkHttpClient.Builder) read("httpClient")).interceptors().size());
    }

    private static Object read(String name) throws ReflectiveOperationException {
        Field field = ApiClient.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
