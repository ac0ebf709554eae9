/*
 * Binds the book_sort layout, a RelativeLayout root holding a sortBy TextView and a Spinner inside
 * a FrameLayout, to typed fields. Both inflate forms end in bind, which looks up each child by ID
 * and throws at the first one it cannot find. The private constructor runs only after every lookup
 * succeeds, so a returned binding never has an unset field.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class BookSortBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView sortBy;

  @NonNull
  public final FrameLayout spinnerContainer;

  @NonNull
  public final Spinner spinnerSortBy;

  /**
   * Reached only from bind, once all three lookups have found their views.
   */
  private BookSortBinding(@NonNull RelativeLayout rootView, @NonNull TextView sortBy,
      @NonNull FrameLayout spinnerContainer, @NonNull Spinner spinnerSortBy) {
    this.rootView = rootView;
    this.sortBy = sortBy;
    this.spinnerContainer = spinnerContainer;
    this.spinnerSortBy = spinnerSortBy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed so its layout params apply to the root. If attachToParent is true, the
   * parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static BookSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root itself rather than
    // the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.book_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookSortBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id holding the lookup that failed. For example, if spinnerContainer is
    // absent, sortBy is found, the break happens at spinnerContainer, and spinnerSortBy is never
    // searched.
    missingId: {
      id = R.id.sortBy;
      TextView sortBy = ViewBindings.findChildViewById(rootView, id);
      if (sortBy == null) {
        break missingId;
      }

      id = R.id.spinnerContainer;
      FrameLayout spinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (spinnerContainer == null) {
        break missingId;
      }

      id = R.id.spinnerSortBy;
      Spinner spinnerSortBy = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSortBy == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root; any other root type throws ClassCastException
      // here.
      return new BookSortBinding((RelativeLayout) rootView, sortBy, spinnerContainer,
          spinnerSortBy);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
