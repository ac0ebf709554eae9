/*
 * Holds typed references to the accept, refuse, seeTc, text and title views of the
 * new_tc_available_dialog layout under a LinearLayout root. The inflate overloads inflate the
 * layout and hand the root to bind, which can also wrap a view inflated elsewhere. bind resolves
 * the five views in field order and either returns a fully populated binding or throws a
 * NullPointerException naming the first missing id.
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

public final class NewTcAvailableDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * accept and refuse are GtButton and the three texts GtTextView; the lookup returns whatever
   * view has the id, so a layout declaring another class there fails with ClassCastException at
   * the assignment in bind.
   */
  @NonNull
  public final GtButton accept;

  @NonNull
  public final GtButton refuse;

  @NonNull
  public final GtTextView seeTc;

  @NonNull
  public final GtTextView text;

  @NonNull
  public final GtTextView title;

  private NewTcAvailableDialogBinding(@NonNull LinearLayout rootView, @NonNull GtButton accept,
      @NonNull GtButton refuse, @NonNull GtTextView seeTc, @NonNull GtTextView text,
      @NonNull GtTextView title) {
    this.rootView = rootView;
    this.accept = accept;
    this.refuse = refuse;
    this.seeTc = seeTc;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewTcAvailableDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewTcAvailableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind casts to LinearLayout;
    // when attachToParent is true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.new_tc_available_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTcAvailableDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.accept;
      GtButton accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.refuse;
      GtButton refuse = ViewBindings.findChildViewById(rootView, id);
      if (refuse == null) {
        break missingId;
      }

      id = R.id.see_tc;
      GtTextView seeTc = ViewBindings.findChildViewById(rootView, id);
      if (seeTc == null) {
        break missingId;
      }

      // text and title are id names other layouts also use; the search covers only views under
      // rootView, so only this layout's views can match.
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

      return new NewTcAvailableDialogBinding((LinearLayout) rootView, accept, refuse, seeTc, text,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
