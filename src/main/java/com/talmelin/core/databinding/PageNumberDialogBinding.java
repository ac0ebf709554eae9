/*
 * Holds typed references to the six views of the page_number_dialog layout under a
 * ConstraintLayout root: a TextInputLayout, a FlowLayout, two TextViews and two MaterialButtons.
 * The inflate overloads inflate the layout and give its root to bind, which looks each view up by
 * id in field order. A binding is returned only when all six are found; otherwise bind throws a
 * NullPointerException naming the first id that was not found.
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
import com.google.android.material.textfield.TextInputLayout;
import com.talmelin.core.R;
import com.talmelin.core.ui.widgets.flowlayout.FlowLayout;

public final class PageNumberDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the TextInputLayout rather than an EditText; the entered text is reached through its
   * getEditText method.
   */
  @NonNull
  public final TextInputLayout editPageNumber;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton negativeButtonOutlined;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final TextView title;

  private PageNumberDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout editPageNumber, @NonNull FlowLayout flowLayout,
      @NonNull TextView message, @NonNull MaterialButton negativeButtonOutlined,
      @NonNull MaterialButton positiveButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.editPageNumber = editPageNumber;
    this.flowLayout = flowLayout;
    this.message = message;
    this.negativeButtonOutlined = negativeButtonOutlined;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageNumberDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageNumberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind casts to
    // ConstraintLayout; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.page_number_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageNumberDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The layout's ids mix styles: editPageNumber and flowLayout keep their names as fields,
      // while negative_button_outlined and positive_button become camelCase fields.
      id = R.id.editPageNumber;
      TextInputLayout editPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (editPageNumber == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negative_button_outlined;
      MaterialButton negativeButtonOutlined = ViewBindings.findChildViewById(rootView, id);
      if (negativeButtonOutlined == null) {
        break missingId;
      }

      id = R.id.positive_button;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // title is an id name other layouts also declare; the search stays under rootView, so only
      // this layout's title can match.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ConstraintLayout.
      return new PageNumberDialogBinding((ConstraintLayout) rootView, editPageNumber, flowLayout,
          message, negativeButtonOutlined, positiveButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
