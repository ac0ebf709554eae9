/*
 * Keeps one process-wide AppAuth state. init binds the private preferences store. getCurrent loads
 * the saved JSON on first use and caches it. The two update methods apply an authorization or
 * token result to the cached state and write it back through replace. Every read and write of the
 * store holds prefsLock, so a serialization and a read never interleave. Calls made before init
 * still work, on an in-memory state only, because readState and writeState skip the store while
 * prefs is null.
 */
package com.talmelin.core.sso.openid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Shared AppAuth state, kept in memory and saved to the app's shared preferences after every
 * change, so an OpenID session outlives the process.
 */
public class AuthStateManager {

    private static final String STORE_NAME = "AuthState";
    private static final String KEY_STATE = "state";

    /**
     * Created eagerly with the class, so getInstance never returns null; the store is attached
     * later by init.
     */
    private static final AuthStateManager instance = new AuthStateManager();

    private final ReentrantLock prefsLock = new ReentrantLock();
    private SharedPreferences prefs;
    private AuthState currentAuthState;

    public static AuthStateManager getInstance() {
        return instance;
    }

    /**
     * Binds the store; the state is read again from it on the next getCurrent.
     */
    public void init(Context context) {
        prefsLock.lock();
        try {
            // The application context is used rather than the caller's, so the singleton does not
            // keep a screen alive.
            prefs = context.getApplicationContext().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
            currentAuthState = null;
        } finally {
            prefsLock.unlock();
        }
    }

    public AuthState getCurrent() {
        // Later calls return the same object, so changes made on it are seen by every caller until
        // replace or init swaps it.
        if (currentAuthState == null) {
            currentAuthState = readState();
        }
        return currentAuthState;
    }

    public AuthState replace(AuthState state) {
        // Written before the cache is swapped. Passing null removes the saved entry and empties
        // the cache, so the next getCurrent builds a fresh empty state.
        writeState(state);
        currentAuthState = state;
        return state;
    }

    public AuthState updateAfterAuthorization(AuthorizationResponse response, AuthorizationException ex) {
        AuthState current = getCurrent();
        // The cached object is changed in place and then saved, so callers holding an earlier
        // getCurrent result see the update too.
        current.update(response, ex);
        return replace(current);
    }

    public AuthState updateAfterTokenResponse(TokenResponse response, AuthorizationException ex) {
        AuthState current = getCurrent();
        current.update(response, ex);
        return replace(current);
    }

    /**
     * A missing or unreadable saved state gives a new empty one.
     */
    private AuthState readState() {
        prefsLock.lock();
        try {
            // Before init there is no store, which is handled like a missing entry.
            String json = (prefs != null) ? prefs.getString(KEY_STATE, null) : null;
            if (json == null) {
                return new AuthState();
            }
            try {
                return AuthState.jsonDeserialize(json);
            } catch (JSONException ex) {
                Log.w("SSO", "Failed to deserialize stored auth state - discarding");
                return new AuthState();
            }
        } finally {
            prefsLock.unlock();
        }
    }

    private void writeState(AuthState state) {
        prefsLock.lock();
        try {
            if (prefs == null) {
                return;
            }
            SharedPreferences.Editor editor = prefs.edit();
            if (state == null) {
                editor.remove(KEY_STATE);
            } else {
                editor.putString(KEY_STATE, state.jsonSerializeString());
            }
            // apply finishes the disk write in the background; the in-memory cache already holds
            // the new state, so readers in this process do not wait for it.
            editor.apply();
        } finally {
            prefsLock.unlock();
        }
    }
}
