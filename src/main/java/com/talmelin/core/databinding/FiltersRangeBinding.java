/*
 * Binds the filters_range layout: a LinearLayout root holding a RangeSeekBar and a title TextView,
 * both required. The inflate methods create the tree and pass the root to bind, which resolves
 * range first and title second and throws on the first one it cannot find.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;
import com.talmelin.core.ui.widgets.RangeSeekBar;

public final class FiltersRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RangeSeekBar range;

  @NonNull
  public final TextView title;

  private FiltersRangeBinding(@NonNull LinearLayout rootView, @NonNull RangeSeekBar range,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.range = range;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FiltersRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiltersRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filters_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltersRangeBinding bind(@NonNull View rootView) {
    // Leaves missingId with id set to the first child view that is not found.
    int id;
    missingId: {
      id = R.id.range;
      // findChildViewById returns the declared type through an unchecked cast, so a view with this
      // ID that is not a RangeSeekBar fails with ClassCastException at this assignment instead of
      // taking the missing-view path.
      RangeSeekBar range = ViewBindings.findChildViewById(rootView, id);
      if (range == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both children are found by this point, so the only remaining failure is a root that is not
      // a LinearLayout.
      return new FiltersRangeBinding((LinearLayout) rootView, range, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
