package com.talmelin.core.managers;

import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.v2.APIServiceV2;
import com.talmelin.core.apis.v2.evaluation.APIUpdateAssignmentEvaluationParams;
import com.talmelin.core.apis.v2.evaluation.APIUpdateAssignmentEvaluationResponse;
import com.talmelin.core.apis.v2.login.APILoginResponseLMS;
import com.talmelin.core.database.core.IDatabaseAssignment;
import com.talmelin.core.models.book.v2.Assignment;
import com.talmelin.core.models.book.v2.AssignmentStatus;
import com.talmelin.core.models.store.AssignmentStore;
import com.talmelin.core.services.ConnectivityService;

import java.util.Date;

/**
 * The type Assignment evaluation manager.
 */
public class AssignmentEvaluationManager {

    private static AssignmentEvaluationManager instance;
    /**
     * Resolved once per instance when the singleton is created; the category key is looked up
     * exactly as spelled here.
     */
    private final IDatabaseAssignment database = (IDatabaseAssignment) DatabaseManager.getManagerByCategory("Assigment");

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static AssignmentEvaluationManager getInstance() {
        // Lazy creation without synchronization, so concurrent first calls may build more than one
        // instance.
        if (instance == null) {
            instance = new AssignmentEvaluationManager();
        }
        return instance;
    }

    /**
     * Close assignment.
     *
     * @param assignment the assignment
     */
    public void closeAssignment(Assignment assignment) {
        long timeSpent = getSpentTime(assignment);
        AssignmentStatus assignmentStatus;
        // Stays "started" only while time remains and the assignment allows leaving; otherwise it
        // is closed as "finished". For example, with duration 600 and 300 spent, a leavable
        // assignment stays started.
        if (timeSpent < assignment.getDuration() && assignment.canUserLeave()) {
            assignmentStatus = new AssignmentStatus("started", timeSpent);
        } else {
            assignmentStatus = new AssignmentStatus("finished", timeSpent);
        }
        // The local status is written before any network call, so closing still takes effect
        // offline.
        setStatus(assignment, assignmentStatus.getStatus());
        if (ConnectivityService.isConnected()) {
            sendStatus(assignment, assignmentStatus, null);
        }
    }

    /**
     * Gets server status.
     *
     * @param assignment the assignment
     * @param listener   the listener
     */
    public void getServerStatus(Assignment assignment, AssignmentCallback listener) {
        APIServiceV2 api = (APIServiceV2) APIManager.getAPI("v2");
        String userToken = ((APILoginResponseLMS) UsersManager.getInstance().getUserInfos()).session;
        api.getAssignment(userToken, assignment.getId(), new APICallback<AssignmentStore>() {
            @Override
            public void onError(APIError error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public void onSuccess(APIResponse<?> response) {
                AssignmentStore assignmentStore = ((AssignmentStore) response.getResponse());
                // A response without a status gets a default one so the fields read below are
                // present.
                if (assignmentStore.assignment_status == null) {
                    assignmentStore.initAssignmentStoreStatus();
                }
                // The server reports time spent in milliseconds; it is divided by 1000 here, so
                // 90000 becomes 90.
                AssignmentStatus assignmentStatus = new AssignmentStatus(assignmentStore.assignment_status.status, assignmentStore.assignment_status.time_spent / 1000);
                if (listener != null) {
                    listener.onSuccess(assignmentStatus);
                }
            }
        });
    }

    /**
     * Gets spent time.
     *
     * @param assignment the assignment
     * @return the spent time
     */
    public long getSpentTime(Assignment assignment) {
        String userId = UsersManager.getInstance().getUserId();
        return this.database.loadAssignmentSpentTime(userId, assignment.getId());
    }

    /**
     * Gets status.
     *
     * @param assignment the assignment
     * @return the status
     */
    public int getStatus(Assignment assignment) {
        String userId = UsersManager.getInstance().getUserId();
        return this.database.getAssignmentStatus(userId, assignment.getId());
    }

    /**
     * Has report boolean.
     *
     * @param assignment                 the assignment
     * @param expectEvaluationOnSubmited the expect evaluation on submited
     * @return the boolean
     */
    public boolean hasReport(Assignment assignment, boolean expectEvaluationOnSubmited) {
        if (assignment.getMode() == Assignment.EVALUATION_MODE) {
            boolean result = true;
            // Once the due date has passed the report is always available.
            if (new Date().after(assignment.getDueDate())) {
                return result;
            }
            if (assignment.getShowReportBeforeDueDate()) {
                if (expectEvaluationOnSubmited) {
                    int status = database.getAssignmentStatus(UsersManager.getInstance().getUserId(), assignment.getId());
                    // Before the due date, with evaluation expected on submit, the report shows
                    // only once the local status is finished.
                    result = (status == Assignment.EVALUATION_STATUS_FINISHED);
                }
            } else {
                result = false;
            }
            return result;
        }
        return true;
    }

    /**
     * Is read only boolean.
     *
     * @param assignment the assignment
     * @return the boolean
     */
    public boolean isReadOnly(Assignment assignment) {
        String userId = UsersManager.getInstance().getUserId();
        int status = this.database.getAssignmentStatus(userId, assignment.getId());
        boolean dueDateExpired = new Date().after(assignment.getDueDate());
        // In evaluation mode, the finished status locks the assignment even before the due date.
        boolean expectedEvaluationOnSubmitted = (assignment.getMode() == Assignment.EVALUATION_MODE && status == Assignment.EVALUATION_STATUS_FINISHED);
        return (dueDateExpired || expectedEvaluationOnSubmitted);
    }

    /**
     * Open assignment.
     *
     * @param assignment the assignment
     * @param callback   the callback
     */
    public void openAssignment(final Assignment assignment, final AssignmentCallback callback) {
        if (ConnectivityService.isConnected()) {
            getServerStatus(assignment, new AssignmentCallback() {
                @Override
                public void onError(APIError error) {
                    callback.onError(error);
                }

                @Override
                public void onSuccess(AssignmentStatus status) {
                    // A missing server status is treated as a fresh start with no time spent.
                    if (status == null) {
                        status = new AssignmentStatus("started",0);
                    }
                    int stateToSet;
                    switch (status.getStatus()) {
                        case Assignment.EVALUATION_STATUS_STARTED:
                            setSpentTime(assignment, status.getTimeSpent());
                            stateToSet = Assignment.EVALUATION_STATUS_STARTED;
                            break;
                        // An assignment already in progress elsewhere is reported as an error, and
                        // the local status is left unchanged.
                        case Assignment.EVALUATION_STATUS_IN_PROGRESS:
                            callback.onError(new APIError(0, AssignmentStatus.STATUS_IN_PROGRESS));
                            return;
                        // "finished" and "evaluation" (AssignmentStatus.STATUS_EVALUATION) both
                        // arrive as the finished status: the assignment is closed for the student.
                        case Assignment.EVALUATION_STATUS_FINISHED:
                            // NOTE: Mode == SEE_STUDENTS_ANSWERS, will request the close state when evaluation is finished
                            stateToSet = Assignment.EVALUATION_STATUS_FINISHED;
                            break;
                        default:
                            stateToSet = Assignment.EVALUATION_STATUS_STARTED;
                            break;
                    }
                    String userId = UsersManager.getInstance().getUserId();
                    database.setAssignmentStatus(userId, assignment.getId(), stateToSet);
                    // Success carries no status; callers read the stored state afterwards.
                    callback.onSuccess(null);
                }
            });
        } else {
            // Offline, the decision rests only on the status stored locally.
            int status = getStatus(assignment);
            switch (status) {
                case Assignment.EVALUATION_STATUS_NOT_STARTED:
                case Assignment.EVALUATION_STATUS_STARTED:
                    // Opening offline moves these statuses to in progress and restores the time
                    // spent from the assignment.
                    setStatus(assignment, Assignment.EVALUATION_STATUS_IN_PROGRESS);
                    setSpentTime(assignment, assignment.getAssignmentStatus().getTimeSpent());
                    callback.onSuccess(null);
                    break;
                case Assignment.EVALUATION_STATUS_IN_PROGRESS:
                    // Both onError and then onSuccess are called for this status.
                    callback.onError(new APIError(0, "in_progress"));
                    // falls through: the assignment is still opened
                case Assignment.EVALUATION_STATUS_FINISHED:
                    callback.onSuccess(null);
                    break;
            }
        }
    }

    /**
     * Sends assignment status to server.
     *
     * @param assignment the assignment
     * @param status     the assignment status object
     * @param listener   the listener to handle the response of server
     */
    public void sendStatus(Assignment assignment, AssignmentStatus status, AssignmentCallback listener) {
        APIServiceV2 api = (APIServiceV2) APIManager.getAPI("v2");
        String userToken = ((APILoginResponseLMS) UsersManager.getInstance().getUserInfos()).session;
        APIUpdateAssignmentEvaluationParams params = new APIUpdateAssignmentEvaluationParams(
                assignment.getId(),
                status.getStatus(),
                status.getTimeSpent()
        );
        api.updateAssignmentEvaluation(userToken, params, new APICallback<APIUpdateAssignmentEvaluationResponse>() {
            @Override
            public void onError(APIError error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public void onSuccess(APIResponse<?> response) {
                APIUpdateAssignmentEvaluationResponse data = ((APIUpdateAssignmentEvaluationResponse) response.getResponse());
                // The response time is in milliseconds; it is converted to seconds as in
                // getServerStatus.
                AssignmentStatus assignmentStatus = new AssignmentStatus(data.status, data.time_spent / 1000);
                if (listener != null) {
                    listener.onSuccess(assignmentStatus);
                }
            }
        });
    }

    /**
     * Sets spent time.
     *
     * @param assignment the assignment
     * @param spentTime  the spent time
     */
    public void setSpentTime(Assignment assignment, long spentTime) {
        String userId = UsersManager.getInstance().getUserId();
        database.saveAssignmentSpentTime(userId, assignment.getId(), spentTime);
    }

    /**
     * Sets status.
     *
     * @param assignment the assignment
     * @param status     the status
     */
    public void setStatus(Assignment assignment, int status) {
        String userId = UsersManager.getInstance().getUserId();
        this.database.setAssignmentStatus(userId, assignment.getId(), status);
    }

    /**
     * The interface Assignment callback.
     */
    public interface AssignmentCallback {
        /**
         * Callback method when the server has responded with successful.
         *
         * @param status the assignment status object
         */
        void onSuccess(AssignmentStatus status);

        /**
         * Callback method if the server has responded with an error.
         *
         * @param error the APIError object
         */
        void onError(APIError error);
    }
}
