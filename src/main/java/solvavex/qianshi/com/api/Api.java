/*
 * Builds the Retrofit service once and hands the same instance to every caller.
 */
package solvavex.qianshi.com.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one ApiService of the app. Its root is the setting (system property) shop.baseurl, or
 * ApiConstants.BASEURL when that is not set.
 */
public class Api {
    private static ApiService service;

    /**
     * Because of synchronized, concurrent first calls build only one service; later calls return
     * the cached one.
     */
    public static synchronized ApiService getDefault() {
        if (service == null) {
            // Requests fail if a connection takes longer than 15 seconds or a read waits longer
            // than 20.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(System.getProperty("shop.baseurl", ApiConstants.BASEURL))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
