/*
 * Wraps a Retrofit client for a three-step SAML sign-in: fetching the login page, posting
 * credentials with the SAML request, then posting the SAML response to the ACS endpoint. Every
 * call goes to a full URL passed by the caller and runs asynchronously, and its raw text body is
 * handed to the given callback.
 */
package com.talmelin.comptia;

import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.utils.ApplicationUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ComptiaAPIService {

    private static ComptiaAPIService mInstance;

    private Retrofit retrofit;
    private IComtiaAPIService mService;

    public ComptiaAPIService(String pEndpoint) {
        //Interceptor.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Request bodies carry the user's password, so only request lines are logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Both timeouts are 20 seconds. Redirects are not followed, so a 3xx reaches the callback
        // as the response itself, with its Location header readable. The header interceptor reads
        // ConfigManager on every request, so the client name ("android" with JWT on,
        // "android-legacy" with it off), the version code and the two IDs follow the config
        // current at send time.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(chain -> {
                    // Interceptor for headers
                    return chain.proceed(
                            chain.request().newBuilder()
                                    .addHeader("x-gt-client-name", ConfigManager.getInstance().getConfigApp().hasJwtEnabled() ? "android" : "android-legacy")
                                    .addHeader("x-gt-client-version", Integer.toString(ApplicationUtils.getVersionCode()))
                                    .addHeader("x-gt-workspace-id", ConfigManager.getInstance().getConfigApp().getWorkspaceId())
                                    .addHeader("x-gt-distribution-channel-id", ConfigManager.getInstance().getConfigApp().getAppStudioId())
                                    .build());
                })
                .followRedirects(false)
                .build();

        // The scalars converter comes first so that Call<String> bodies are read as plain text;
        // Retrofit requires pEndpoint to end with a slash, though an absolute @Url on each call
        // overrides it.
        retrofit = new Retrofit.Builder()
                .baseUrl(pEndpoint)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        mService = retrofit.create(IComtiaAPIService.class);
    }

    public void loginPage(String pEndpoint, Callback<String> pCallback) {
        mService.loginPage(pEndpoint).enqueue(pCallback);
    }

    public void ssoLogin(String pEndpoint, String pAuthenticityToken, String pLocationFragment, String pSamlRequest,
                         String pRelayState, String pUsername, String pPassword,
                         Callback<String> pCallback) {
        // The arguments are reordered to match the interface's positional parameters; swapping
        // them would send values under the wrong form fields.
        mService.ssoLogin(pEndpoint, pRelayState, pSamlRequest, pAuthenticityToken,
                pLocationFragment, pUsername, pPassword).enqueue(pCallback);
    }

    public void acs(String pEndpoint, String pAuthenticityToken, String pSAMLResponse, String pRelayState, Callback<String> pCallback) {
        mService.acs(pEndpoint, pAuthenticityToken, pSAMLResponse, pRelayState).enqueue(pCallback);
    }
}
