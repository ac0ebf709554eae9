/*
 * Binds a search result cell layout whose ConstraintLayout root holds a divider, an occurrences
 * text, a page number, a page title, a show more/less icon and a body text. bind requires each of
 * those six children and exposes the root twice, as getRoot and as cellLayout. Any absent child
 * makes it throw, naming that child's resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class SearchContentResultCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout divider;

  /**
   * The same object as rootView. The root carries this binding name itself, so both references
   * point to one view.
   */
  @NonNull
  public final ConstraintLayout cellLayout;

  @NonNull
  public final TextView occurrences;

  @NonNull
  public final TextView pageNumber;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageView showMoreLessIcon;

  @NonNull
  public final TextView text;

  private SearchContentResultCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout divider, @NonNull ConstraintLayout cellLayout,
      @NonNull TextView occurrences, @NonNull TextView pageNumber, @NonNull TextView pageTitle,
      @NonNull ImageView showMoreLessIcon, @NonNull TextView text) {
    this.rootView = rootView;
    this.divider = divider;
    this.cellLayout = cellLayout;
    this.occurrences = occurrences;
    this.pageNumber = pageNumber;
    this.pageTitle = pageTitle;
    this.showMoreLessIcon = showMoreLessIcon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchContentResultCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the containing parent with attachToParent false lets the inflater size the cell to
   * that parent's layout params without adding it. Passing true also adds it immediately, which
   * requires a non-null parent.
   */
  @NonNull
  public static SearchContentResultCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_content_result_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchContentResultCellBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // divider is checked before the root cast below. A missing divider is therefore reported
      // even when the root has the wrong type.
      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Taken by cast because the child lookup never matches rootView itself. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout cellLayout = (ConstraintLayout) rootView;

      id = R.id.occurrences;
      TextView occurrences = ViewBindings.findChildViewById(rootView, id);
      if (occurrences == null) {
        break missingId;
      }

      id = R.id.page_number;
      TextView pageNumber = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.show_more_less_icon;
      ImageView showMoreLessIcon = ViewBindings.findChildViewById(rootView, id);
      if (showMoreLessIcon == null) {
        break missingId;
      }

      // Final required child. If several are missing, the earliest in this sequence is the one
      // named in the error.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as cellLayout, after all six child
      // lookups succeeded.
      return new SearchContentResultCellBinding((ConstraintLayout) rootView, divider, cellLayout,
          occurrences, pageNumber, pageTitle, showMoreLessIcon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
