/*
 * Decides which single action button an assignment row shows and carries that action out. The
 * choice depends on the install or download state of the assignment's book and on the assignment's
 * mode and progress. getActionType is the one decision point: getActionButtonText maps its result
 * to a localized label, and onAction switches on it to start or cancel a download or to open the
 * assignment. Opening goes through openAssignement, which shows a progress dialog and asks
 * ReaderEngine to open the assignment, in evaluation mode only after the evaluation manager
 * accepts it. It then launches the reader or shows an empty-module dialog. showProgress and
 * hideProgress share the progressDialog field.
 */
package com.talmelin.core.ui.assignment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.talmelin.core.analytics.AnalyticsEngineManager;
import com.talmelin.core.analytics.events.AnalyticsEventBook;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.AssignmentEvaluationManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.DownloadManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.models.book.v2.Assignment;
import com.talmelin.core.models.book.v2.AssignmentStatus;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.services.ConnectivityService;
import com.talmelin.core.ui.AskDialog;
import com.talmelin.core.ui.reader.ReaderActivity;
import com.talmelin.core.utils.StringUtils;

import java.util.HashMap;

public class AssignmentHelper {
    /**
     * Set by showProgress and cleared by hideProgress; it holds one dialog at a time.
     */
    private ProgressDialog progressDialog;


    /**
     * Result of getStatus: Delay while a positive delay remains and progress is below 100,
     * ReportAvailable otherwise; None is only the starting value inside getStatus.
     */
    public enum Status {
        None,
        Delay,
        ReportAvailable;
    }

    /**
     * Button actions chosen by getActionType; each has a localized label in mMapActionStrings.
     */
    public enum ActionType {
        Download,
        CancelDownlad,
        CancelInstallation,
        Start,
        Continue,
        Open;
    }

    private final Assignment assignment;
    private final Book book;

    /**
     * Filled once in the constructor with an entry for every ActionType, so any value from
     * getActionType has a label to look up.
     */
    public final HashMap<ActionType, String> mMapActionStrings = new HashMap<>();

    public AssignmentHelper(Assignment assignment){
        this.assignment = assignment;
        // The book is looked up once, by the assignment's module id, because every later method
        // reads the book's state.
        book = ContentManager.getInstance().getBook(assignment.getModuleId());

        mMapActionStrings.clear();
        mMapActionStrings.put(ActionType.Download, StringUtils.getString("GT_CONTENT_DOWNLOAD_BUTTON"));
        mMapActionStrings.put(ActionType.CancelDownlad,StringUtils.getString("GT_CONTENT_CANCEL_DOWNLOAD_BUTTON"));
        mMapActionStrings.put(ActionType.CancelInstallation,StringUtils.getString("GT_CONTENT_CANCEL_INSTALLATION"));
        mMapActionStrings.put(ActionType.Start,StringUtils.getString("GT_CONTENT_START_BUTTON"));
        mMapActionStrings.put(ActionType.Continue,StringUtils.getString("GT_CONTENT_CONTINUE_BUTTON"));
        mMapActionStrings.put(ActionType.Open,StringUtils.getString("GT_CONTENT_OPEN_BUTTON"));
    }

    public boolean canRestart(){
        // Restart needs an installed book and some progress, e.g. progression 40 gives true and 0
        // gives false.
        return book.isInstalled() && assignment.getProgression()>0;
    }

    public String getActionButtonText(){
        return mMapActionStrings.get(getActionType());
    }
    /**
     * Book states are checked in the order installed, downloaded, downloading, absent. Only an
     * installed book leads to Start, Continue or Open, and within that a read-only assignment
     * always opens, whatever its mode.
     */
    public ActionType getActionType(){
        if(book.isInstalled()) {
            if (assignment.isReadOnly()) {
                return ActionType.Open;
            } else if (assignment.getMode() == Assignment.EVALUATION_MODE) {
                int status = AssignmentEvaluationManager.getInstance().getStatus(assignment);
                // In evaluation mode the evaluation manager's status, not the progression, chooses
                // between Start and Continue.
                return (status == Assignment.EVALUATION_STATUS_NOT_STARTED) ? ActionType.Start : ActionType.Continue;
            } else {
                // Outside evaluation mode, progression 0 starts and 100 opens. A value in between
                // continues only while a delay is left, e.g. progression 50 with delay 3 gives
                // Continue, and with delay 0 gives Open.
                int mProgression = assignment.getProgression();
                if (mProgression == 0) {
                    return ActionType.Start;
                } else if (mProgression == 100) {
                    return ActionType.Open;
                } else {
                    int mDelay = assignment.getDelay();
                    if(mDelay>0){
                        return ActionType.Continue;
                    }else{
                        return ActionType.Open;
                    }
                }
            }

        }else if(book.isDownloaded()){
            // Downloaded but not yet installed, so the button offers to cancel the installation.
            return ActionType.CancelInstallation;
        }else if(book.isDownloading()) {
            return ActionType.CancelDownlad;
        }else{
            return ActionType.Download;
        }
    }


    public Status getStatus(){
        Status status = Status.None;
        // A finished assignment, or one with a delay of zero or less, has its report available. If
        // this test fails the delay is positive, so the next branch matches: progression 60 with
        // delay 2 gives Delay.
        if(assignment.getProgression() == 100 || assignment.getDelay() <= 0){
            status = Status.ReportAvailable;
        }else if(assignment.getDelay() >= 0){
            status = Status.Delay;
        }
        return status;
    }

    public boolean hasMenuRestart(){
        if(assignment!=null){
            // Read-only assignments offer no restart entry.
            return !assignment.isReadOnly();
        } else {
            return book.isInstalled();
        }
    }


    public boolean hasCorrection(){
        return false;
    }
    public boolean hasResults(){
        return assignment.hasViewReport(true);
    }

    /**
     * The action type is recomputed at call time, so the action handled matches the current book
     * state rather than the label drawn earlier.
     */
    public void onAction(Context context, AnalyticsEventBook.From from){
        switch (getActionType()){
            case Download:
                if(ConnectivityService.isConnected()){
                    // Already installed on the device: only publish the end of installation
                    if(ContentManager.getInstance().isInstalledBookOnDevice(book.getId())){
                        EventsManager.getInstance().publishInstallationEndEvent(book.getId());
                    }else{
                        // The downloadStarted analytics event is posted only for a real download,
                        // not for the already-on-device shortcut.
                        EventsManager.getEventBus().post(new AnalyticsEventBook(from, AnalyticsEventBook.Action.downloadStarted, assignment));
                        DownloadManager.getInstance().startDownload(book.getId());
                    }
                }else{
                    // Without connectivity nothing is downloaded; the user only sees a long toast.
                    Toast.makeText(context,StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG"),Toast.LENGTH_LONG).show();
                }
                break;
            case CancelDownlad:
                EventsManager.getEventBus().post(new AnalyticsEventBook(from, AnalyticsEventBook.Action.downloadCanceled, assignment));
                DownloadManager.getInstance().cancelDownload(book.getId());
                break;
            case CancelInstallation:
                break;
            case Start:
            case Continue:
            case Open:
                // Records the entry point with the analytics engine before the reader opens.
                // Start, Continue and Open all open in non-read-only mode.
                AnalyticsEngineManager.getInstance().setOpenBookOrigin(from);
                openAssignement(context, false);
                break;
        }
    }

    /**
     * Does nothing, not even show progress, when the book is not installed on the device. In every
     * path the progress dialog is hidden before any dialog or reader launch. If ReaderEngine fails
     * to open the assignment, nothing further is shown.
     */
    public void openAssignement(Context context, boolean readOnly) {
        if(ContentManager.getInstance().isInstalledBookOnDevice(book.getId())){
            showProgress(context,"GT_ASSIGNMENT_OPENING");
            // Evaluation mode must first be registered with the evaluation manager; the reader is only
            // opened from its success callback.
            if(assignment.getMode() == Assignment.EVALUATION_MODE){
                AssignmentEvaluationManager.getInstance().openAssignment(this.assignment, new AssignmentEvaluationManager.AssignmentCallback() {
                    @Override
                    public void onSuccess(AssignmentStatus status) {
                        // This runs in the success callback, so ReaderEngine opens the assignment
                        // only after the evaluation manager succeeds; the status argument is not
                        // read.
                        boolean opened = ReaderEngine.getInstance().openAssignment(assignment.getId(), readOnly);
                        hideProgress();
                        if (opened) {
                            // An opened assignment with zero contents is closed again before the
                            // empty-module dialog is shown.
                            if ( ReaderEngine.getInstance().getAssignment().getCountContents()> 0) {
                                // Assignment opened with success
                                launchReader(context);
                            } else {
                                // The assignment has no content
                                ReaderEngine.getInstance().closeBook();
                                showEmptyModuleDialog(context);
                            }
                        }
                    }

                    @Override
                    public void onError(APIError error) {
                        hideProgress();
                        // A null error gets a fixed text, and code 0 is reported as an evaluation
                        // already in progress. Any other code shows the error's own message.
                        if (error == null) {
                            AskDialog.informationBox(context,"","Impossible d'ouvrir la séance" );
                        } else if (error.getCode() == 0) {
                            AskDialog.informationBox(context,"",StringUtils.getString("GT_CONTENT_EVALUATION_IN_PROGRESS_MSG") );
                        }else{
                            AskDialog.informationBox(context,"",error.getMessage() );
                        }

                    }
                });
            }else{
                // Outside evaluation mode the reader engine opens the assignment directly, with
                // the same empty-content handling as the evaluation callback.
                boolean opened = ReaderEngine.getInstance().openAssignment(assignment.getId(), readOnly);
                hideProgress();
                if (opened) {
                    if ( ReaderEngine.getInstance().getAssignment().getCountContents()> 0) {
                        // Assignment opened with success
                        launchReader(context);
                    } else {
                        // The assignment has no content
                        ReaderEngine.getInstance().closeBook();
                        showEmptyModuleDialog(context);
                    }
                }

            }
        }
    }


    /**
     * Title and message are translated through LocalizationManager while the button label comes
     * from StringUtils; OK only dismisses the dialog.
     */
    private void showEmptyModuleDialog(Context context){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(LocalizationManager.getInstance().translateString("GT_CONTENT_MODULE_EMPTY_TITLE"));
        dialogBuilder.setMessage(LocalizationManager.getInstance().translateString("GT_CONTENT_MODULE_EMPTY_MESSAGE"))
                .setPositiveButton(StringUtils.getString("GT_OK"), (di, which) -> di.dismiss())
                .show();
    }

    private void launchReader(Context context){
        ReaderActivity.launch(context);
    }

    /**
     * Creates a new indeterminate dialog on each call and stores it for hideProgress; strLabel is
     * a localization key.
     */
    private void showProgress(Context context, String strLabel){
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("");
        progressDialog.setMessage(LocalizationManager.getInstance().translateString(strLabel));
        progressDialog.setIndeterminate(true);

        progressDialog.show();
    }
    private void hideProgress(){
        // The null check and reset make hideProgress a no-op when no dialog is showing or it was
        // already hidden.
        if(progressDialog!=null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
