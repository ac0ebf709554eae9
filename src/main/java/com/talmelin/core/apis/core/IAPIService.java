/*
 * Contract that each backend service registered with APIManager implements, with one method per
 * operation: book, forgot password, login, register, shelf and a generic call by URL. Each method
 * takes a parameter object and a callback and returns an APIResponse. The type parameters let
 * callers name the exact params and response subclasses they expect.
 */
package com.talmelin.core.apis.core;

import com.talmelin.core.apis.core.book.APIBookParams;
import com.talmelin.core.apis.core.book.APIBookResponse;
import com.talmelin.core.apis.core.forgotpassword.APIForgotPasswordParams;
import com.talmelin.core.apis.core.forgotpassword.APIForgotPasswordResponse;
import com.talmelin.core.apis.core.login.APILoginParams;
import com.talmelin.core.apis.core.login.APILoginResponse;
import com.talmelin.core.apis.core.register.APIRegisterParams;
import com.talmelin.core.apis.core.register.APIRegisterResponse;
import com.talmelin.core.apis.core.store.APIStoreParams;
import com.talmelin.core.apis.v2.generic.APIGenericParams;

public interface IAPIService
{
    <R extends APIBookResponse> APIResponse<R> book(APIBookParams params, APICallback<R> callback);
    <P extends APIForgotPasswordParams, R extends APIForgotPasswordResponse> APIResponse<R> forgotPassword(P params, APICallback<R> callback);
    <P extends APILoginParams, R extends APILoginResponse> APIResponse<R> login(P params, APICallback<R> callback);
    <P extends APIRegisterParams, R extends APIRegisterResponse> APIResponse<R> register(P params, APICallback<R> callback);
    <P extends APIStoreParams> APIResponse<?> shelf(P params, APICallback<?> callback);
    /**
     * Returns the raw APIResponse type, so the result carries no compile-time type and callers
     * must cast what getResponse returns.
     */
    APIResponse getGeneric(String url, APIGenericParams generic, APICallback<?> callback);
}
