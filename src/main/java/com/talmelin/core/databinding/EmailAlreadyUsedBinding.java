/*
 * Holds typed references to the views of the email-already-used layout: two GtButtons and two
 * GtTextViews under a LinearLayout root. inflate builds the tree and passes its root to bind,
 * which finds each child by id. bind either returns a complete holder or throws naming the first
 * view it could not find.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;
import com.talmelin.core.ui.widgets.GtUI.GtButton;
import com.talmelin.core.ui.widgets.GtUI.GtTextView;

public final class EmailAlreadyUsedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GtButton cancel;

  @NonNull
  public final GtButton login;

  @NonNull
  public final GtTextView text;

  @NonNull
  public final GtTextView title;

  private EmailAlreadyUsedBinding(@NonNull LinearLayout rootView, @NonNull GtButton cancel,
      @NonNull GtButton login, @NonNull GtTextView text, @NonNull GtTextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.login = login;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailAlreadyUsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailAlreadyUsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of the parent. Attaching happens
    // afterwards, only on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.email_already_used, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailAlreadyUsedBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves it naming the first child
    // that was not found. For example, if login is absent, the lookups of text and title never
    // run.
    missingId: {
      id = R.id.cancel;
      GtButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.login;
      GtButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.text;
      GtTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      GtTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException here.
      return new EmailAlreadyUsedBinding((LinearLayout) rootView, cancel, login, text, title);
    }
    // Turns the numeric id into its package:type/entry resource name so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
