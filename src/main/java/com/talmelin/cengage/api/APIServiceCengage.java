/*
 * Builds a Retrofit client for the book-info endpoint behind a lazily created singleton. Its base
 * URL is copied from CengageManager on the first getInstance call, so later base URL changes do
 * not reach it. getBookInfos wraps the book id in a request body and passes the call and callback
 * to RetrofitUtils.call along with APIRetrofitErrorV2.class.
 */
package com.talmelin.cengage.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talmelin.cengage.CengageManager;
import com.talmelin.cengage.api.bookinfos.BookInfosBody;
import com.talmelin.cengage.api.bookinfos.BookInfosResponse;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.utils.RetrofitUtils;
import com.talmelin.core.apis.v2.APIRetrofitErrorV2;
import com.talmelin.core.models.store.MetasStore;
import com.talmelin.core.models.store.MetasStoreDeserializer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class APIServiceCengage {
    // Retrofit instance
    private IAPIRetrofitServiceCengage mService;

    public static String mBaseUrl;
    private static APIServiceCengage mInstance;

    public static APIServiceCengage getInstance() {
        if (mInstance == null)
            mInstance =  new APIServiceCengage(CengageManager.getInstance().getBaseUrl());
        return mInstance;
    }

    /**
     * Initialisation du service
     *
     * @param baseUrl URL du endpoint
     */
    public void init(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public APIServiceCengage(String baseUrl) {
        // Any MetasStore value in a response is parsed by MetasStoreDeserializer instead of Gson's
        // default mapping.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(MetasStore.class, new MetasStoreDeserializer())
                .create();

        // Logging interceptor (request line and status only, bodies carry SSO credentials)
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();

        // A base URL with a path must end in "/" or Retrofit throws; scalars come before Gson, so
        // String and primitive bodies are read as plain text and other types go to Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();

        mService = retrofit.create(IAPIRetrofitServiceCengage.class);
    }

    public APIResponse getBookInfos(String bookId, final APICallback<BookInfosResponse> callback) {
        BookInfosBody body = new BookInfosBody(bookId);
        Call<BookInfosResponse> call = mService.getBookInfos(body);
        // If Retrofit yields no Call, this returns null and the callback is never invoked.
        return call != null ? RetrofitUtils.call(call, callback, APIRetrofitErrorV2.class) : null;
    }

}
