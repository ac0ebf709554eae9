/*
 * Implements the v1 API service on top of a single Retrofit client built in the constructor. The
 * client logs each request with the token query value masked, and it publishes a token-expired
 * event on every 405 response. Each endpoint method casts the generic params to its v1 subclass,
 * builds the request, and passes it to RetrofitUtils.call with APIRetrofitErrorV1 as the error
 * class. As a result, a method returns null when given a callback and a filled APIResponse when
 * not.
 */
package com.talmelin.core.apis.v1;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.core.IAPIService;
import com.talmelin.core.apis.core.book.APIBookParams;
import com.talmelin.core.apis.core.book.APIBookResponse;
import com.talmelin.core.apis.core.forgotpassword.APIForgotPasswordParams;
import com.talmelin.core.apis.core.forgotpassword.APIForgotPasswordResponse;
import com.talmelin.core.apis.core.login.APILoginParams;
import com.talmelin.core.apis.core.login.APILoginResponse;
import com.talmelin.core.apis.core.register.APIRegisterParams;
import com.talmelin.core.apis.core.register.APIRegisterResponse;
import com.talmelin.core.apis.core.store.APIStoreParams;
import com.talmelin.core.apis.utils.RetrofitUtils;
import com.talmelin.core.apis.v1.book.APIBookParamsV1;
import com.talmelin.core.apis.v1.book.APIBookResponseV1;
import com.talmelin.core.apis.v1.forgotpassword.APIForgotPasswordBodyV1;
import com.talmelin.core.apis.v1.forgotpassword.APIForgotPasswordParamsV1;
import com.talmelin.core.apis.v1.forgotpassword.APIForgotPasswordResponseV1;
import com.talmelin.core.apis.v1.login.APILoginBodyV1;
import com.talmelin.core.apis.v1.login.APILoginParamsV1;
import com.talmelin.core.apis.v1.login.APILoginResponseV1;
import com.talmelin.core.apis.v1.register.APIRegisterBodyV1;
import com.talmelin.core.apis.v1.register.APIRegisterParamsV1;
import com.talmelin.core.apis.v1.register.APIRegisterResponseV1;
import com.talmelin.core.apis.v2.generic.APIGenericParams;
import com.talmelin.core.managers.EventsManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIServiceV1 implements IAPIService {
    private IAPIRetrofitServiceV1 mService;

    /**
     * Callback for book requests that keeps the requested book id, so the handler can tell which
     * book a response or error belongs to.
     */
    public static abstract class APIBookCallback extends APICallback<APIBookResponseV1> {
        protected final String mBookId;

        public APIBookCallback(String bookId) {
            this.mBookId = bookId;
        }
    }

    /**
     * tokenExpiredInterceptor is declared below but is a field initializer, so it already holds
     * its lambda when this constructor body runs.
     */
    public APIServiceV1(String baseUrl) {
        Gson gson = new GsonBuilder().create();
        // Masks the value after "?token=" or "&token=" up to the next '&' or whitespace, so
        // "book/42?token=abc&x=1" is logged as "book/42?token=***&x=1"; this matters because
        // book() sends the token as a query parameter.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> HttpLoggingInterceptor.Logger.DEFAULT.log(message.replaceAll("([?&]token=)[^&\\s]*", "$1***")));
        // BASIC logs only request lines and response status lines, not headers or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Both are application interceptors and run in the order added, logging first and the
        // token check second.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor(this.tokenExpiredInterceptor).build();
        this.mService = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create(gson)).client(client).build().create(IAPIRetrofitServiceV1.class);
    }

    private final Interceptor tokenExpiredInterceptor = chain -> {
        // The response is passed back unchanged; the event is only a side effect, and the caller
        // still gets the 405 as an ordinary error.
        Response originalResponse = chain.proceed(chain.request());
        if (originalResponse.code() == 405) {
            // Publish token expired event
            EventsManager.getInstance().publishTokeExpiredEvent();
        }
        return originalResponse;
    };

    public <T extends APIBookResponse> APIResponse<T> book(APIBookParams params, APICallback<T> callback) {
        // Throws ClassCastException if params is not the v1 subclass; the same holds for the other
        // endpoint methods.
        APIBookParamsV1 theParams = (APIBookParamsV1) params;
        Call<APIBookResponseV1> call = getService().book(theParams.mApiId, theParams.mToken);
        return RetrofitUtils.call(call, callback, APIRetrofitErrorV1.class);
    }

    public <T extends APIStoreParams> APIResponse<?> shelf(T params, APICallback<?> callback) {
        return null;
    }

    public APIResponse getGeneric(String path, APIGenericParams params, APICallback<?> callback) {
        return null;
    }

    public <T extends APILoginParams, R extends APILoginResponse> APIResponse<R> login(T params, APICallback<R> callback) {
        APILoginParamsV1 theParams = (APILoginParamsV1) params;
        // The body's constructor argument order must match APILoginBodyV1's constructor, since
        // every argument here is read from a getter.
        Call<APILoginResponseV1> call = getService().login(new APILoginBodyV1(theParams.getEditor(), theParams.getUsername(), theParams.getPassword(), theParams.getDevice(), theParams.getUuid()));
        return RetrofitUtils.call(call, callback, APIRetrofitErrorV1.class);
    }

    public <P extends APIForgotPasswordParams, R extends APIForgotPasswordResponse> APIResponse<R> forgotPassword(P params, APICallback<R> callback) {
        APIForgotPasswordParamsV1 theParams = (APIForgotPasswordParamsV1) params;
        Call<APIForgotPasswordResponseV1> call = getService().forgotPassword(new APIForgotPasswordBodyV1(theParams.getEditor(), theParams.getEmail()));
        return RetrofitUtils.call(call, callback, APIRetrofitErrorV1.class);
    }

    public <P extends APIRegisterParams, R extends APIRegisterResponse> APIResponse<R> register(P params, APICallback<R> callback) {
        APIRegisterParamsV1 theParams = (APIRegisterParamsV1) params;
        // The register body takes uuid before device, which is the reverse of the order used for
        // login.
        Call<APIRegisterResponseV1> call = getService().register(new APIRegisterBodyV1(theParams.getEditor(), theParams.getUsername(), theParams.getEmail(), theParams.getPassword(), theParams.getFirstname(), theParams.getLastname(), theParams.getUuid(), theParams.getDevice()));
        return RetrofitUtils.call(call, callback, APIRetrofitErrorV1.class);
    }

    private IAPIRetrofitServiceV1 getService() {
        return this.mService;
    }
}
