/*
 * Shows a titled list dialog whose three items are localized through LocalizationManager. Picking
 * an item posts a ChangePictureEvent to the shared event bus with the item's position, so the
 * dialog acts on nothing itself and leaves the response to whoever is subscribed.
 */
package com.talmelin.core.ui.userprofile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.ui.userprofile.events.ChangePictureEvent;

import java.util.Arrays;
import java.util.List;

public class ChangePictureDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LocalizationManager.getInstance();
        List<String> list = Arrays.asList(
                LocalizationManager.getInstance().translateString("GT_USER_SHOOT_PHOTO"),
                LocalizationManager.getInstance().translateString("GT_USER_FROM_LIBRARY"),
                LocalizationManager.getInstance().translateString("GT_USER_DELETE_PHOTO")
        );
        // The array keeps the list's order, so the index the click reports matches the order of
        // the translation keys above.
        CharSequence[]items = list.toArray(new CharSequence[list.size()]);
        builder.setTitle(LocalizationManager.getInstance().translateString("GT_USER_FORM_AVATAR_BUTTON_TITLE"))
                .setItems(items,(dialog,which)->{
                    // `which` is the zero-based item position: 0 for the shoot-photo entry, 1 for
                    // the library entry, 2 for the delete entry.
                    EventsManager.getEventBus().post(new ChangePictureEvent(which));
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
