/*
 * Builds a Retrofit RestAdapter for one fixed HTTPS endpoint, using a URL-connection client, a
 * JSON converter, no logging, and an error handler that passes failures through unchanged.
 */
package cc.zenrirex.app.manager;

import android.content.Context;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.UrlConnectionClient;

public class RestClient {
    /**
     * Each call builds a new adapter with the same settings.
     */
    public static RestAdapter getAdapter(Context context) {
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint("https://203.0.113.1:9999/api2")
                .setClient(new UrlConnectionClient())
                .setConverter(new JsonConvert())
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setErrorHandler(new CloudErrorHandler());
        return builder.build();
    }

    public static class CloudErrorHandler implements ErrorHandler {
        @Override
        public Throwable handleError(RetrofitError cause) {
            // Returning the cause unchanged keeps the original RetrofitError, so callers still see
            // its kind, URL and response.
            return cause;
        }
    }
}
