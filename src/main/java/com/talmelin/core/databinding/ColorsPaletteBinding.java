/*
 * Binds colors_palette, a LinearLayout root holding five ImageViews with the IDs color1 to color5.
 * inflate creates the tree, and bind looks up the five views in numeric order, stopping and
 * throwing at the first one it cannot find, so a returned binding always has all five.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class ColorsPaletteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These IDs are color1 to color5 without underscores. The note sheet also has fields named
   * color1 to color5, but its IDs are color_1 to color_5.
   */
  @NonNull
  public final ImageView color1;

  @NonNull
  public final ImageView color2;

  @NonNull
  public final ImageView color3;

  @NonNull
  public final ImageView color4;

  @NonNull
  public final ImageView color5;

  private ColorsPaletteBinding(@NonNull LinearLayout rootView, @NonNull ImageView color1,
      @NonNull ImageView color2, @NonNull ImageView color3, @NonNull ImageView color4,
      @NonNull ImageView color5) {
    this.rootView = rootView;
    this.color1 = color1;
    this.color2 = color2;
    this.color3 = color3;
    this.color4 = color4;
    this.color5 = color5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorsPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ColorsPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the palette root itself, which is the view bind expects.
    View root = inflater.inflate(R.layout.colors_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorsPaletteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break always leaves id naming the missing view.
    // For example, with color4 absent, color1 to color3 pass, the break happens at color4, and
    // color5 is never checked.
    missingId: {
      id = R.id.color1;
      ImageView color1 = ViewBindings.findChildViewById(rootView, id);
      if (color1 == null) {
        break missingId;
      }

      id = R.id.color2;
      ImageView color2 = ViewBindings.findChildViewById(rootView, id);
      if (color2 == null) {
        break missingId;
      }

      id = R.id.color3;
      ImageView color3 = ViewBindings.findChildViewById(rootView, id);
      if (color3 == null) {
        break missingId;
      }

      id = R.id.color4;
      ImageView color4 = ViewBindings.findChildViewById(rootView, id);
      if (color4 == null) {
        break missingId;
      }

      id = R.id.color5;
      ImageView color5 = ViewBindings.findChildViewById(rootView, id);
      if (color5 == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ColorsPaletteBinding((LinearLayout) rootView, color1, color2, color3, color4,
          color5);
    }
    // getResourceName maps the failed ID to its full name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
