/*
 * Binds one notebook row to a GlobalNoteBookItem, showing its cover, title, author and localized
 * annotation and bookmark counts. The click listener is attached once in the constructor and reads
 * the item field at click time. So after the holder is recycled and rebound, a tap reports the
 * item it currently shows. Taps go to the GlobalNotebookItemListener supplied by the adapter.
 */
package com.talmelin.core.ui.desk.items.notebook;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.ImageUtils;
import com.talmelin.core.utils.StringUtils;

public class GlobalNotebookItemHolder extends RecyclerView.ViewHolder {

    // Properties
    private GlobalNotebookItemListener listener;

    // Controls
    private final ImageView cover;
    private final TextView title;
    private final TextView author;
    private final TextView annotations;
    private final TextView bookmarks;

    // Data
    private GlobalNoteBookItem item;


    // Life
    public GlobalNotebookItemHolder(View view, final Context context,
                                    final GlobalNotebookItemListener listener) {
        super(view);

        this.listener = listener;
        view.setOnClickListener(v -> {

            // Before the first onBind, item is still null and would be passed as such.
            if (GlobalNotebookItemHolder.this.listener != null) {
                GlobalNotebookItemHolder.this.listener.onSelectItem(GlobalNotebookItemHolder.this.item);
            }
        });

        ImageView imageView = view.findViewById(R.id.goto_annotations);

        // The goto_annotations icon is tinted once here because it does not change per item.
        ColorUtils.setTintRes(imageView, R.color.MediumEmphasis);

        this.cover = view.findViewById(R.id.cover);
        this.title = view.findViewById(R.id.title);
        this.author = view.findViewById(R.id.author);
        this.annotations = view.findViewById(R.id.annotations);
        this.bookmarks = view.findViewById(R.id.bookmarks);
    }

    // Actions
    public void onBind(Context context, GlobalNoteBookItem item) {
        this.item = item;

        // With no book, the views keep whatever the previous bound item left in them.
        if (this.item.getBook() != null) {
            ImageUtils.asyncLoadImageIntoImageView(context, ContentManager.getInstance().getCover(this.item.getBook()), this.cover, R.drawable.default_cover_book);
            this.title.setText(this.item.getBook().getTitle());

            String author = this.item.getBook().getAuthor();

            this.author.setText(author);
            // Hides the author line when the author is blank so no empty gap is left.
            this.author.setVisibility(StringUtils.isBlank(author) ? View.GONE : View.VISIBLE);
            // The translated string is used as a format pattern with the count as its argument;
            // for example, a pattern "%d notes" with 3 gives "3 notes".
            this.annotations.setText(String.format(LocalizationManager.getInstance().translateString("GT_NOTEBOOK_ANNOTATIONS"), Integer.valueOf(item.getAnnotations())));
            this.bookmarks.setText(String.format(LocalizationManager.getInstance().translateString("GT_NOTEBOOK_BOOKMARKS"), Integer.valueOf(item.getBookmarks())));
        }
    }

    /**
     * The fragment implements this to open the tapped book's user-input view.
     */
    public interface GlobalNotebookItemListener {
        void onSelectItem(GlobalNoteBookItem item);
    }
}
