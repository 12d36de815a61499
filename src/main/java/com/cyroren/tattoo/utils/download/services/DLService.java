/*
 * Declares Retrofit endpoints for fixed JSON lists and for arbitrary storage objects, each fetched
 * as raw media.
 */
package com.cyroren.tattoo.utils.download.services;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface DLService {

    @GET("v0/b/YOUR_STORAGE_BUCKET/o/list%2Ftopics.json?alt=media")
    Call<ResponseBody> downloadTopics();

    @GET("v0/b/YOUR_STORAGE_BUCKET/o/list%2Fcategory.json?alt=media")
    Call<ResponseBody> downloadCategories();

    @GET("v0/b/YOUR_STORAGE_BUCKET/o/list%2Ftattoos.json?alt=media")
    Call<ResponseBody> downloadList();


    @Streaming
    @GET("v0/b/YOUR_STORAGE_BUCKET/o/{path}?alt=media")
    Observable<ResponseBody> downloadDataStream(@Path("path") String path);

    @GET("v0/b/YOUR_STORAGE_BUCKET/o/{path}?alt=media")
    Observable<ResponseBody> downloadData(@Path("path") String path);

}
