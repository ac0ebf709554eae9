/*
 * Binds the fragment_toc layout, a FrameLayout root around one required RecyclerView,
 * sidebarRecyclerView. Inflation goes through bind, which finds the list by ID beneath the root
 * and throws a NullPointerException naming the ID if it is absent.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class FragmentTocBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView sidebarRecyclerView;

  private FragmentTocBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView sidebarRecyclerView) {
    this.rootView = rootView;
    this.sidebarRecyclerView = sidebarRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching happens below and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_toc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTocBinding bind(@NonNull View rootView) {
    // Leaves missingId with id set to the first child view that is not found.
    int id;
    missingId: {
      id = R.id.sidebar_recycler_view;
      // findChildViewById looks beneath rootView, so the RecyclerView must be a descendant of the
      // root, not the root itself.
      RecyclerView sidebarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sidebarRecyclerView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new FragmentTocBinding((FrameLayout) rootView, sidebarRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
