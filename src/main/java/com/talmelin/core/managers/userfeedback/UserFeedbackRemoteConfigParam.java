/*
 * Holds the in-app feedback settings read from remote config: per-action scores, a trigger score,
 * a postpone delay, a minimum store-rating score, per-language form addresses, a submit address
 * and an optional target. Gson fills each field from the JSON key named in its SerializedName.
 * Passing true to the constructor fills every field except target with built-in values through
 * fake(). isFeedbackEnabled uses target to decide whether feedback applies to the running app and
 * the current user.
 */
package com.talmelin.core.managers.userfeedback;

import com.google.gson.annotations.SerializedName;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.UsersManager;

import java.util.ArrayList;

public class UserFeedbackRemoteConfigParam {


    @SerializedName("target")
    public Target target;

    @SerializedName("appFeedbackTriggerScore")
    public float triggerScore = 20;

    @SerializedName("appFeedbackQuarterHourReadingScore")
    public float quarterHourReadingScore;

    @SerializedName("appFeedbackSearchPerformedScore")
    public float searchPerformed;
    @SerializedName("appFeedbackTtsLaunchedScore")
    public float ttsLaunchedScore;

    @SerializedName("appFeedbackHighlightCreatedScore")
    public float highlightCreatedScore;
    @SerializedName("appFeedbackNoteCreatedScore")
    public float noteCreatedScoreScore;
    @SerializedName("appFeedbackTocNavigationScore")
    public float tocNavigationScore;
    @SerializedName("appFeedbackPageBookmarkScore")
    public float pageBookmarkScore;
    @SerializedName("appFeedbackAccessibilitySettingsUpdateScore")
    public float accessibilitySettingsUpdateScore;
    @SerializedName("appFeedbackPostponeDelayDays")
    public int postponeDelayDays;
    @SerializedName("appFeedbackStoreRatingMinimumScore")
    public int storeRatingMinimumScore;
    @SerializedName("appFeedbackFormUrlEn")
    public String formUrlEn;
    @SerializedName("appFeedbackFormUrlFr")
    public String formUrlFr;
    @SerializedName("appFeedbackFormUrlDe")
    public String formUrlDe;
    @SerializedName("appFeedbackFormUrlEs")
    public String formUrlEs;
    @SerializedName("appFeedbackFormUrlPt")
    public String formUrlPt;
    @SerializedName("appFeedbackFormUrlJa")
    public String formUrlJa;
    @SerializedName("appFeedbackFormSubmitUrl")
    public String formSubmitUrl;

    public UserFeedbackRemoteConfigParam(boolean init){
        if(init){
            fake();
        }
    }

    /**
     * Overwrites the scores, the delay, the store-rating threshold and every URL field with fixed
     * values. target is left untouched, so isFeedbackEnabled still returns false afterwards unless
     * target is set some other way.
     */
    public void fake(){
        triggerScore = 20;
        quarterHourReadingScore = 1;
        searchPerformed = 0.5f;
        ttsLaunchedScore = 0.5f;
        highlightCreatedScore = 0.25f;
        noteCreatedScoreScore = 0.25f;
        tocNavigationScore = 0.25f;
        pageBookmarkScore = 0.25f;
        accessibilitySettingsUpdateScore = 0.25f;

        postponeDelayDays = 30;
        storeRatingMinimumScore = 3;

        formUrlEn = "https://tally.so/r/mD5RBN?hideTitle=1";
        formUrlFr = "https://tally.so/r/npGYDJ?hideTitle=1";
        formUrlDe = "https://tally.so/r/3lL86k?hideTitle=1";
        formUrlEs = "https://tally.so/r/nrV8oN?hideTitle=1";
        formUrlPt = "https://tally.so/r/m6R6Nk?hideTitle=1";
        formUrlJa = "https://tally.so/r/3NL2ol?hideTitle=1";

        formSubmitUrl = "http://gtreader/feedback/submit";

    }




    /**
     * Feedback is off when there is no target, or when target.appId is null or differs from the
     * configured app studio id. For a matching app, a non-empty userIds list limits feedback to
     * those ids: the current user in the list gives true, otherwise false. A null or empty list
     * enables feedback for every user.
     */
    public boolean isFeedbackEnabled(){
        if(target == null){
            return false;
        }

        if(
            target.appId != null
            && ConfigManager.getInstance().getConfigApp().getAppStudioId().equals(target.appId)
        ){

            if(target.userIds != null && target.userIds.size() > 0 ){
                return target.userIds.contains(UsersManager.getInstance().getUserId());
            }

            return true;
        }

        return false;
    }

    /**
     * Names the single app, and optionally the users, for which isFeedbackEnabled returns true.
     */
    public class Target {

        @SerializedName("appId")
        public String appId;
        @SerializedName("userIds")
        public ArrayList<String> userIds;

    }

}
