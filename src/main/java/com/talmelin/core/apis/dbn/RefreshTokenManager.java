/*
 * Coordinates JWT refresh for OkHttp interceptor code. The first thread that needs a new token
 * starts a refresh through the "dbn" service in APIManager, and every thread, including later
 * arrivals, waits on a condition until the in-progress flag clears. Each thread then retries its
 * own request with the current user token as a Bearer header if UsersManager reports that token
 * valid; otherwise it returns the original response. The singleton's lock, condition and flag are
 * the shared state.
 */
package com.talmelin.core.apis.dbn;

import android.util.Log;

import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.graphql.RefreshTokenMutation;
import com.talmelin.core.managers.UsersManager;

import java.io.IOException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RefreshTokenManager
{
    /**
     * Created eagerly, so all callers share one lock, condition and flag.
     */
    private static RefreshTokenManager mInstance = new RefreshTokenManager();

    public static RefreshTokenManager getInstance()
    {
        return mInstance;
    }

    private Lock mLockRefreshToken = new ReentrantLock();
    private Condition mRefreshTokencondition = mLockRefreshToken.newCondition();
    private boolean mRefreshTokenInProgress = false;

    /**
     * Returns either the response that triggered the refresh, unchanged, or the response of a
     * retried request.
     */
    public Response refreshToken(Interceptor.Chain chain, Response response) throws IOException
    {
        Log.d("DBN", "Need refreshToken for " + chain.request().url());
        // The flag is checked and set under the lock, so only one of several threads arriving
        // together starts a refresh.
        mLockRefreshToken.lock();
        if(!mRefreshTokenInProgress)
        {
            Log.d("DBN", "refreshToken...");

            // Without a registered dbn service no refresh starts, the flag stays false, and the
            // wait below returns at once.
            APIServiceDbn api = (APIServiceDbn) APIManager.getAPI("dbn");
            if(api != null)
            {
                // Without a stored refresh token the flag is never set, so waiting threads fall
                // straight through to the validity check.
                if(UsersManager.getInstance().getRefreshToken() != null)
                {
                    // The flag is set before the call so that threads arriving meanwhile see a
                    // refresh in progress and only wait.
                    mRefreshTokenInProgress = true;
                    api.refreshToken(UsersManager.getInstance().getRefreshToken(), new APICallback<RefreshTokenMutation.RefreshToken>()
                    {
                        @Override public void onError(APIError error)
                        {
                            Log.d("DBN", "refreshToken Error " + error.getCode() + " " + error.getMessage());

                            // The callbacks take the lock before clearing the flag and signalling.
                            // On another thread they block until the requesting thread releases
                            // the lock after starting the call; on the same thread the reentrant
                            // lock lets them proceed.
                            mLockRefreshToken.lock();
                            mRefreshTokenInProgress = false;
                            mRefreshTokencondition.signalAll();
                            mLockRefreshToken.unlock();
                        }

                        @Override public void onSuccess(APIResponse<?> response)
                        {
                            mLockRefreshToken.lock();

                            // A null result still clears the flag and wakes waiters, but stores no
                            // tokens.
                            RefreshTokenMutation.RefreshToken refreshToken = (RefreshTokenMutation.RefreshToken) response.getResponse();
                            if(refreshToken != null)
                            {
                                UsersManager.getInstance().updateJwtTokens(refreshToken.accessToken, refreshToken.refreshToken);

                                Log.d("DBN", "refreshToken DONE");
                            }
                            else
                            {
                                Log.d("DBN", "refreshToken RefreshToken is null!!");
                            }

                            mRefreshTokenInProgress = false;
                            mRefreshTokencondition.signalAll();
                            mLockRefreshToken.unlock();
                        }
                    });
                }
                else
                {
                    Log.e("DBN", "refreshToken NULL ");

                    // The lock is already held here; ReentrantLock counts this second hold, so the
                    // unlock below releases only it and the outer hold is released further down.
                    mLockRefreshToken.lock();
                    mRefreshTokenInProgress = false;
                    mRefreshTokencondition.signalAll();
                    mLockRefreshToken.unlock();
                }
            }
        }
        else
        {
            Log.d("DBN", "refreshToken already in progress...");
        }
        // Released between starting the refresh and waiting, so the refresh callback can acquire
        // the lock.
        mLockRefreshToken.unlock();

        mLockRefreshToken.lock();
        try
        {
            Log.d("DBN", "refreshToken await...");
            // If the refresh has already finished, the flag is false and no wait happens; the loop
            // also re-checks the flag after every wakeup.
            while (mRefreshTokenInProgress)
            {
                mRefreshTokencondition.await();
            }
        }
        catch (InterruptedException e)
        {
            // An interrupt ends the wait early, and execution continues to the token check.
            e.printStackTrace();
        }
        finally
        {
            mLockRefreshToken.unlock();
        }

        Log.d("DBN", "refreshToken UNLOCKED for " + chain.request().url());

        // If the token is still not valid, the original response is returned unchanged.
        if(UsersManager.getInstance().isUserTokenValid())
        {
            // The first response is closed before proceed so its resources are released, and the
            // caller receives the new response instead.
            response.close();

            // Rebuilds the original request with its Authorization header replaced by the
            // refreshed token.
            Request request = chain.request().newBuilder()
                    .header("Authorization", "Bearer " + UsersManager.getInstance().getUserToken())
                    .build();

            Log.d("DBN", "Call with new JWT Token: " + chain.request().url());

            response =  chain.proceed(request);
        }

        return response;
    }
}
