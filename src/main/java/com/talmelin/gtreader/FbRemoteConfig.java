/*
 * Adapts Firebase Remote Config to the app's remote-config engine interface. init must run first,
 * because it stores the shared Firebase instance in the field that setDefaultValues and fetch use
 * without a null check; getString instead returns null until then. fetch downloads values,
 * activates them and reports through the callback once per call with a non-null callback.
 */
package com.talmelin.gtreader;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.talmelin.core.managers.remoteconfig.IRemoteConfigEngine;

public class FbRemoteConfig implements IRemoteConfigEngine {

    private static final String TAG = "FbRemoteConfig";

    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    public void init() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // 12 * 60 is 720 seconds, the throttle for fetches that do not give their own interval;
        // the fetch below passes 300 seconds.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
               .setMinimumFetchIntervalInSeconds( 12 * 60)
               .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
    }

    @Override
    public void setDefaultValues(int resId) {
        mFirebaseRemoteConfig.setDefaultsAsync(resId);
    }

    @Override
    public void fetch(Activity activity, IFetchResult result) {
        // Without a callback nothing is fetched, since there would be no way to report the
        // outcome.
        if (result == null ) return ;

        // Values fetched less than 5 * 60 = 300 seconds ago are reused rather than downloaded
        // again, and then activation runs.
        mFirebaseRemoteConfig.fetch( 5*60 ).addOnCompleteListener(fetchTask -> {
            if (fetchTask.isSuccessful()) {
                mFirebaseRemoteConfig.activate().addOnCompleteListener(activateTask -> {
                    if (!activateTask.isSuccessful()) {
                        result.onFailed();
                        return;
                    }
                    // True when newly fetched values replaced the active ones, false when they
                    // were already active.
                    boolean updated = activateTask.getResult();
                    Log.d(TAG, "Config params updated: " + updated);

                    result.onSucceeded(updated);
                });
            }
            else {
                // onSucceeded is not reached on this path; a failed activation step also
                // calls onFailed.
                result.onFailed();
            }
        });
    }

    @Override
    public String getString(String key) {
        return mFirebaseRemoteConfig != null ? mFirebaseRemoteConfig.getString(key) : null;
    }
}
