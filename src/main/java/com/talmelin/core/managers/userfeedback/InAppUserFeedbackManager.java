/*
 * Tracks reading time and feature use in a per-user JSON record kept in the user preferences
 * database. It scores that record with weights from the "feedback" remote config and decides
 * whether to ask for a rating. needReview fetches the config and answers through a callback.
 * launchReview then shows FeedbackDialog: ratings at or above the store minimum go to the Play
 * in-app review flow, and lower ones go to a localized form in NegativeFeedbackWebView. The static
 * mConfig is shared state, filled by checkData or needReview. launchReview and getSubmitUrl fall
 * back to defaults while it is null. Both callers of resetDataIfNecessary call it only after
 * checking that mConfig is non-null.
 */
package com.talmelin.core.managers.userfeedback;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.remoteconfig.IRemoteConfigEngine;
import com.talmelin.core.managers.remoteconfig.RemoteConfigManager;
import com.talmelin.core.utils.ApplicationUtils;
import com.talmelin.core.utils.DateUtils;
import com.talmelin.core.utils.StringUtils;

public class InAppUserFeedbackManager {

    public interface INeedReviewResult {
        public void onNeedReview(boolean needReview);
    }

    public static final String TAG = "InAppUserFeedback";
    public static UserFeedbackRemoteConfigParam mConfig;
    public static boolean mNeedCheck;

    /**
     * The time is in seconds, as passed by stopReading. Each add method below performs one
     * load-modify-save of the stored record through updateFeedbackData.
     */
    public static void addReadingTime(int time) {
        updateFeedbackData(data->data.readingTime += time);
    }

    public static void addSearch() {
        updateFeedbackData(data->data.searchCount++);
    }

    public static void addTts() {
        updateFeedbackData(data->data.ttsCount++);
    }

    public static void addHighlight() {
        updateFeedbackData(data->data.highlightCount++);
    }

    public static void addNote() {
        updateFeedbackData(data->data.noteCount++);
    }

    public static void addToc() {
        updateFeedbackData(data->data.tocCount++);
    }

    public static void addBookmark() {
        updateFeedbackData(data->data.bookmarkCount++);
    }

    public static void addAccessibility() {
        updateFeedbackData(data->data.accessibilityCount++);
    }

    /**
     * Refreshes mConfig from the already-fetched remote value without fetching again. A blank
     * value sets it to null. Malformed JSON throws before the assignment, so the previous mConfig
     * stays in place.
     */
    public static void checkData() {
        final String jsonConfig = RemoteConfigManager.getInstance().getRemoteConfig("feedback");
        try {
            mConfig = StringUtils.isBlank(jsonConfig) ? null : new Gson().fromJson(jsonConfig, UserFeedbackRemoteConfigParam.class);
            if (mConfig != null && mConfig.isFeedbackEnabled()) {
                // Only reached with a non-null, enabled config, which resetDataIfNecessary needs
                // in order to read storeRatingMinimumScore.
                resetDataIfNecessary();
            }
        } catch (Exception ex) {
            // an invalid remote configuration is ignored
        }
    }

    /**
     * Returns the weighted sum of the counters. A null config scores 0.
     */
    private static float computeScore(UserFeedbackRemoteConfigParam config, UserFeedbackData data) {
        float score = 0;
        if (config != null) {
            // Integer division counts whole quarter hours. For example, 2000 seconds of reading
            // gives 2000/900 = 2, so a weight of 1.5 adds 3.0.
            score += config.quarterHourReadingScore * Math.floor(data.readingTime/(15*60));
            score += config.searchPerformed * data.searchCount;
            score += config.ttsLaunchedScore * data.ttsCount;
            score += config.highlightCreatedScore * data.highlightCount;
            score += config.noteCreatedScoreScore * data.noteCount;
            score += config.tocNavigationScore * data.tocCount;
            score += config.pageBookmarkScore * data.bookmarkCount;
            score += config.accessibilitySettingsUpdateScore * data.accessibilityCount;
        }
        return score;
    }

    /**
     * Debug dump of the stored record and its score. Without a fetched config, the score and
     * threshold come from the default config built with true, so they can differ from the live
     * values.
     */
    public static void log() {
        UserFeedbackData data = loadFeedbackData();
        Gson gson = new Gson();
        Log.d(TAG, "Data: " + gson.toJson(data));
        Log.d(TAG, "Last Feedback Date: " + DateUtils.msToISO8601DateTime(data.lastFeedbackDate));

        UserFeedbackRemoteConfigParam config = mConfig;
        if (config == null) {
            config = new UserFeedbackRemoteConfigParam(true);
        }
        float computedScore = computeScore(config, data);
        Log.d(TAG, String.format("Computed Score: %.1f / %.1f", computedScore, config.triggerScore));
        Log.d(TAG, "Remote Config: " + ((mConfig != null) ? new Gson().toJson(mConfig) : "not yet!"));
    }

    /**
     * The answer always arrives through currentResult, possibly after an asynchronous fetch. The
     * answer is false on fetch failure, on a blank, disabled or unparsable config, on a completed
     * review, on a score under the threshold, or when the last postpone is too recent.
     */
    public static void needReview(Activity activity, boolean testmode, INeedReviewResult currentResult) {
        // The internal enableRatingTest flag answers true at once and skips the fetch, the config
        // checks and the score checks.
        boolean forceFeedback = ConfigManager.getInstance().getInternalConfig().enableRatingTest;
        if (forceFeedback) {
            currentResult.onNeedReview(true);
            return;
        }

        mNeedCheck = false;
        RemoteConfigManager.getInstance().fetch(activity, new IRemoteConfigEngine.IFetchResult() {
            @Override
            public void onFailed() {
                currentResult.onNeedReview(false);
            }

            @Override
            public void onSucceeded(boolean activated) {
                final String jsonConfig = RemoteConfigManager.getInstance().getRemoteConfig("feedback");
                try {
                    mConfig = StringUtils.isBlank(jsonConfig) ? null : new Gson().fromJson(jsonConfig, UserFeedbackRemoteConfigParam.class);
                    if (mConfig == null || !mConfig.isFeedbackEnabled()) {
                        currentResult.onNeedReview(false);
                        return;
                    }

                    // Runs before the review-done check so that a low rating saved under an older
                    // build can clear the review flag and counters first.
                    resetDataIfNecessary();

                    if (isReviewDone()) {
                        currentResult.onNeedReview(false);
                        return;
                    }

                    UserFeedbackData data = loadFeedbackData();
                    float score = computeScore(mConfig, data);
                    // Test mode raises the bar by 10 percent; for example, a trigger score of 20
                    // becomes 22.
                    float threshold = testmode ? mConfig.triggerScore * 1.1f : mConfig.triggerScore;
                    if (score >= threshold) {
                        // lastFeedbackDate stays 0 until the user postpones, so a first qualifying
                        // score asks immediately. After a postpone, postponeDelayDays must fully
                        // elapse; for example, 7 days is 604,800,000 ms. The long literals keep
                        // that product from overflowing int.
                        if (data.lastFeedbackDate > 0) {
                            long currentMs = System.currentTimeMillis();
                            currentResult.onNeedReview(currentMs - data.lastFeedbackDate > mConfig.postponeDelayDays * 24L * 60L * 60L * 1000L);
                        } else {
                            currentResult.onNeedReview(true);
                        }
                    } else {
                        currentResult.onNeedReview(false);
                    }
                } catch (Exception ex) {
                    currentResult.onNeedReview(false);
                }
            }
        });
    }

    public static void launchReview(Activity activity, boolean testMode) {
        FeedbackDialog.showRateDialog(activity, new FeedbackDialog.RateCallback() {
            @Override
            public void onRated(int rating) {
                // Without a fetched config, 3 is the lowest rating that is sent on to the store.
                int minimumScore = (mConfig != null) ? mConfig.storeRatingMinimumScore : 3;
                // The rating is stored for every choice, so resetDataIfNecessary can later compare
                // it with storeRatingMinimumScore.
                InAppUserFeedbackManager.saveRating(rating);
                if (rating >= minimumScore) {
                    InAppUserFeedbackManager.launchUserFeedback(activity, testMode);
                } else {
                    String feedbackUrl = "";
                    if (mConfig != null) {
                        // Languages without their own form fall back to the English form URL.
                        switch (LocalizationManager.getInstance().getCurrentLanguage()) {
                            case "fr":
                                feedbackUrl = mConfig.formUrlFr;
                                break;
                            case "de":
                                feedbackUrl = mConfig.formUrlDe;
                                break;
                            case "es":
                                feedbackUrl = mConfig.formUrlEs;
                                break;
                            case "pt":
                                feedbackUrl = mConfig.formUrlPt;
                                break;
                            case "ja":
                                feedbackUrl = mConfig.formUrlJa;
                                break;
                            default:
                                feedbackUrl = mConfig.formUrlEn;
                        }
                    } else if (testMode) {
                        feedbackUrl = new UserFeedbackRemoteConfigParam(true).formUrlEn;
                    }

                    if (!StringUtils.isBlank(feedbackUrl)) {
                        NegativeFeedbackWebView.startActivity(activity, feedbackUrl, testMode);
                    }
                }
            }

            @Override
            public void onPostponed() {
                // Postponing stamps lastFeedbackDate, which starts the postponeDelayDays wait
                // checked in needReview. Test mode leaves the stamp untouched.
                if (!testMode) {
                    InAppUserFeedbackManager.updateLastReviewDate();
                }
            }
        }, testMode);
    }

    /**
     * Chains two Play Review API tasks: requestReviewFlow obtains a ReviewInfo, and
     * launchReviewFlow then shows the review UI.
     */
    public static void launchUserFeedback(Activity activity, boolean testMode) {
        Log.d(TAG, "launchUserFeedback");
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.d(TAG, "launchUserFeedback: requestReviewFlow successful");
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    Log.d(TAG, "launchUserFeedback: launchReviewFlow complete");
                    // Runs on any completion of launchReviewFlow, successful or not, so the review
                    // is marked done once the flow ends. A failed request only logs and leaves the
                    // review unmarked.
                    reviewDone();
                });
            } else {
                ReviewException exception = (ReviewException) task.getException();
                Log.d(TAG, "launchUserFeedback: requestReviewFlow failed with error code: " + exception.getErrorCode());
            }
        });
    }

    /**
     * Overwrites any earlier start, so calling it twice counts time only from the second call.
     */
    public static void startReading() {
        mStartReading = System.currentTimeMillis();
    }

    public static void stopReading() {
        if (mStartReading == -1) {
            return;
        }
        // Milliseconds are truncated to whole seconds; for example, 125,700 ms adds 125.
        long duration = System.currentTimeMillis() - mStartReading;
        addReadingTime((int)(duration / 1000));
        // Resetting to -1 makes a second stopReading without a new start do nothing. The next
        // dialog is then labeled closeBook.
        mStartReading = -1;
        FeedbackDialog.setSource(FeedbackDialog.FeedbackSourceType.closeBook);
    }

    /**
     * NegativeFeedbackWebView compares each navigation against this exact string. Without a
     * fetched config, the default config's URL is returned.
     */
    public static String getSubmitUrl() {
        UserFeedbackRemoteConfigParam config = mConfig != null ? mConfig : new UserFeedbackRemoteConfigParam(true);
        return config.formSubmitUrl;
    }

    /**
     * Performs a read-modify-write of the stored JSON record. An empty string yields a fresh
     * all-zero record, the handler changes it, and the result is written back. Without the
     * UserPreferences database, nothing is recorded.
     */
    private static void updateFeedbackData(FeedbackDataUpdater handler) {
        IDatabaseUserPreferences databaseUserPreferenes = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        if (databaseUserPreferenes != null) {
            String data = databaseUserPreferenes.getUserFeedbackData(UsersManager.getInstance().getUserId(),
                    "userFeedbackData");
            UserFeedbackData userFeedbackData = data.isEmpty() ? new UserFeedbackData() : new Gson().fromJson(data, UserFeedbackData.class);
            handler.applyUpdate(userFeedbackData);
            databaseUserPreferenes.setUserFeedbackData(UsersManager.getInstance().getUserId(),
                    "userFeedbackData",
                    new Gson().toJson(userFeedbackData));
        }
    }

    interface FeedbackDataUpdater {
        public void applyUpdate(UserFeedbackData data);
    }

    public static void updateLastReviewDate() {
        updateFeedbackData(data-> data.lastFeedbackDate = System.currentTimeMillis());
    }

    /**
     * Replaces the counters and lastFeedbackDate with a fresh record. The saved rating and the
     * review flag are left as they are.
     */
    public static void resetData() {
        IDatabaseUserPreferences databaseUserPreferenes = (IDatabaseUserPreferences)DatabaseManager.getManagerByCategory("UserPreferences");
        if (databaseUserPreferenes != null) {
            databaseUserPreferenes.setUserFeedbackData(UsersManager.getInstance().getUserId(),
                    "userFeedbackData",
                    new Gson().toJson(new UserFeedbackData())
            );
        }
    }

    /**
     * A negative stored rating is treated as none saved. A rating below the store minimum is
     * forgotten once the stored app version code is lower than the running build's. The counters,
     * review flag and rating are then all cleared, so needReview can ask again. Requires a
     * non-null mConfig.
     */
    public static void resetDataIfNecessary() {
        IDatabaseUserPreferences databaseUserPreferenes = (IDatabaseUserPreferences)DatabaseManager.getManagerByCategory("UserPreferences");
        if (databaseUserPreferenes != null) {
            String userId = UsersManager.getInstance().getUserId();
            int rating = databaseUserPreferenes.getFeedbackRating(userId);
            if (rating < 0) {
                return;
            }
            if (rating < mConfig.storeRatingMinimumScore) {
                int appVersion = databaseUserPreferenes.getFeedbackAppVersion(userId);
                if (appVersion < ApplicationUtils.getVersionCode()) {
                    resetData();
                    databaseUserPreferenes.removeFeedbackReview(userId);
                    databaseUserPreferenes.removeFeedbackRating(userId);
                }
            }
        }
    }

    /**
     * Sets the per-user flag that makes needReview answer false until resetDataIfNecessary removes
     * it.
     */
    public static void reviewDone() {
        IDatabaseUserPreferences databaseUserPreferenes = (IDatabaseUserPreferences)DatabaseManager.getManagerByCategory("UserPreferences");
        if (databaseUserPreferenes != null) {
            databaseUserPreferenes.setFeedbackReview(UsersManager.getInstance().getUserId(), true);
        }
    }

    public static void saveRating(int rating) {
        IDatabaseUserPreferences databaseUserPreferenes = (IDatabaseUserPreferences)DatabaseManager.getManagerByCategory("UserPreferences");
        if (databaseUserPreferenes != null) {
            databaseUserPreferenes.saveFeedbackRating(UsersManager.getInstance().getUserId(), rating);
        }
    }

    /**
     * Reports false when the database is missing, so needReview may still ask.
     */
    private static boolean isReviewDone() {
        IDatabaseUserPreferences databaseUserPreferenes = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        return databaseUserPreferenes != null ? databaseUserPreferenes.getFeedbackReview(UsersManager.getInstance().getUserId()) : false;
    }

    /**
     * Performs the same read as updateFeedbackData without writing back. Returns a fresh record
     * when the database or the stored value is missing.
     */
    private static UserFeedbackData loadFeedbackData() {
        IDatabaseUserPreferences databaseUserPreferenes = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        if (databaseUserPreferenes != null) {
            String data = databaseUserPreferenes.getUserFeedbackData(
                    UsersManager.getInstance().getUserId(),
                    "userFeedbackData");
            return data.isEmpty() ? new UserFeedbackData() : new Gson().fromJson(data, UserFeedbackData.class);
        }
        return new UserFeedbackData();
    }

    /**
     * Start time in epoch ms while a book is open. A value of -1 means no reading session is being
     * timed.
     */
    public static long mStartReading = -1;
}
