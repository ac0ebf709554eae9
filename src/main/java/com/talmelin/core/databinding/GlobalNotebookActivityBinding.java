/*
 * Binds the global_notebook_activity layout. Its SwipeRefreshLayout root is exposed twice, as
 * getRoot and as notebokContentLayout, alongside a notebookList RecyclerView and a placeHolder
 * TextView found beneath it. bind casts the root first, then resolves the two children in order
 * and throws naming the first missing ID.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class GlobalNotebookActivityBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Holds the same object as rootView, so refresh settings made through either apply to the one
   * view.
   */
  @NonNull
  public final SwipeRefreshLayout notebokContentLayout;

  @NonNull
  public final RecyclerView notebookList;

  @NonNull
  public final TextView placeHolder;

  private GlobalNotebookActivityBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout notebokContentLayout, @NonNull RecyclerView notebookList,
      @NonNull TextView placeHolder) {
    this.rootView = rootView;
    this.notebokContentLayout = notebokContentLayout;
    this.notebookList = notebookList;
    this.placeHolder = placeHolder;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalNotebookActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalNotebookActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.global_notebook_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalNotebookActivityBinding bind(@NonNull View rootView) {
    // Leaves missingId with id set to the first child view that is not found.
    int id;
    missingId: {
      // Taken from the root rather than by ID, so it cannot trigger the missing-view path; a root
      // that is not a SwipeRefreshLayout throws ClassCastException here, before any lookup.
      SwipeRefreshLayout notebokContentLayout = (SwipeRefreshLayout) rootView;

      id = R.id.notebook_list;
      // Looked up before placeHolder, so if both are absent the error names notebook_list.
      RecyclerView notebookList = ViewBindings.findChildViewById(rootView, id);
      if (notebookList == null) {
        break missingId;
      }

      id = R.id.place_holder;
      TextView placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      // Casts rootView again; it already passed the same cast above.
      return new GlobalNotebookActivityBinding((SwipeRefreshLayout) rootView, notebokContentLayout,
          notebookList, placeHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
