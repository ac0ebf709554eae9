/*
 * Runs a Retrofit call and wraps its outcome in an APIResponse, either asynchronously through an
 * APICallback or synchronously as a return value. call() chooses the path: with a callback it
 * enqueues the request and returns null, and without one it blocks. Both paths turn an
 * unsuccessful response that has an error body into the caller's APIError subclass. They first try
 * to parse the body with Gson, then try that class's (int, String) constructor, and finally fall
 * back to a plain APIError with the HTTP code and message.
 */
package com.talmelin.core.apis.utils;

import com.google.gson.Gson;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIResponse;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitUtils {
    /**
     * The boolean result is always true; the outcome reaches the caller only through
     * callback.onError or callback.onSuccess.
     */
    public static <T, R extends APIError> boolean asyncGeneric(Call<T> call, final APICallback<T> callback, final Class<R> clazzError) {
        call.enqueue(new Callback<T>() {
            public void onResponse(Call call, Response response) {
                // An unsuccessful response without an error body skips this branch and reaches
                // onSuccess, wrapping response.body(), which Retrofit leaves null for unsuccessful
                // responses.
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    R theError = null;
                    try {
                        theError = new Gson().fromJson(response.errorBody().string(), clazzError);
                    } catch (Exception ge) {
                        try {
                            // getConstructor only finds a public constructor taking exactly (int,
                            // String), so a subclass without one ends in the plain APIError
                            // fallback.
                            theError = clazzError.getConstructor(new Class[]{Integer.TYPE, String.class}).newInstance(new Object[]{response.code(), response.message()});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Fall back to a plain error when the body could not be turned into the error class
                    APIError error = theError == null ? new APIError(response.code(), response.message()) : theError;
                    callback.onError(error);
                    return;
                }
                callback.onSuccess(new APIResponse(response.body()));
            }

            public void onFailure(Call call, Throwable t) {
                // Code 0 marks a failure with no HTTP status, such as a network error or a failed
                // conversion.
                callback.onError(new APIError(0, t.getMessage()));
            }
        });
        return true;
    }

    /**
     * Exactly one of the two results is produced: with a non-null callback the return value is
     * always null, and without one the calling thread blocks until the request completes.
     */
    public static <T, R extends APIError> APIResponse call(Call<T> call, APICallback callback, Class<R> clazzError) {
        if (callback != null) {
            asyncGeneric(call, callback, clazzError);
            return null;
        }
        return syncGeneric(call, clazzError);
    }

    public static <T, R extends APIError> APIResponse<T> syncGeneric(Call<T> call, Class<R> clazzError) {
        APIResponse<T> result = new APIResponse();
        try {
            Response<T> response = call.execute();
            // A successful response and a failed response with no error body both land in
            // setResponse; in the second case the body is null and no error is set.
            if (response == null || response.isSuccessful() || response.errorBody() == null) {
                result.setResponse(response.body());
            } else {
                R theError = null;
                try {
                    // A failure while reading or parsing the body triggers the fallback.
                    theError = new Gson().fromJson(response.errorBody().string(), clazzError);
                } catch (Exception e) {
                    try {
                        theError = clazzError.getConstructor(new Class[]{Integer.TYPE, String.class}).newInstance(new Object[]{response.code(), response.message()});
                    } catch (InstantiationException ge) {
                        ge.printStackTrace();
                    } catch (IllegalAccessException ge2) {
                        ge2.printStackTrace();
                    } catch (InvocationTargetException ge3) {
                        ge3.printStackTrace();
                    } catch (NoSuchMethodException ge4) {
                        ge4.printStackTrace();
                    }
                }
                // Falls back to a plain error when both parsing and reflective construction fail.
                result.setError(theError == null ? new APIError(response.code(), response.message()) : theError);
            }
        } catch (IOException e2) {
            // Only IOException from execute is mapped here, with code 0; runtime exceptions
            // propagate to the caller.
            result.setError(new APIError(0, e2.getMessage()));
        }
        return result;
    }
}
