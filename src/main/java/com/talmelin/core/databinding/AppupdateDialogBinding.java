/*
 * Gives typed access to the appupdate_dialog layout, whose ConstraintLayout root holds a
 * FlowLayout, a message TextView, two MaterialButtons (notnow, update) and a GtTextView title.
 * inflate builds the tree from the layout resource and hands its root to bind. bind resolves the
 * five children by ID in a fixed order and builds the binding only if all of them are found. A
 * failed lookup shows up at once as a NullPointerException naming the missing resource, rather
 * than as a null field later on.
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

import com.google.android.material.button.MaterialButton;
import com.talmelin.core.R;
import com.talmelin.core.ui.widgets.GtUI.GtTextView;
import com.talmelin.core.ui.widgets.flowlayout.FlowLayout;

public final class AppupdateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlowLayout flow;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton notnow;

  @NonNull
  public final GtTextView title;

  @NonNull
  public final MaterialButton update;

  private AppupdateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull FlowLayout flow,
      @NonNull TextView message, @NonNull MaterialButton notnow, @NonNull GtTextView title,
      @NonNull MaterialButton update) {
    this.rootView = rootView;
    this.flow = flow;
    this.message = message;
    this.notnow = notnow;
    this.title = title;
    this.update = update;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppupdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppupdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so its layout params match the parent
    // type; when attachToParent is true it is added afterwards, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.appupdate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppupdateDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.flow;
      FlowLayout flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.notnow;
      MaterialButton notnow = ViewBindings.findChildViewById(rootView, id);
      if (notnow == null) {
        break missingId;
      }

      id = R.id.title;
      GtTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update;
      MaterialButton update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; binding a view of
      // another type fails here with ClassCastException even if every child was found.
      return new AppupdateDialogBinding((ConstraintLayout) rootView, flow, message, notnow, title,
          update);
    }
    // getResourceName gives the package-qualified name of the ID that failed, so the message
    // points to the exact lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
