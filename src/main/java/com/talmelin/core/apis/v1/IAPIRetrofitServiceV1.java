/*
 * Declares the v1 HTTP endpoints for Retrofit, which generates the implementation. The Gson
 * converter serializes each @Body object as JSON and parses each response into its V1 response
 * class.
 */
package com.talmelin.core.apis.v1;

import com.talmelin.core.apis.v1.book.APIBookResponseV1;
import com.talmelin.core.apis.v1.forgotpassword.APIForgotPasswordBodyV1;
import com.talmelin.core.apis.v1.forgotpassword.APIForgotPasswordResponseV1;
import com.talmelin.core.apis.v1.login.APILoginBodyV1;
import com.talmelin.core.apis.v1.login.APILoginResponseV1;
import com.talmelin.core.apis.v1.register.APIRegisterBodyV1;
import com.talmelin.core.apis.v1.register.APIRegisterResponseV1;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IAPIRetrofitServiceV1 {
    /**
     * apiId fills the {apiId} path segment and token is appended as "?token=..."; this endpoint
     * asks for HAL JSON, while the others ask for plain JSON.
     */
    @GET("book/{apiId}")
    @Headers({"Accept: application/hal+json"})
    Call<APIBookResponseV1> book(@Path("apiId") String apiId, @Query("token") String token);

    @Headers({"Accept: application/json"})
    @POST("user/login")
    Call<APILoginResponseV1> login(@Body APILoginBodyV1 body);

    @Headers({"Accept: application/json"})
    @POST("user/lost")
    Call<APIForgotPasswordResponseV1> forgotPassword(@Body APIForgotPasswordBodyV1 body);

    @Headers({"Accept: application/json"})
    @POST("user/register")
    Call<APIRegisterResponseV1> register(@Body APIRegisterBodyV1 body);
}
