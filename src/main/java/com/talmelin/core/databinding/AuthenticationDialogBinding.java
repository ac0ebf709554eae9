/*
 * Binds the ten named views of the authentication_dialog layout under a ConstraintLayout root.
 * These are email and password TextInputLayouts with their TextInputEditText fields, cancel and
 * verify buttons, title, subtitle and error texts, and a CircularProgressIndicator. Callers get an
 * instance from inflate, which builds the tree from the layout resource, or from bind on a tree
 * that already exists. bind resolves the children in a fixed sequence and returns a binding only
 * when all ten are present, so every public field is non-null for the binding's lifetime.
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
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talmelin.core.R;

public final class AuthenticationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final TextInputLayout email;

  @NonNull
  public final TextView error;

  @NonNull
  public final CircularProgressIndicator indeterminateBar;

  @NonNull
  public final TextInputLayout password;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton verify;

  private AuthenticationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancel, @NonNull TextInputEditText editEmail,
      @NonNull TextInputEditText editPassword, @NonNull TextInputLayout email,
      @NonNull TextView error, @NonNull CircularProgressIndicator indeterminateBar,
      @NonNull TextInputLayout password, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull MaterialButton verify) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.editEmail = editEmail;
    this.editPassword = editPassword;
    this.email = email;
    this.error = error;
    this.indeterminateBar = indeterminateBar;
    this.password = password;
    this.subtitle = subtitle;
    this.title = title;
    this.verify = verify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthenticationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and does not attach, so the root gets no
    // parent-derived layout params and the caller must add it to a container or dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthenticationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching, then calling addView explicitly, keeps layout
    // params derived from parent; a true flag with a null parent cannot be attached.
    View root = inflater.inflate(R.layout.authentication_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthenticationDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, and the first null result breaks out of
    // this block; for example, if every view up to edit_email exists but edit_password does not,
    // id still holds R.id.edit_password when control reaches the throw.
    missingId: {
      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.edit_email;
      TextInputEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_password;
      TextInputEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputLayout email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.indeterminateBar;
      CircularProgressIndicator indeterminateBar = ViewBindings.findChildViewById(rootView, id);
      if (indeterminateBar == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputLayout password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verify;
      MaterialButton verify = ViewBindings.findChildViewById(rootView, id);
      if (verify == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The argument order must match the private
      // constructor's parameter order, because several parameters share the TextView and
      // TextInputLayout types and a swap would still compile.
      return new AuthenticationDialogBinding((ConstraintLayout) rootView, cancel, editEmail,
          editPassword, email, error, indeterminateBar, password, subtitle, title, verify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
