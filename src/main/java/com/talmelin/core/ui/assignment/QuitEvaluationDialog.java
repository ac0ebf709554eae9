/*
 * A confirmation dialog with two buttons, built from a custom layout and styled with the theme's
 * fonts and colors from the app config. Each button first dismisses the dialog and then reports a
 * value to the listener: 1 for the action button and 0 for cancel. The caller must call
 * setListener before the dialog is shown. With no listener, either button only closes the dialog.
 * The layout text is localized after styling, so the translated strings keep the fonts and colors
 * that were set.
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

public class QuitEvaluationDialog extends DialogFragment {

    /**
     * value is 1 when the action button is pressed and 0 when cancel is pressed.
     */
    public interface IQuitEvaluationDialogResult{
        void onResult(int value);
    }

    private Assignment assignment;
    private IQuitEvaluationDialogResult listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because AlertDialog supplies the container through setView.
        final View mView = inflater.inflate(R.layout.assignment_quit_evaluation, null);

        final ConfigAppTheme theme = ConfigManager.getInstance().getConfigApp().theme.getTheme();

        int mFontDarkGrey = theme.fontDarkGrey.getValue();
        int mPrimaryColor = theme.primaryColor.getValue();
        Typeface tpNormal = FontManager.getInstance().getTypeFace(getActivity(), theme.fontNormal.getValue());
        Typeface tpBold = FontManager.getInstance().getTypeFace(getActivity(), theme.fontBold.getValue());
        Typeface tpSemiBold = FontManager.getInstance().getTypeFace(getActivity(), theme.fontSemiBold.getValue());

        TextView textView = mView.findViewById(R.id.text);
        TextView cancelView = mView.findViewById(R.id.cancel);
        TextView actionView = mView.findViewById(R.id.action);

        // Both buttons get bold white text on a dark grey background. The body text uses the
        // normal font.
        ViewUtils.setTextTypeFace(tpBold, cancelView, actionView);
        ViewUtils.setTextTypeFace(tpNormal, textView);
        ViewUtils.setTextColor(Color.WHITE, cancelView, actionView);
        ColorUtils.setBackgroundViewColors(actionView, mFontDarkGrey, mFontDarkGrey, 1);
        ColorUtils.setBackgroundViewColors(cancelView, mFontDarkGrey, mFontDarkGrey, 1);

        assignment = ReaderEngine.getInstance().getAssignment();

        // The null checks let the dialog still build if the layout has no view with this id.
        if(actionView != null){
            actionView.setOnClickListener(view->{
                // The dialog is dismissed before the callback, so it is already closing while the
                // listener reacts.
                QuitEvaluationDialog.this.dismiss();
                if(QuitEvaluationDialog.this.listener != null) {
                    QuitEvaluationDialog.this.listener.onResult(1);
                }
            });
        }

        if(cancelView != null){
            cancelView.setOnClickListener(view->{
                QuitEvaluationDialog.this.dismiss();
                if(QuitEvaluationDialog.this.listener != null) {
                    QuitEvaluationDialog.this.listener.onResult(0);
                }
            });
        }

        LocalizationManager.getInstance().localizeView(mView);

        builder.setView(mView);
        final AlertDialog dialog = builder.create();
        return dialog;
    }

    /**
     * The listener is kept only in a field, so a fragment that the system recreates has none, and
     * its buttons then only dismiss.
     */
    public void setListener(IQuitEvaluationDialogResult listener) {
        this.listener = listener;
    }
}
