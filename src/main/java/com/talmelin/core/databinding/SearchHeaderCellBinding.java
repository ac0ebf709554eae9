/*
 * Binds the search header cell layout, a ConstraintLayout root with one required title TextView.
 * With only a single lookup, bind needs no labeled block: it throws at once if the title is
 * missing and otherwise wraps the root and the title.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class SearchHeaderCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchResultTitle;

  private SearchHeaderCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView searchResultTitle) {
    this.rootView = rootView;
    this.searchResultTitle = searchResultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null because the root is added to it after an
   * unattached inflate.
   */
  @NonNull
  public static SearchHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_header_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHeaderCellBinding bind(@NonNull View rootView) {
    // Only views below rootView are searched, so an id placed on the root itself would not be
    // found.
    int id = R.id.searchResultTitle;
    TextView searchResultTitle = ViewBindings.findChildViewById(rootView, id);
    if (searchResultTitle == null) {
      // The message carries the full package:id/entry name of the absent title, which points
      // straight at the layout that lacks it.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Requires a ConstraintLayout root; any other root type throws ClassCastException even when
    // the title was found.
    return new SearchHeaderCellBinding((ConstraintLayout) rootView, searchResultTitle);
  }
}
