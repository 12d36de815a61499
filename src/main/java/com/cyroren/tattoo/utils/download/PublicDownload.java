/*
 * Builds one shared OkHttp client and Retrofit instance and exposes static download calls against
 * the storage host. The nested holder creates ApiClient on first use, and mServices is built from
 * its Retrofit when PublicDownload is first initialized, so every method here goes through the
 * same client. The fixed-file methods return unexecuted Calls, while the path-based methods return
 * Observables from the RxJava3 adapter.
 */
package com.cyroren.tattoo.utils.download;

import com.cyroren.tattoo.utils.download.services.DLService;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class PublicDownload {

    /**
     * Storage host root, read once; the system property tattoo.storage.host (such as
     * http://127.0.0.1:8090/, stubs/storage-server) points the app at another host.
     */
    public static final String HOST = System.getProperty("tattoo.storage.host", "https://firebasestorage.googleapis.com/");
    public static final String BASE_URL = HOST + "v0/b/YOUR_STORAGE_BUCKET/o/";
    /**
     * Created during class initialization, so the first touch of PublicDownload also constructs
     * ApiClient and its clients.
     */
    private static final DLService mServices = ApiClient.getInstance().getRetrofit2().create(DLService.class);

    public static OkHttpClient getOkHttpClient(){
        return ApiClient.getInstance().okHttpClient;
    }

    public static Retrofit getRetrofit(){
        return ApiClient.getInstance().retrofit;
    }

    public static Call<ResponseBody> downloadTopics() {
        return mServices.downloadTopics();
    }

    public static Call<ResponseBody> downloadCategories() {
        return mServices.downloadCategories();
    }

    public static Call<ResponseBody> downloadList() {
        return mServices.downloadList();
    }

    public static Observable<ResponseBody> downloadDataStream(String path) {
        return mServices.downloadDataStream(path);
    }

    public static Observable<byte[]> downloadData(String path) {
        // Reads the whole body into memory; an IOException thrown by bytes() reaches subscribers
        // as onError.
        return mServices.downloadData(path).map(ResponseBody::bytes);
    }

    private static class ApiClient {

        OkHttpClient okHttpClient;

        private Retrofit retrofit;

        private void initClients() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            // Lets OkHttp retry a request once more when the connection fails before a response
            // arrives.
            builder.retryOnConnectionFailure(true);
            okHttpClient = builder.build();

            // The base URL is HOST, so the service's relative paths resolve under it; Retrofit
            // rejects a base URL whose path lacks a trailing slash, so an overriding property must
            // end with '/'.
            retrofit = new Retrofit.Builder()
                    .baseUrl(HOST)
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }

        static ApiClient getInstance() {
            return InstanceHolder.instance;
        }

        Retrofit getRetrofit2() {
            return retrofit;
        }

        private ApiClient() {
            initClients();
        }

        // Lazily initialized singleton holder.
        private static class InstanceHolder {
            /**
             * The JVM runs this initializer once, on the first getInstance call.
             */
            private static final ApiClient instance = new ApiClient();
        }

    }
}
