/*
 * Deletes the current user's saved exercise named by the page, then starts an exercises sync.
 */
package com.talmelin.core.engines.reader.url_natives;

import android.webkit.WebView;

import com.talmelin.core.managers.SynchronizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.userinputs.ExerciseManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAPIResetExercise extends NativeAPIMethod
{
    
    @Override
    public void callMethod ( WebView webView, JSONObject params )
    {
        try
        {
            // The exercise id is read from "param", the key WebAppInterface creates when the page
            // sends params as a plain string. If that key is missing, neither the delete nor the
            // sync runs.
            ExerciseManager.getInstance ().deleteExercise (UsersManager.getInstance ().getUserId (), params.getString ("param"));
            SynchronizationManager.getInstance ().synchronize (SynchronizationManager.SyncType.EXERCISES);
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public String getMethodName ()
    {
        return "gtResetExercise";
    }
}
