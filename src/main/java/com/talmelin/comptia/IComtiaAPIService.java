/*
 * Declares the three HTTP calls of the SAML sign-in, each taking its full URL at call time. The
 * two POSTs send form-encoded bodies whose field names, such as RelayState and SAMLRequest, are
 * the exact names put on the wire, and every response is read as a String.
 */
package com.talmelin.comptia;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface IComtiaAPIService {

    @GET
    Call<String> loginPage(@Url String url);

    @POST
    @FormUrlEncoded
    Call<String> ssoLogin(@Url String endpoint,
                          @Field("RelayState") String pRelayState,
                          @Field("SAMLRequest") String pSAMLRequest,
                          @Field("authenticity_token") String pAuthenticityToken,
                          @Field("location_fragment") String pLocationFragment,
                          @Field("email") String pUsername,
                          @Field("password") String pPassword);

    @POST
    @FormUrlEncoded
    Call<String> acs(@Url String pEndpoint,
                     @Field("authenticity_token") String pAuthenticityToken,
                     @Field("SAMLResponse") String pSAMLResponse,
                     @Field("RelayState") String pRelayState
    );
}
