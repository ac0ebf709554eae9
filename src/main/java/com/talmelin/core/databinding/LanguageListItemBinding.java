/*
 * Binds one row of the language_list_item layout, a LinearLayout holding a check icon, a round
 * flag image and two text labels. inflate builds the row and passes it to bind. bind finds all
 * four children by id, and if any is absent it throws a NullPointerException naming that id
 * instead of returning a partial binding.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LanguageListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView check;

  /**
   * CircleImageView comes from the de.hdodenhof library; the lookup only finds it if the layout
   * declares that exact class or a subclass.
   */
  @NonNull
  public final CircleImageView flag;

  @NonNull
  public final TextView label;

  /**
   * A separate TextView from label; both are always bound, so callers decide which texts to show.
   */
  @NonNull
  public final TextView labelCurrent;

  private LanguageListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView check,
      @NonNull CircleImageView flag, @NonNull TextView label, @NonNull TextView labelCurrent) {
    this.rootView = rootView;
    this.check = check;
    this.flag = flag;
    this.label = label;
    this.labelCurrent = labelCurrent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned View as the row root.
    View root = inflater.inflate(R.layout.language_list_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; list adapters usually pass false
      // and let the list attach the row.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageListItemBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its id set.
    int id;
    // The views are checked in the order check, flag, label, labelCurrent, so the first absent one
    // is named even when more are missing.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.flag;
      CircleImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.labelCurrent;
      TextView labelCurrent = ViewBindings.findChildViewById(rootView, id);
      if (labelCurrent == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the row root is a LinearLayout.
      return new LanguageListItemBinding((LinearLayout) rootView, check, flag, label,
          labelCurrent);
    }
    // getResourceName converts the failing id into a readable resource name; it throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
