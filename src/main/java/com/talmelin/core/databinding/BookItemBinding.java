/*
 * Binds the book_item layout, whose root is a BookItemView, to typed references for its child
 * views. inflate builds the tree and can add it to a parent, then hands the root to bind. bind
 * finds each child by id and calls the private constructor, or throws a NullPointerException
 * naming the first id it could not find. The fields are final, so a binding describes one view
 * tree for its whole lifetime.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.talmelin.core.R;
import com.talmelin.core.ui.book.BookItemView;
import com.talmelin.core.ui.widgets.GtUI.GtButton;

/**
 * View binding class for book_item.xml.
 */
public final class BookItemBinding implements ViewBinding {

  /**
   * Root of the tree, typed as BookItemView because bind casts the root to that class; getRoot
   * returns this object.
   */
  @NonNull
  private final BookItemView root;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final Chip chipNew;

  @NonNull
  public final Chip chipUpdate;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView download;

  @NonNull
  public final LinearLayout downloadProgress;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView iconLicenseExp;

  @NonNull
  public final ConstraintLayout licenseExp;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final TextView msgLicenseExp;

  @NonNull
  public final GtButton open;

  @NonNull
  public final TextView progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, and every field has passed bind's null check.
   */
  private BookItemBinding(@NonNull BookItemView root, @NonNull CardView cardView,
      @NonNull Chip chipNew, @NonNull Chip chipUpdate, @NonNull ImageView cover,
      @NonNull ImageView download, @NonNull LinearLayout downloadProgress,
      @NonNull LinearLayout header, @NonNull ImageView iconLicenseExp,
      @NonNull ConstraintLayout licenseExp, @NonNull ImageView menu,
      @NonNull TextView msgLicenseExp, @NonNull GtButton open, @NonNull TextView progress,
      @NonNull ProgressBar progressBar, @NonNull TextView title) {
    this.root = root;
    this.cardView = cardView;
    this.chipNew = chipNew;
    this.chipUpdate = chipUpdate;
    this.cover = cover;
    this.download = download;
    this.downloadProgress = downloadProgress;
    this.header = header;
    this.iconLicenseExp = iconLicenseExp;
    this.licenseExp = licenseExp;
    this.menu = menu;
    this.msgLicenseExp = msgLicenseExp;
    this.open = open;
    this.progress = progress;
    this.progressBar = progressBar;
    this.title = title;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout params from a parent.
   */
  public static BookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout's own root rather than the
    // parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.book_item, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws a
    // NullPointerException. The view is added before bind, so it stays attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order, writing id before each lookup so that a break out of the
   * labeled block leaves id at the child that was missing. A child found under the right id but of
   * another class fails with a ClassCastException instead.
   */
  public static BookItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chipNew;
      Chip chipNew = ViewBindings.findChildViewById(rootView, id);
      if (chipNew == null) {
        break missingId;
      }

      id = R.id.chipUpdate;
      Chip chipUpdate = ViewBindings.findChildViewById(rootView, id);
      if (chipUpdate == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.download_progress;
      LinearLayout downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iconLicenseExp;
      ImageView iconLicenseExp = ViewBindings.findChildViewById(rootView, id);
      if (iconLicenseExp == null) {
        break missingId;
      }

      id = R.id.licenseExp;
      ConstraintLayout licenseExp = ViewBindings.findChildViewById(rootView, id);
      if (licenseExp == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.msgLicenseExp;
      TextView msgLicenseExp = ViewBindings.findChildViewById(rootView, id);
      if (msgLicenseExp == null) {
        break missingId;
      }

      id = R.id.open;
      GtButton open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a BookItemView
      // shows up as a ClassCastException only when no child is missing.
      return new BookItemBinding((BookItemView) rootView, cardView, chipNew, chipUpdate, cover,
          download, downloadProgress, header, iconLicenseExp, licenseExp, menu, msgLicenseExp, open,
          progress, progressBar, title);
    }
    // getResourceName turns the numeric id into a package:id/entry name for the message; a missing
    // progress bar gives a message ending in id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public BookItemView getRoot() {
    return root;
  }
}
