/*
 * The leading slash makes the POST path resolve from the host root, dropping any base URL path.
 */
package com.talmelin.cengage.api;

import com.talmelin.cengage.api.bookinfos.BookInfosBody;
import com.talmelin.cengage.api.bookinfos.BookInfosResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IAPIRetrofitServiceCengage {
    @POST("/v1/reader/users/cengage-sso")
    Call<BookInfosResponse> getBookInfos(@Body BookInfosBody body);
}
