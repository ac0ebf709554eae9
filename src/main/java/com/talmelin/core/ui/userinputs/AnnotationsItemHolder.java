/*
 * Binds one annotation row (a bookmark, highlight or note) in the annotations list. onBind decides
 * which parts to show from a displayMode bit mask and from which of the item's bookmark, highlight
 * or note is set. The click handlers pass the bound item to the list listener. A tap on the row
 * opens the item in the reader, and the menu or delete button requests its menu.
 */
package com.talmelin.core.ui.userinputs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.StringUtils;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.text.StringEscapeUtils;

/**
 * AnnotationsItemHolder affiche une cellule d'annotation.
 */
public class AnnotationsItemHolder extends RecyclerView.ViewHolder {

    private final View itemView;
    private final View selectedTextLayout;
    private final TextView pageTitleView;
    private final TextView lastUpdateView;
    private final TextView selectedTextView;
    private final TextView noteView;
    private final ImageView menuButton;
    private final ImageView deleteBookmarkButton;

    private final AnnotationsListFragment.UserInputsListInteractionListener listener;

    private UserInputItem item;

    /**
     * Stored for callers only. Nothing in this holder reads the flag or changes the view because
     * of it.
     */
    private boolean visible;

    public AnnotationsItemHolder(View itemView, Context pContext, AnnotationsListFragment.UserInputsListInteractionListener listener) {
        super(itemView);

        this.itemView = itemView;
        this.selectedTextLayout = itemView.findViewById(R.id.selectedTextLayout);
        this.menuButton = itemView.findViewById(R.id.menu);
        this.deleteBookmarkButton = itemView.findViewById(R.id.deleteBookmark);
        this.pageTitleView = itemView.findViewById(R.id.pageTitle);
        this.lastUpdateView = itemView.findViewById(R.id.lastUpdate);
        this.selectedTextView = itemView.findViewById(R.id.selectedText);
        this.noteView = itemView.findViewById(R.id.note);
        this.listener = listener;

        itemView.setOnClickListener(view -> {
            this.listener.onOpenInReader(item);
        });

        ColorUtils.setTintRes(menuButton, R.color.MediumEmphasis);
        menuButton.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onUserInputMenu(item);
            }
        });

        ColorUtils.setTintRes(deleteBookmarkButton, R.color.MediumEmphasis);
        // The delete button sends the same onUserInputMenu callback as the menu button. Mode bit 4
        // only decides which of the two is visible.
        deleteBookmarkButton.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onUserInputMenu(item);
            }
        });
    }

    /**
     * Permet de savoir si une cellule est visible.
     * @return  True si la cellule est visible.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Active ou non la visibilité.
     * @param _visible    Visibilité de la cellule.
     */
    public void setVisible(boolean _visible) {
        this.visible = _visible;
    }

    /**
     * @param pItem Item à afficher.
     * @param displayMode  Mode d'affichage (masque : 1 titre, 2 date, 4 suppression).
     */
    public void onBind(final UserInputItem pItem, final int displayMode) {

        // The date pattern comes from a localized string. Month and day names follow the app's
        // current language rather than the device locale.
        final String dateFormat = StringUtils.getString("GT_UPDATE_DATE_FORMAT");

        this.item = pItem;

        // Each bit is tested on its own. Example: displayMode 5 (1 + 4) shows the title and the
        // delete button and hides the date and the menu. displayMode 2 shows only the date,
        // together with the menu button.
        if ((displayMode & 1) == 1) {
            this.pageTitleView.setText(pItem.getTitle());
            this.pageTitleView.setVisibility(View.VISIBLE);
        } else {
            this.pageTitleView.setVisibility(View.GONE);
        }

        if ((displayMode & 2) == 2) {
            final SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, new Locale(LocalizationManager.getInstance().getCurrentLanguage()));
            // Dates are shown in the device's time zone.
            formatter.setTimeZone(TimeZone.getDefault());
            lastUpdateView.setText(formatter.format(pItem.getLastUpdate()));
            lastUpdateView.setVisibility(View.VISIBLE);
        } else {
            lastUpdateView.setVisibility(View.GONE);
        }

        if ((displayMode & 4) == 4) {
            menuButton.setVisibility(View.GONE);
            deleteBookmarkButton.setVisibility(View.VISIBLE);
        } else {
            menuButton.setVisibility(View.VISIBLE);
            deleteBookmarkButton.setVisibility(View.GONE);
        }

        // The bookmark is checked first, then the highlight, then the note. A bookmark row hides
        // both the quoted text and the note text.
        if (pItem.getBookmark() != null) {
            selectedTextLayout.setVisibility(View.GONE);
            noteView.setVisibility(View.GONE);
        } else if (pItem.getHighlight() != null){
            selectedTextLayout.setVisibility(View.VISIBLE);
            noteView.setVisibility(View.GONE);
            // The quote block takes the annotation's own color as its background.
            selectedTextLayout.setBackgroundColor(pItem.getHighlight().getColor());
            String selectedText = pItem.getHighlight().getSelectedText();
            try {
                // HTML entities are unescaped first, then the text is URL-decoded, which also
                // turns + into a space. If decoding throws, for example on a stray % sign, only
                // the unescaped text is shown.
                selectedTextView.setText(URLDecoder.decode(StringEscapeUtils.unescapeHtml4(selectedText), "UTF-8"));
            } catch (final Exception ex) {
                selectedTextView.setText(StringEscapeUtils.unescapeHtml4(selectedText));
            }
        } else if (pItem.getNote() != null) {
            // A note row shows the same colored quote, plus the note's own text below it.
            selectedTextLayout.setVisibility(View.VISIBLE);
            noteView.setVisibility(View.VISIBLE);
            selectedTextLayout.setBackgroundColor(pItem.getNote().getColor());
            String selectedText = pItem.getNote().getSelectedText();
            try {
                selectedTextView.setText(URLDecoder.decode(StringEscapeUtils.unescapeHtml4(selectedText),"UTF-8"));
            } catch (final Exception ex) {
                selectedTextView.setText(StringEscapeUtils.unescapeHtml4(selectedText));
            }
            this.noteView.setText(pItem.getNote().getText());
        }
    }
}
