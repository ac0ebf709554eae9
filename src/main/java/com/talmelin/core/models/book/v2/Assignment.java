/*
 * Models an assignment that ties users and groups to a module, with its schedule, display options,
 * mode and evaluation status. It is filled either field by field through the setters or from an
 * AssignmentStore, which leaves the duration and display flags at their defaults. Module and
 * progress data are read on demand: getModule loads and caches the Book through ContentManager,
 * getModuleStats reads local stats through StatsManager, and getProgression combines the two into
 * a percentage.
 */
package com.talmelin.core.models.book.v2;

import android.text.Spanned;

import com.talmelin.core.managers.AssignmentEvaluationManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.StatsManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.models.store.AssignmentStore;
import com.talmelin.core.stats.BookStats;
import com.talmelin.core.utils.DateUtils;
import com.talmelin.core.utils.HtmlUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class Assignment implements Serializable {
    /**
     * Values for mMode; both constructors start in training mode.
     */
    public static final int TRAINING_MODE = 0;
    public static final int EVALUATION_MODE = 1;


    /**
     * Numeric evaluation states; AssignmentStatus maps server status strings onto these.
     */
    public static final int EVALUATION_STATUS_NOT_STARTED = 0;
    public static final int EVALUATION_STATUS_STARTED = 1;
    public static final int EVALUATION_STATUS_IN_PROGRESS = 2;
    public static final int EVALUATION_STATUS_FINISHED = 3;
    protected Long mCreatedAt;
    protected Long mUpdatedAt;
    private String moduleType;
    protected Boolean mArchived;
    protected Object mEditorId;
    protected String mId;
    protected String mInstitutionId;
    protected String mModuleId;
    protected String mOwnerId;
    protected String mTitle;
    protected String mAuthor;
    protected String mDescription;
    protected String mInstructions;
    /**
     * Dates set from strings are null when the string is null or not in the format parseDate
     * expects.
     */
    protected Date mDueDate;
    protected Date mStartDate;
    protected Date mEndDate;
    /**
     * Stored in seconds, because setDuration divides its argument by 1000.
     */
    protected long mDuration;
    /**
     * Boxed, but both constructors set it, so the unboxing in getMode has a value.
     */
    protected Integer mMode;
    protected ArrayList<String> mGroups;
    protected ArrayList<String> mUsers;
    protected boolean mUserCanLeave;
    protected boolean mShowAnswersOnSubmit;
    protected boolean mShowScoreOnSubmit;
    protected boolean mShowReportBeforeDueDate;

    /*
    buffer of the corresponding module
     */
    private Book cachedModule;

    /*
    the status of the assignment
     */
    protected AssignmentStatus mAssignmentStatus;

    private BookStats cachedStats;

    /**
     * Sets training mode so getMode, which unboxes mMode, works before any other setter runs.
     */
    public Assignment() {
        this.setMode(Assignment.TRAINING_MODE);
    }

    /**
     * Expects milliseconds and a literal Z, read as UTC; a string ending in a numeric offset fails
     * to parse. Null input and parse failures both give null, the latter after printing the trace.
     */
    private Date parseDate(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (date == null) {
            return null;
        }
        try {
            return simpleDateFormat.parse(date);
        } catch(ParseException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public boolean canUserLeave() {
        return this.mUserCanLeave;
    }

    public AssignmentStatus getAssignmentStatus() {
        return this.mAssignmentStatus;
    }

    public String getAuthor() {
        return this.mAuthor;
    }

    public Integer getCountContents() {
        // Counts the module's spine entries, or 0 when no module is found. getModule is called
        // twice, but a found book is cached, so the second call does no new lookup.
        return getModule() != null ? getModule().getSpineIds().size() : 0;
    }

    public Long getCreatedAt() {
        return this.mCreatedAt;
    }

    /**
     * Day count from DateUtils between the due date and the current time, cast to int.
     */
    public int getDelay() {
        return (int)DateUtils.daysBetween(getDueDate(), new Date());
    }

    public String getDescription() {
        return this.mDescription;
    }

    public Date getDueDate() {
        return this.mDueDate;
    }

    public long getDuration() {
        return this.mDuration;
    }

    public Object getEditorId() {
        return this.mEditorId;
    }

    public Date getEndDate() {
        return this.mEndDate;
    }

    public ArrayList<String> getGroups() {
        return this.mGroups;
    }

    public Spanned getHtmlTitle() {
        return HtmlUtils.fromHtml(this.mTitle);
    }

    public String getId() {
        return this.mId;
    }

    public String getInstitutionId() {
        return this.mInstitutionId;
    }

    public String getInstructions() {
        return this.mInstructions;
    }

    public int getMode() {
        return this.mMode;
    }

    /**
     * The module associated to the assignment
     * @return the assignment module
     */
    public Book getModule() {
        // loadBook is tried first and getBook only when loadBook returns null. A found book is
        // kept until resetModuleCache; if both return null, the lookup is repeated on the next
        // call.
        if (this.cachedModule == null && (this.cachedModule = ContentManager.getInstance().loadBook(this.getModuleId())) == null) {
            this.cachedModule = ContentManager.getInstance().getBook(this.getModuleId());
        }
        return this.cachedModule;
    }

    public String getModuleId() {
        return this.mModuleId;
    }

    public BookStats getModuleStats() {
        UsersManager users = UsersManager.getInstance();
        // Stats are keyed by the current user and this assignment's id; each call reads the
        // database, and nothing is cached here.
        return StatsManager.getInstance().loadStats(users.getUserId(), this.getId());
    }

    public Date getNow() {
        return new Date();
    }

    public String getOwnerId() {
        return this.mOwnerId;
    }

    /**
     * Whole percentage of module pages read, truncated by integer division: 7 of 20 gives 35 and 1
     * of 3 gives 33. An empty or missing module gives 0 without reading stats, and missing stats
     * count as 0 pages.
     */
    public Integer getProgression() {
        int countPages = getCountContents();
        int progression = 0;
        if (countPages > 0) {
            BookStats stats = getModuleStats();
            int pagesRead = 0;
            if (stats != null) {
                pagesRead = stats.pagesRead.size();
            }
            progression = (pagesRead * 100) / countPages;
        }
        return progression;
    }

    public boolean getShowAnswersOnSubmit() {
        return this.mShowAnswersOnSubmit;
    }

    public boolean getShowReportBeforeDueDate() {
        return this.mShowReportBeforeDueDate;
    }

    public boolean getShowScoreOnSubmit() {
        return this.mShowScoreOnSubmit;
    }

    public Date getStartDate() {
        return this.mStartDate;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public Long getUpdatedAt() {
        return this.mUpdatedAt;
    }

    public ArrayList<String> getUsers() {
        return this.mUsers;
    }

    /**
     * Delegates to AssignmentEvaluationManager and passes the offline flag through unchanged.
     */
    public boolean hasViewReport(boolean offline) {
        return AssignmentEvaluationManager.getInstance().hasReport(this, offline);
    }

    public Boolean isArchived() {
        return this.mArchived;
    }

    public boolean isReadOnly() {
        return AssignmentEvaluationManager.getInstance().isReadOnly(this);
    }

    /**
     * Forces the next getModule call to look the book up again.
     */
    public void resetModuleCache() {
        this.cachedModule = null;
    }

    public void resetStatsCache() {
        this.cachedStats = null;
    }

    public void setArchived(Boolean pArchived) {
        this.mArchived = pArchived;
    }

    public void setAssignmentStatus(AssignmentStore.AssignmentStoreStatus store) {
        // time_spent is divided by 1000 before storing, so 125000 becomes 125. Status strings are
        // mapped by AssignmentStatus, where unknown ones become not started.
        this.mAssignmentStatus = new AssignmentStatus(store.status, store.time_spent / 1000L);
    }

    public void setAuthor(String pAuthor) {
        this.mAuthor = pAuthor;
    }

    public void setCreatedAt(Long pCreatedAt) {
        this.mCreatedAt = pCreatedAt;
    }

    public void setDescription(String pDescription) {
        // Line breaks are stripped; a null description stays null.
        this.mDescription = pDescription != null ? pDescription.replace("\n", "").replace("\r", "") : null;
    }

    /**
     * Goes through parseDate, so a null or badly formatted string sets the due date to null.
     */
    public void setDueDate(String date) {
        this.mDueDate = this.parseDate(date);
    }

    public void setDueDate(Date pDueDate) {
        this.mDueDate = pDueDate;
    }

    public void setDuration(int pDuration) {
        // Integer division drops the remainder: 90500 becomes 90, and any value under 1000 becomes
        // 0.
        this.mDuration = pDuration / 1000;
    }

    public void setEditorId(Object id) {
        this.mEditorId = id;
    }

    public void setEndDate(String date) {
        this.mEndDate = this.parseDate(date);
    }

    public void setEndDate(Date pEndDate) {
        this.mEndDate = pEndDate;
    }

    public void setGroups(ArrayList<String> pGroups) {
        this.mGroups = pGroups;
    }

    public void setId(String pId) {
        this.mId = pId;
    }

    public void setInstitutionId(String pInstitutionId) {
        this.mInstitutionId = pInstitutionId;
    }

    public void setInstructions(String pInstructions) {
        this.mInstructions = pInstructions;
    }

    public void setMode(int pMode) {
        this.mMode = pMode;
    }

    public void setModuleId(String pModuleId) {
        this.mModuleId = pModuleId;
    }

    public void setModuleType(String type) {
        this.moduleType = type;
    }

    public void setOwnerId(String pOwnerId) {
        this.mOwnerId = pOwnerId;
    }

    public void setShowAnswersOnSubmit(boolean pShowAnswersOnSubmit) {
        this.mShowAnswersOnSubmit = pShowAnswersOnSubmit;
    }

    public void setShowReportBeforeDueDate(boolean pShowReportBeforeDueDate) {
        this.mShowReportBeforeDueDate = pShowReportBeforeDueDate;
    }

    public void setShowScoreOnSubmit(boolean pShowScoreOnSubmit) {
        this.mShowScoreOnSubmit = pShowScoreOnSubmit;
    }

    public void setStartDate(String date) {
        this.mStartDate = this.parseDate(date);
    }

    public void setStartDate(Date pStartDate) {
        this.mStartDate = pStartDate;
    }

    public void setTitle(String pTitle) {
        this.mTitle = pTitle;
    }

    public void setUpdatedAt(Long pUpdatedAt) {
        this.mUpdatedAt = pUpdatedAt;
    }

    public void setUserCanLeave(boolean canLeave) {
        this.mUserCanLeave = canLeave;
    }

    public void setUsers(ArrayList<String> pUsers) {
        this.mUsers = pUsers;
    }

    /**
     * Copies identity, text, dates and audience from the store, then sets archived to false and
     * mode to training. Duration, the can-leave flag and the show flags keep their defaults. The
     * status stays null until setAssignmentStatus is called.
     */
    public Assignment(AssignmentStore store) {
        this.setCreatedAt(store.$created_at);
        this.setUpdatedAt(store.$updated_at);
        this.setId(store.id);
        this.setEditorId(store.editor_id);
        this.setInstitutionId(store.institution_id);
        this.setModuleId(store.module_id);
        this.setOwnerId(store.owner_id);
        this.setTitle(store.title);
        this.setAuthor(store.author);
        this.setDescription(store.description);
        this.setInstructions(store.instructions);
        this.setDueDate(store.due_date);
        this.setStartDate(store.start_date);
        this.setEndDate(store.end_date);
        this.setGroups(store.groups);
        this.setUsers(store.users);
        this.setArchived(Boolean.FALSE);
        this.setMode(Assignment.TRAINING_MODE);
    }
}
