/*
 * Binds the assignment list layout, whose root is a SwipeRefreshLayout, to typed fields for the
 * root and its AutofitRecyclerView. inflate creates the view tree and passes it to bind, which
 * checks the list exists before building the binding.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;
import com.talmelin.core.ui.widgets.AutofitRecyclerView;

public final class AssignmentContentFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout assignmentContentMainLayout;

  @NonNull
  public final AutofitRecyclerView listAssignments;

  private AssignmentContentFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout assignmentContentMainLayout,
      @NonNull AutofitRecyclerView listAssignments) {
    this.rootView = rootView;
    this.assignmentContentMainLayout = assignmentContentMainLayout;
    this.listAssignments = listAssignments;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentContentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so nothing is attached and the root is returned unparented.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added by hand, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.assignment_content_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentContentFragmentBinding bind(@NonNull View rootView) {
    // The root itself serves as the main layout, so assignmentContentMainLayout and getRoot()
    // return the same object; a root of another type throws ClassCastException here before any
    // lookup.
    SwipeRefreshLayout assignmentContentMainLayout = (SwipeRefreshLayout) rootView;

    int id;
    // Breaking out leaves id at R.id.listAssignments, the only lookup, so the exception names that
    // resource.
    missingId: {
      id = R.id.listAssignments;
      AutofitRecyclerView listAssignments = ViewBindings.findChildViewById(rootView, id);
      if (listAssignments == null) {
        break missingId;
      }

      return new AssignmentContentFragmentBinding((SwipeRefreshLayout) rootView,
          assignmentContentMainLayout, listAssignments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
