/*
 * Shows a five-choice rating dialog with a "later" link, reports the result to analytics along
 * with the current source label, and passes it on to an optional RateCallback. The static
 * lastAction flag links the button handlers to the dismiss listener, so each dialog reports either
 * one submit or one postpone. The source label is set beforehand through setSource, for example by
 * stopReading when a book is closed.
 */
package com.talmelin.core.managers.userfeedback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.talmelin.core.R;
import com.talmelin.core.analytics.AnalyticsEngineManager;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.LocalizationManager;

public class FeedbackDialog {

    /**
     * Shared by all dialogs. A value of -1 means no choice has been made yet, 1 means a rating was
     * chosen and 0 means "later".
     */
    private static int lastAction = -1;

    /**
     * The label sent with each analytics event. It stays null until setSource or a direct
     * assignment sets it.
     */
    public static String mSource;

    public enum FeedbackSourceType {
        closeBook,
        openApp,
        forceFeedback
    }

    public static String getSource() { return mSource; }

    public static void setSource(FeedbackSourceType source) {
        mSource = source.name();
    }

    public static void showRateDialog(Context context, RateCallback rateCallback, boolean testMode) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.feedback_dialog);

        TextView later = dialog.findViewById(R.id.later);
        View rateGreat = dialog.findViewById(R.id.rate_great);
        View rateGood = dialog.findViewById(R.id.rate_good);
        View rateNeutral = dialog.findViewById(R.id.rate_neutral);
        View rateFair = dialog.findViewById(R.id.rate_fair);
        View ratePoor = dialog.findViewById(R.id.rate_poor);

        View.OnClickListener listener = view -> {
            // Turns the tapped view into a rating from 1 to 5, where great is 5 and poor is 1. The
            // default of 0 only remains for an id outside the five rating views.
            int index = 0;
            int viewId = view.getId();
            if (viewId == R.id.rate_great) {
                index = 5;
            } else if (viewId == R.id.rate_good) {
                index = 4;
            } else if (viewId == R.id.rate_neutral) {
                index = 3;
            } else if (viewId == R.id.rate_fair) {
                index = 2;
            } else if (viewId == R.id.rate_poor) {
                index = 1;
            }
            if (rateCallback != null) {
                rateCallback.onRated(index);
            }
            AnalyticsEngineManager.getInstance().onSubmitFeedback(index, getSource());
            // Set before dismiss so that the dismiss listener sees the rating and does not also
            // report a postpone.
            lastAction = 1;
            dialog.dismiss();
        };

        rateGreat.setOnClickListener(listener);
        rateGood.setOnClickListener(listener);
        rateNeutral.setOnClickListener(listener);
        rateFair.setOnClickListener(listener);
        ratePoor.setOnClickListener(listener);

        later.setOnClickListener(view -> {
            AnalyticsEngineManager.getInstance().onPostponeFeedback(getSource());

            if (rateCallback != null) {
                rateCallback.onPostponed();
            }
            lastAction = 0;
            dialog.dismiss();
        });

        // Runs on every dismiss, including after a rating or "later"; the postpone analytics event
        // and the callback are only sent when no button set lastAction first.
        dialog.setOnDismissListener(di -> {
            if (lastAction == -1) {
                AnalyticsEngineManager.getInstance().onPostponeFeedback(getSource());

                if (rateCallback != null) {
                    rateCallback.onPostponed();
                }
            }
        });

        int laterTextColor = ConfigManager.getInstance().getConfigApp().getPrimaryColor();
        later.setPaintFlags(later.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        later.setTextColor(laterTextColor);

        // Runs after setContentView so that the inflated texts already exist when they are
        // localized.
        LocalizationManager.getInstance().localizeView(dialog.getWindow().getDecorView());

        // Reset just before showing because lastAction is static and still holds the previous
        // dialog's 0 or 1. Without this reset, closing this dialog with back or an outside tap
        // would send no postpone.
        lastAction = -1;
        dialog.show();
    }

    /**
     * Implemented by InAppUserFeedbackManager.launchReview. onRated receives a rating from 1 to 5.
     * onPostponed fires for "later" and for any other dismissal made without a choice.
     */
    interface RateCallback {
        public void onRated(int rating);

        public void onPostponed();
    }

}
