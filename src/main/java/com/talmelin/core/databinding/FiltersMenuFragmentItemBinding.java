/*
 * Gives typed access to the views of one filters-menu item layout, whose root is a RelativeLayout.
 * inflate creates the tree and delegates to bind, which resolves four children by id: an arrow
 * ImageView, two TextViews and a nested RelativeLayout. bind builds the holder only when every
 * child exists; otherwise it throws with the name of the first one missing. The holder's fields
 * are final, so a binding always refers to the one tree it was built from.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class FiltersMenuFragmentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final TextView content;

  /**
   * The TextView whose layout id is R.id.id; the name is unrelated to the local int id used in
   * bind.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final RelativeLayout mainRelativeLayoutShape;

  private FiltersMenuFragmentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull TextView content, @NonNull TextView id,
      @NonNull RelativeLayout mainRelativeLayoutShape) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.content = content;
    this.id = id;
    this.mainRelativeLayoutShape = mainRelativeLayoutShape;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FiltersMenuFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiltersMenuFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root pointing at the item's RelativeLayout rather
    // than the parent, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.filters_menu_fragment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltersMenuFragmentItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its resource id in id first. A null result then breaks out with id still
    // naming the missing view, and no later view is searched.
    missingId: {
      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.id;
      // Named id_ because the local id already holds the resource id being searched; this view is
      // passed on to become the id field.
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.mainRelativeLayoutShape;
      RelativeLayout mainRelativeLayoutShape = ViewBindings.findChildViewById(rootView, id);
      if (mainRelativeLayoutShape == null) {
        break missingId;
      }

      // Reached only with all four views found. The root must be a RelativeLayout or this cast
      // fails.
      return new FiltersMenuFragmentItemBinding((RelativeLayout) rootView, arrowImageView, content,
          id_, mainRelativeLayoutShape);
    }
    // Example: if arrowImageView and content are found but the R.id.id view is not, id still
    // equals R.id.id. The message then carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
