/*
 * Binds the book_menu layout to typed references for its child views. inflate builds the tree and
 * can add it to a parent before handing the root to bind. bind finds each child by id in a fixed
 * order, and either calls the private constructor or throws a NullPointerException naming the
 * first id it could not find. The root must be a ConstraintLayout, since bind casts it to one.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;
import com.talmelin.core.ui.widgets.GtUI.GtButton;

/**
 * View binding class for book_menu.xml.
 */
public final class BookMenuBinding implements ViewBinding {

  /**
   * Root passed to bind and returned by getRoot; the same object is also stored in bookMenu.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView author;

  /**
   * Not found by id: bind stores the root here, so this field and getRoot refer to one view.
   */
  @NonNull
  public final ConstraintLayout bookMenu;

  @NonNull
  public final GtButton bookMenuAction;

  @NonNull
  public final TextView bookMenuDownload;

  @NonNull
  public final TextView bookMenuFavorite;

  @NonNull
  public final TextView bookMenuInfos;

  @NonNull
  public final CardView cardViewCover;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final LinearLayout separator;

  @NonNull
  public final TextView title;

  private BookMenuBinding(@NonNull ConstraintLayout root, @NonNull TextView author,
      @NonNull ConstraintLayout bookMenu, @NonNull GtButton bookMenuAction,
      @NonNull TextView bookMenuDownload, @NonNull TextView bookMenuFavorite,
      @NonNull TextView bookMenuInfos, @NonNull CardView cardViewCover, @NonNull ImageView cover,
      @NonNull ConstraintLayout header, @NonNull LinearLayout separator,
      @NonNull TextView title) {
    // Private constructor reached only from bind, so each field it stores has already passed a
    // null check there.
    this.root = root;
    this.author = author;
    this.bookMenu = bookMenu;
    this.bookMenuAction = bookMenuAction;
    this.bookMenuDownload = bookMenuDownload;
    this.bookMenuFavorite = bookMenuFavorite;
    this.bookMenuInfos = bookMenuInfos;
    this.cardViewCover = cardViewCover;
    this.cover = cover;
    this.header = header;
    this.separator = separator;
    this.title = title;
  }

  public static BookMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the returned view is the layout's own root, which bind needs.
   * When attachToParent is true, parent must be non-null for addView. The view is added before
   * bind runs, so it stays in the parent if bind throws.
   */
  public static BookMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.book_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so breaking out of the labeled block on a null result leaves id
   * naming the missing child. A child found under its id but of a different class fails with a
   * ClassCastException instead.
   */
  public static BookMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      // The cast comes after only the author lookup. A root that is not a ConstraintLayout but
      // does contain the author child therefore throws a ClassCastException here rather than the
      // missing-id error.
      ConstraintLayout bookMenu = (ConstraintLayout) rootView;

      id = R.id.book_menu_action;
      GtButton bookMenuAction = ViewBindings.findChildViewById(rootView, id);
      if (bookMenuAction == null) {
        break missingId;
      }

      id = R.id.book_menu_download;
      TextView bookMenuDownload = ViewBindings.findChildViewById(rootView, id);
      if (bookMenuDownload == null) {
        break missingId;
      }

      id = R.id.book_menu_favorite;
      TextView bookMenuFavorite = ViewBindings.findChildViewById(rootView, id);
      if (bookMenuFavorite == null) {
        break missingId;
      }

      id = R.id.book_menu_infos;
      TextView bookMenuInfos = ViewBindings.findChildViewById(rootView, id);
      if (bookMenuInfos == null) {
        break missingId;
      }

      id = R.id.cardViewCover;
      CardView cardViewCover = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCover == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.separator;
      LinearLayout separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The arguments must keep the constructor's order,
      // since several share the TextView type and a swap would still compile.
      return new BookMenuBinding((ConstraintLayout) rootView, author, bookMenu, bookMenuAction,
          bookMenuDownload, bookMenuFavorite, bookMenuInfos, cardViewCover, cover, header,
          separator, title);
    }
    // getResourceName gives a package:id/entry name, so a missing separator yields a message
    // ending in id/separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
