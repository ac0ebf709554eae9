/*
 * A dialog that cannot be cancelled, offering a home button and a report button, built from a
 * custom layout and styled with the theme's fonts and colors. The report button is removed when
 * the current assignment has no viewable report, which leaves home as the only choice. Each button
 * dismisses the dialog and then calls its listener method. The caller must call setListener before
 * the dialog is shown, or the buttons only dismiss it. Localization runs after styling, so the
 * translated texts keep the fonts and colors that were set.
 */
package com.talmelin.core.ui.assignment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigAppTheme;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.FontManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.models.book.v2.Assignment;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.ViewUtils;

public class TimeElapsedDialog extends DialogFragment {

    /**
     * onHome and onReport match the home and report buttons. Each is called once per click, after
     * the dialog is dismissed.
     */
    public interface ITimeElapseDialogResult{
        void onHome();
        void onReport();
    }

    private Assignment assignment;
    private ITimeElapseDialogResult listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View mView = inflater.inflate(R.layout.assignment_evaluation_time_elapsed, null);

        final ConfigAppTheme theme = ConfigManager.getInstance().getConfigApp().theme.getTheme();

        int mFontDarkGrey = theme.fontDarkGrey.getValue();
        int mPrimaryColor = theme.primaryColor.getValue();
        Typeface tpNormal = FontManager.getInstance().getTypeFace(getActivity(), theme.fontNormal.getValue());
        Typeface tpBold = FontManager.getInstance().getTypeFace(getActivity(), theme.fontBold.getValue());
        Typeface tpSemiBold = FontManager.getInstance().getTypeFace(getActivity(), theme.fontSemiBold.getValue());

        TextView titleView = mView.findViewById(R.id.title);
        TextView textView = mView.findViewById(R.id.text);
        TextView homeView = mView.findViewById(R.id.home);
        TextView reportView = mView.findViewById(R.id.report);

        // Only the home button gets the bold font and white text. The report button keeps the font
        // and text color from the layout but gets the same dark grey background.
        ViewUtils.setTextTypeFace(tpBold, homeView);
        ViewUtils.setTextTypeFace(tpSemiBold,titleView);
        ViewUtils.setTextTypeFace(tpNormal, textView);
        ViewUtils.setTextColor(mFontDarkGrey, titleView, textView);
        ViewUtils.setTextColor(Color.WHITE, homeView);
        ColorUtils.setBackgroundViewColors(homeView, mFontDarkGrey, mFontDarkGrey, 1);
        ColorUtils.setBackgroundViewColors(reportView, mFontDarkGrey, mFontDarkGrey, 1);

        // The assignment is read at creation time and used without a null check, so an assignment
        // has to be loaded before this dialog is shown.
        assignment = ReaderEngine.getInstance().getAssignment();
        if(!assignment.hasViewReport(false)){
            // GONE removes the button from the layout entirely instead of leaving an empty gap.
            reportView.setVisibility(View.GONE);
        }

        if(homeView != null){
            homeView.setOnClickListener(view->{
                TimeElapsedDialog.this.dismiss();
                if(TimeElapsedDialog.this.listener != null) {
                    TimeElapsedDialog.this.listener.onHome();
                }
            });
        }

        if(reportView != null){
            reportView.setOnClickListener(view->{
                TimeElapsedDialog.this.dismiss();
                if(TimeElapsedDialog.this.listener != null) {
                    TimeElapsedDialog.this.listener.onReport();
                }
            });
        }

        LocalizationManager.getInstance().localizeView(mView);

        builder.setView(mView);
        final AlertDialog dialog = builder.create();

        // Set on the fragment so the back key and taps outside do not close the dialog; the only
        // way out is one of the two buttons.
        setCancelable(false);

        return dialog;
    }

    public void setListener(ITimeElapseDialogResult listener) {
        this.listener = listener;
    }
}
