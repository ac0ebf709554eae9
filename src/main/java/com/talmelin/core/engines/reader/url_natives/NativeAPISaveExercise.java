/*
 * Stores an exercise submitted by the page and sends it on. The exercise is built from params,
 * marked with toSync and saved for the current user through the UserInputs database manager. It is
 * then announced with a save event and an analytics close event, and finally synchronized.
 */
package com.talmelin.core.engines.reader.url_natives;

import android.webkit.WebView;

import com.talmelin.core.database.core.IDatabaseUserInputs;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.SynchronizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.models.book.v2.Content;
import com.talmelin.core.models.userinputs.Exercise;
import com.talmelin.core.ui.reader.GtWebView;

import org.json.JSONObject;

public class NativeAPISaveExercise extends NativeAPIMethod
{
    
    @Override
    public void callMethod ( WebView webView, JSONObject params )
    {
        // Save exercise
        Exercise            exercise            = new Exercise(2, params);
        // The web view must be a GtWebView. Its content is passed to the save event, and its
        // identifier is sent with analytics.
        GtWebView           gtWebView           = (GtWebView)webView;
        Content             content             = gtWebView.getContent();
    
        // The manager is looked up by category name and then cast, so the "UserInputs" category
        // must resolve to an IDatabaseUserInputs.
        IDatabaseUserInputs databaseUserInputs  = (IDatabaseUserInputs) DatabaseManager.getManagerByCategory ("UserInputs");
        exercise.toSync ();
        databaseUserInputs.saveExercise (UsersManager.getInstance ().getUserId(), exercise);
        
        // Publishing event
        EventsManager.getInstance ().publishSaveExerciseEvent (gtWebView, content, exercise);
    
        // Sending analytics event
        EventsManager.getInstance ().publishAnalyticsEventCloseExercise (content.mIdentifier, exercise, params);
        
        // Synchronizing
        SynchronizationManager.getInstance ().synchronize (SynchronizationManager.SyncType.EXERCISES);
    }
    
    @Override
    public String getMethodName ()
    {
        return "gtSaveExercise";
    }
}
