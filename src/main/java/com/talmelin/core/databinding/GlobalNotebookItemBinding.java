/*
 * Binds the global_notebook_item layout: a ConstraintLayout root with eight required children,
 * which are four TextViews, a CardView, two ImageViews and a FrameLayout. The inflate methods
 * create the tree and pass it to bind. bind resolves all eight by ID and throws a
 * NullPointerException naming the first one missing; on success the views are held in final public
 * fields.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class GlobalNotebookItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView annotations;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView bookmarks;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView gotoAnnotations;

  @NonNull
  public final FrameLayout sep;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind after all eight lookups succeed, and no field can
   * be null.
   */
  private GlobalNotebookItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView annotations, @NonNull TextView author, @NonNull TextView bookmarks,
      @NonNull CardView cardView, @NonNull ImageView cover, @NonNull ImageView gotoAnnotations,
      @NonNull FrameLayout sep, @NonNull TextView title) {
    this.rootView = rootView;
    this.annotations = annotations;
    this.author = author;
    this.bookmarks = bookmarks;
    this.cardView = cardView;
    this.cover = cover;
    this.gotoAnnotations = gotoAnnotations;
    this.sep = sep;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalNotebookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalNotebookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params; attaching is done by hand below, only on request, and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.global_notebook_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalNotebookItemBinding bind(@NonNull View rootView) {
    // Leaves missingId with id set to the first child view that is not found.
    int id;
    missingId: {
      id = R.id.annotations;
      // Lookups run annotations, author, bookmarks, cardView, cover, goto_annotations, sep, title;
      // if cover and title are both absent, the error names cover.
      TextView annotations = ViewBindings.findChildViewById(rootView, id);
      if (annotations == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.bookmarks;
      TextView bookmarks = ViewBindings.findChildViewById(rootView, id);
      if (bookmarks == null) {
        break missingId;
      }

      id = R.id.cardView;
      // Typed as the androidx CardView; a view with this ID of another class fails with
      // ClassCastException at this assignment, not with the missing-view error.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.goto_annotations;
      ImageView gotoAnnotations = ViewBindings.findChildViewById(rootView, id);
      if (gotoAnnotations == null) {
        break missingId;
      }

      id = R.id.sep;
      // sep is bound as a FrameLayout, so the layout's view with this ID must be a FrameLayout or
      // a subclass of it.
      FrameLayout sep = ViewBindings.findChildViewById(rootView, id);
      if (sep == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException, after all eight lookups
      // have succeeded.
      return new GlobalNotebookItemBinding((ConstraintLayout) rootView, annotations, author,
          bookmarks, cardView, cover, gotoAnnotations, sep, title);
    }
    // Reached only by a break above; the full resource name of the missing ID goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
