package com.talmelin.core.ui.contentupdate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import com.talmelin.core.R;
import com.talmelin.core.managers.LocalizationManager;

/**
 * Confirmation dialog for a single book update; the row it concerns is kept in item so the confirm
 * handler can start that row's update.
 */
public class UpdateConfirmationDialog extends DialogFragment {
    public interface IUpdateConfirmationListener {
        void onUpdate();
        void onCancel();
    }

    private IUpdateConfirmationListener listener;

    private UpdateBookItemHolder item;

    public UpdateBookItemHolder getItem() {
        return item;
    }

    public String getBookId() {
        return getArguments().getString("bookId");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.update_confirm_dialog, null);
        // Localized before the listeners are set; the buttons only forward to the listener, which
        // is responsible for dismissing. A dialog recreated by the system has no listener, and the
        // updates screen showing it answers instead.
        LocalizationManager.getInstance().localizeView(dialogView);
        builder.setView(dialogView);
        final UpdatesActivityGeneric activity = (UpdatesActivityGeneric) getActivity();
        dialogView.findViewById(R.id.cancel).setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancel();
            } else {
                activity.updateCanceled();
            }
        });
        dialogView.findViewById(R.id.update_all).setOnClickListener(view -> {
            if (listener != null) {
                listener.onUpdate();
            } else {
                activity.updateConfirmed();
            }
        });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    public void setItem(UpdateBookItemHolder item) {
        this.item = item;
        // The book id is kept in the arguments, so the screen can give a recreated dialog its row again.
        Bundle arguments = new Bundle();
        arguments.putString("bookId", item.getBook().getId());
        setArguments(arguments);
    }

    public void setListener(IUpdateConfirmationListener listener) {
        this.listener = listener;
    }
}
