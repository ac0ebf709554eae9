/*
 * Holds direct references to the views of the activity_updates_generic layout, so callers reach
 * them without repeated lookups. Either inflate overload builds the tree from the layout and
 * passes it to bind, and bind can also wrap a tree inflated elsewhere. bind resolves each named
 * child and fails fast with the missing ID if any is absent. Otherwise it fills every public field
 * through the private constructor, so an instance never holds a null view.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.talmelin.core.ui.widgets.GtUI.GtTextView;

public final class ActivityUpdatesGenericBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final LinearLayout books;

  @NonNull
  public final CardView booksCard;

  @NonNull
  public final GtTextView booksTitle;

  @NonNull
  public final LinearLayout layoutBottomBar;

  @NonNull
  public final GtTextView message;

  @NonNull
  public final GtButton updateAll;

  /**
   * Same object as rootView: bind casts the root into this field rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout updatesActivity;

  @NonNull
  public final TextView version;

  @NonNull
  public final LinearLayout versionLayout;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private ActivityUpdatesGenericBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appName, @NonNull LinearLayout books, @NonNull CardView booksCard,
      @NonNull GtTextView booksTitle, @NonNull LinearLayout layoutBottomBar,
      @NonNull GtTextView message, @NonNull GtButton updateAll, @NonNull ConstraintLayout updatesActivity,
      @NonNull TextView version, @NonNull LinearLayout versionLayout) {
    this.rootView = rootView;
    this.appName = appName;
    this.books = books;
    this.booksCard = booksCard;
    this.booksTitle = booksTitle;
    this.layoutBottomBar = layoutBottomBar;
    this.message = message;
    this.updateAll = updateAll;
    this.updatesActivity = updatesActivity;
    this.version = version;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ActivityUpdatesGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatesGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is done separately below, so false
    // keeps the root detached and true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_updates_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatesGenericBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block leaves id set to the lookup that failed. The success path returns
    // from inside, so the code after the block runs only on a miss. Lookup order decides what is
    // reported: with both books and version absent, id is R.id.books when the break happens.
    missingId: {
      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.books;
      LinearLayout books = ViewBindings.findChildViewById(rootView, id);
      if (books == null) {
        break missingId;
      }

      id = R.id.books_card;
      CardView booksCard = ViewBindings.findChildViewById(rootView, id);
      if (booksCard == null) {
        break missingId;
      }

      id = R.id.books_title;
      GtTextView booksTitle = ViewBindings.findChildViewById(rootView, id);
      if (booksTitle == null) {
        break missingId;
      }

      id = R.id.layout_bottom_bar;
      LinearLayout layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.message;
      GtTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.update_all;
      GtButton updateAll = ViewBindings.findChildViewById(rootView, id);
      if (updateAll == null) {
        break missingId;
      }

      // The root itself is the updatesActivity view, so it is cast instead of searched for. A root
      // of another type throws ClassCastException.
      ConstraintLayout updatesActivity = (ConstraintLayout) rootView;

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.version_layout;
      LinearLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      return new ActivityUpdatesGenericBinding((ConstraintLayout) rootView, appName, books,
          booksCard, booksTitle, layoutBottomBar, message, updateAll, updatesActivity, version,
          versionLayout);
    }
    // getResourceName yields the full package:type/entry name, so the message names the layout ID
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
