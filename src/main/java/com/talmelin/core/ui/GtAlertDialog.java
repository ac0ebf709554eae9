/*
 * Collects the dialog's content through setters that only store fields, then builds the views from
 * those fields in onViewCreated once the fragment is shown. Each text area and the check box
 * appear only when their text is set. Each side's three button variants are reduced to the one
 * chosen by its style, and clicks call the caller's listener with this dialog and a
 * DialogInterface button code. The view binding exists only from onCreateView to onDestroyView,
 * and onStart sizes the window once the dialog exists.
 */
package com.talmelin.core.ui;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.talmelin.core.databinding.GtAlertDialogBinding;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.StringUtils;

/**
 * The app's alert dialog (layout gt_alert_dialog), set up with chained setters before show().
 * Texts may be "@" translation keys or final texts; parts left unset are hidden. Buttons come in
 * three styles: 0 text, 1 outlined, 2 filled with the primary color. By default the positive
 * button is filled and the negative one outlined. A button handler is responsible for dismissing.
 */
public class GtAlertDialog extends DialogFragment {

    /**
     * Receives the dialog itself, so a handler can read isChecked before dismissing.
     */
    public interface OnClickListener {
        /**
         * @param which DialogInterface.BUTTON_POSITIVE or DialogInterface.BUTTON_NEGATIVE
         */
        void onClick(GtAlertDialog dialog, int which);
    }

    private static final int STYLE_TEXT = 0;
    private static final int STYLE_OUTLINED = 1;
    private static final int STYLE_FILLED = 2;

    private String title;
    private String message;
    private String message2;
    private boolean message2Checkable;
    private String checkLabel;
    private String info;

    private String positiveText;
    private OnClickListener positiveListener;
    private int positiveStyle = STYLE_FILLED;

    private String negativeText;
    private OnClickListener negativeListener;
    private int negativeStyle = STYLE_OUTLINED;

    private GtAlertDialogBinding binding;

    public GtAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public GtAlertDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Second message under the first one. When checkable, it comes with the check box, and a tap
     * on the text toggles the box; isChecked reads it.
     */
    public GtAlertDialog setMessage2(String message2, boolean checkable) {
        this.message2 = message2;
        this.message2Checkable = checkable;
        return this;
    }

    /**
     * Shows the check box with this label; isChecked reads it.
     */
    public GtAlertDialog setCheck(String label) {
        this.checkLabel = label;
        return this;
    }

    /**
     * Shows an information line with its icon.
     */
    public GtAlertDialog setInfo(String info) {
        this.info = info;
        return this;
    }

    public GtAlertDialog setPositiveButton(String text, OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public GtAlertDialog setPositiveButtonStyle(int style) {
        this.positiveStyle = style;
        return this;
    }

    public GtAlertDialog setNegativeButton(String text, OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public GtAlertDialog setNegativeButtonStyle(int style) {
        this.negativeStyle = style;
        return this;
    }

    /**
     * State of the check box; false when the dialog shows none.
     */
    public boolean isChecked() {
        // After onDestroyView the binding is null, so the box must be read while the dialog is
        // still open, for example inside a click handler.
        return binding != null && binding.checkBox.getVisibility() == View.VISIBLE && binding.checkBox.isChecked();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the platform title bar; the layout has its own title view.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = GtAlertDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The texts and listeners live only in this instance. A dialog recreated by the system has
        // none of them, so it is closed instead of being shown empty.
        if (title == null && message == null && positiveText == null && negativeText == null) {
            dismissAllowingStateLoss();
            return;
        }

        setText(binding.title, title);
        setText(binding.message, message);
        setText(binding.message2, message2);
        setText(binding.infoMsg, info);
        binding.infoIcon.setVisibility(StringUtils.isBlank(info) ? View.GONE : View.VISIBLE);

        // Example: setMessage2("@KEY", true) without setCheck shows the box next to message2;
        // setCheck("@LABEL") shows the box with its own translated label.
        boolean showCheck = !StringUtils.isBlank(checkLabel) || (message2Checkable && !StringUtils.isBlank(message2));
        binding.checkBox.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        // A box shown only for a checkable message2 gets empty text, and the message beside it
        // acts as its label.
        binding.checkBox.setText(StringUtils.isBlank(checkLabel) ? "" : translate(checkLabel));
        int primaryColor = ConfigManager.getInstance().getConfigApp().getPrimaryColor();
        binding.checkBox.setButtonTintList(ColorStateList.valueOf(primaryColor));
        if (message2Checkable) {
            binding.message2.setOnClickListener(v -> binding.checkBox.toggle());
        }

        setupButtons(primaryColor, positiveText, positiveStyle, positiveListener, DialogInterface.BUTTON_POSITIVE,
                binding.positiveButtonText, binding.positiveButtonOutlined, binding.positiveButton);
        setupButtons(primaryColor, negativeText, negativeStyle, negativeListener, DialogInterface.BUTTON_NEGATIVE,
                binding.negativeButtonText, binding.negativeButtonOutlined, binding.negativeButton);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Most of the screen width, up to a readable maximum.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Example: a 1080-px screen at density 3 gives min(972, 1680) = 972 px; a 2560-px
            // screen at density 2 gives min(2304, 1120) = 1120 px.
            int width = Math.min((int) (metrics.widthPixels * 0.9f), (int) (560 * metrics.density));
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the fragment holds no views after they are gone; isChecked relies on this
        // null.
        binding = null;
    }

    private static String translate(String text) {
        return LocalizationManager.getInstance().getString(text);
    }

    private static void setText(TextView view, String text) {
        if (StringUtils.isBlank(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(translate(text));
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the one button of the three (text, outlined, filled) that matches the style, colored
     * with the primary color; the others stay hidden. Without text no button is shown.
     */
    private void setupButtons(int primaryColor, String text, int style, OnClickListener listener, int which,
                              MaterialButton textButton, MaterialButton outlinedButton, MaterialButton filledButton) {
        // All three variants are hidden first, so only one of them is ever visible.
        textButton.setVisibility(View.GONE);
        outlinedButton.setVisibility(View.GONE);
        filledButton.setVisibility(View.GONE);
        if (StringUtils.isBlank(text)) {
            return;
        }

        MaterialButton button;
        float density = getResources().getDisplayMetrics().density;
        // Any style other than 0 or 1 reaches default, so an unknown value gives the filled
        // button.
        switch (style) {
            case STYLE_TEXT:
                button = textButton;
                button.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
                button.setStrokeWidth(0);
                button.setTextColor(primaryColor);
                break;
            case STYLE_OUTLINED:
                button = outlinedButton;
                button.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
                button.setStrokeColor(ColorStateList.valueOf(primaryColor));
                // Example: density 2.75 rounds to a 3 px stroke; a density below 0.5 rounds to 0,
                // which max raises to 1.
                button.setStrokeWidth(Math.max(1, Math.round(density)));
                button.setTextColor(primaryColor);
                break;
            default:
                button = filledButton;
                button.setBackgroundTintList(ColorUtils.getColorStateList(getContext(), primaryColor));
                // The text takes a color that contrasts with the primary fill, so it stays
                // readable whatever color the config sets.
                button.setTextColor(ColorUtils.getContrastedColor(primaryColor));
                break;
        }
        button.setText(translate(text));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            // dismiss runs only when no listener was given for that side.
            if (listener != null) {
                listener.onClick(this, which);
            } else {
                dismiss();
            }
        });
    }
}
