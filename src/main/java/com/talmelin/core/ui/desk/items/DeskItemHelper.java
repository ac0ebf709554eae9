/*
 * Static search handlers shared by the desk items. A text change stores the text in
 * DeskFilterManager and publishes both shelf and store content update events, while closing the
 * search only clears the stored text. A submitted text that starts with "##" is read as a hidden
 * command. Such commands flip internal or app config flags, drive in-app feedback, log download or
 * feedback data, clear user inputs, switch or reset the live app environment, or open the features
 * bottom sheet. Every handler returns false.
 */
package com.talmelin.core.ui.desk.items;

import android.app.Activity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.DownloadManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.userfeedback.FeedbackDialog;
import com.talmelin.core.managers.userfeedback.InAppUserFeedbackManager;
import com.talmelin.core.managers.userinputs.UserInputsManager;
import com.talmelin.core.ui.desk.DeskFilterManager;
import com.talmelin.core.ui.desk.FeaturesBottomSheet;
import com.talmelin.core.utils.liveapp.LiveAppManager;

public class DeskItemHelper
{
    //
    // When no search (public)
    //

    /** Called when the search is closed. */
    public static boolean shelfCloseSearch()
    {
        // reset search
        DeskFilterManager.getInstance().setSearchText( "" );

        // Closing only clears the filter text; unlike a text change, it publishes no content
        // update event.
        return( false );
    }

    /** Called when the search text has been changed. */
    public static boolean shelfQueryTextChange( String newText )
    {
        // set local search term
        DeskFilterManager.getInstance().setSearchText( newText );

        // refresh UI
        EventsManager.getInstance().publishShelfContentUpdateEvent();
        // The text is stored once, then both the shelf and the store update events are published.
        EventsManager.getInstance().publishStoreContentUpdateEvent();

        return( false );
    }

    /** Called when the search text has been submitted. */
    public static boolean bookQueryTextSubmit( Activity activity, String text )
    {
        // check if it looks like a direct command
        if( text.startsWith( "##" ) ) {
            // Only the two-character marker is removed, so "##enabletts" becomes "enabletts"; text
            // without the marker skips every command and just returns false.
            text = text.substring( 2 );
            // These are prefix checks, and extractAppId receives the whole remaining text with its
            // "liveapprct" or "liveapppreprod" prefix still in place.
            if( text.startsWith( "liveapprct" ) ) {
                LiveAppManager.setEnv( activity, "rct", LiveAppManager.extractAppId( text ) );
            } else if( text.startsWith( "liveapppreprod" ) ) {
                LiveAppManager.setEnv( activity, "preprod", LiveAppManager.extractAppId( text ) );
            } else
            {
                // The remaining commands need an exact match, so trailing characters or an unknown
                // word do nothing, as the switch has no default.
                switch( text )
                {
                    case "disabletts":
                    {
                        ConfigManager.getInstance().getInternalConfig().qaEnableTTS = false;
                        Toast.makeText( activity, "TTS disabled!", Toast.LENGTH_SHORT ).show();
                        break;
                    }

                    case "enabletts":
                    {
                        ConfigManager.getInstance().getInternalConfig().qaEnableTTS = true;
                        Toast.makeText( activity, "TTS enabled!", Toast.LENGTH_SHORT ).show();
                        break;
                    }

                    case "rating":
                    {
                        // The feedback source is set to forceFeedback before the review is
                        // launched with its flag set to true.
                        FeedbackDialog.setSource( FeedbackDialog.FeedbackSourceType.forceFeedback );
                        InAppUserFeedbackManager.launchReview( activity, true );
                        break;
                    }

                    case "ratelog": {
                        InAppUserFeedbackManager.log();
                        break;
                    }

                    case "resetrating": {
                        InAppUserFeedbackManager.resetData();
                        break;
                    }

                    case "rateon": {
                        ConfigManager.getInstance().getInternalConfig().enableRatingTest = true;
                        break;
                    }

                    case "rateoff": {
                        ConfigManager.getInstance().getInternalConfig().enableRatingTest = false;
                        break;
                    }

                    case "cfion": {
                        ConfigManager.getInstance().getConfigApp().features.schwepsy.setValue( true );
                        Toast.makeText( activity, "New Highlight engine ON", Toast.LENGTH_SHORT ).show();
                        break;
                    }

                    case "cfioff": {
                        ConfigManager.getInstance().getConfigApp().features.schwepsy.setValue( false );
                        Toast.makeText( activity, "New Highlight engine OFF", Toast.LENGTH_SHORT ).show();
                        break;
                    }

                    case "features": {
                        // open the features bottom sheet
                        AppCompatActivity activityCompat = (AppCompatActivity) activity;

                        // Fragment already shown then do nothing
                        BottomSheetDialogFragment fragment = (FeaturesBottomSheet) activityCompat.getSupportFragmentManager().findFragmentByTag("FeaturesBottomSheet" );
                        // The activity must be an AppCompatActivity because of the cast above. A
                        // null lookup means no fragment with this tag is in the fragment manager,
                        // so a new sheet is created.
                        if( fragment == null ) {
                            fragment = FeaturesBottomSheet.newInstance();
                        }

                        // Showing only when the sheet is neither added nor visible keeps a
                        // repeated "##features" from stacking a second copy under the same tag.
                        if( !fragment.isVisible() && !fragment.isAdded() ) {
                            fragment.show( activityCompat.getSupportFragmentManager(), "FeaturesBottomSheet" );
                        }

                        break;
                    }

                    case "downloads": { // print downloads info
                        DownloadManager.getInstance().log();
                        break;
                    }

                    case "debugwebview": { // activate debug mode for webviews
                        // Unlike the TTS and rating flags, this one is set on the app config,
                        // through its reader screen features.
                        ConfigManager.getInstance().getConfigApp().screens.reader.features.debugWebView.setValue( true );
                        Toast.makeText( activity, "Debug mode for WebView activated!", Toast.LENGTH_SHORT ).show();
                        break;
                    }

                    case "clearuserinputs" :
                    {
                        UserInputsManager.getInstance().clearUserInputs();
                        Toast.makeText( activity, "User inputs cleared!", Toast.LENGTH_SHORT ).show();
                        break;
                    }

                    case "liveappreset":
                    {
                        // Takes only the activity, unlike setEnv, which also takes an environment
                        // name and app id.
                        LiveAppManager.resetEnv( activity );
                        break;
                    }
                }
            }
        }

        // False is returned for every input, whether or not a command was recognised.
        return( false );
    }
}
