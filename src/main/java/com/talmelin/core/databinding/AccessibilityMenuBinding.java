/*
 * Binds the views of the accessibility_menu layout, whose root is a ScrollView, to typed final
 * fields. inflate creates the layout and bind fills the fields. bind looks up each required child
 * by ID in a fixed order and throws NullPointerException naming the first ID it cannot find, so a
 * returned binding always has every field set. The private constructor is reached only through
 * bind, and each reference is stored once and never reassigned. getRoot gives the caller the view
 * to show or attach.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.talmelin.core.R;

public final class AccessibilityMenuBinding implements ViewBinding {
  /**
   * The inflated root. getRoot returns it, and it is the same object as mainRootRelativeLayout.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is set once in the constructor. Thanks to the checks in bind it refers to a
   * view that exists in the inflated hierarchy.
   */
  @NonNull
  public final ImageView accessibilityClose;

  @NonNull
  public final TextView accessibilityFontsizeBigView;

  @NonNull
  public final TextView accessibilityFontsizeSmallView;

  @NonNull
  public final ConstraintLayout accessibilityTitleLayout;

  @NonNull
  public final TextView accessibilityTitleView;

  @NonNull
  public final TextView altTextTitle;

  /**
   * Bound from the alttext ID. This is a different view from altTextTitle, which comes from the
   * altTextTitle ID.
   */
  @NonNull
  public final Switch alttext;

  @NonNull
  public final MaterialButtonToggleGroup backgroundColorLayout;

  @NonNull
  public final LinearLayout capAltText;

  @NonNull
  public final LinearLayout capContrast;

  @NonNull
  public final LinearLayout capFont;

  @NonNull
  public final LinearLayout capPageMode;

  @NonNull
  public final LinearLayout capReadingMode;

  @NonNull
  public final MaterialButton clearButton;

  @NonNull
  public final TextView contrastTitle;

  @NonNull
  public final TextView fontSizeTitle;

  @NonNull
  public final Spinner fontSpinner;

  @NonNull
  public final TextView fontTextTitle;

  @NonNull
  public final LinearLayout mainRelativeLayout;

  /**
   * Not looked up by ID. bind casts the root itself, so this and rootView point to one view.
   */
  @NonNull
  public final ScrollView mainRootRelativeLayout;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final LinearLayout pageModeContainer;

  @NonNull
  public final Button pageModeDouble;

  @NonNull
  public final Button pageModeSimple;

  @NonNull
  public final TextView pageModeTitle;

  @NonNull
  public final TextView readingModeTitle;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final LinearLayout separator;

  @NonNull
  public final MaterialButton sepiaButton;

  @NonNull
  public final Switch verticalScroll;

  @NonNull
  public final MaterialButton whiteButton;

  /**
   * Private, so the only way to build a binding is through bind, which checks for nulls first.
   */
  private AccessibilityMenuBinding(@NonNull ScrollView rootView,
      @NonNull ImageView accessibilityClose, @NonNull TextView accessibilityFontsizeBigView,
      @NonNull TextView accessibilityFontsizeSmallView,
      @NonNull ConstraintLayout accessibilityTitleLayout,
      @NonNull TextView accessibilityTitleView, @NonNull TextView altTextTitle,
      @NonNull Switch alttext, @NonNull MaterialButtonToggleGroup backgroundColorLayout,
      @NonNull LinearLayout capAltText, @NonNull LinearLayout capContrast,
      @NonNull LinearLayout capFont, @NonNull LinearLayout capPageMode,
      @NonNull LinearLayout capReadingMode, @NonNull MaterialButton clearButton,
      @NonNull TextView contrastTitle, @NonNull TextView fontSizeTitle,
      @NonNull Spinner fontSpinner, @NonNull TextView fontTextTitle,
      @NonNull LinearLayout mainRelativeLayout, @NonNull ScrollView mainRootRelativeLayout,
      @NonNull MaterialButton negativeButton, @NonNull LinearLayout pageModeContainer,
      @NonNull Button pageModeDouble, @NonNull Button pageModeSimple,
      @NonNull TextView pageModeTitle, @NonNull TextView readingModeTitle,
      @NonNull AppCompatSeekBar seekBar, @NonNull LinearLayout separator,
      @NonNull MaterialButton sepiaButton, @NonNull Switch verticalScroll,
      @NonNull MaterialButton whiteButton) {
    // Assignments follow the parameter order; the constructor itself does no checking.
    this.rootView = rootView;
    this.accessibilityClose = accessibilityClose;
    this.accessibilityFontsizeBigView = accessibilityFontsizeBigView;
    this.accessibilityFontsizeSmallView = accessibilityFontsizeSmallView;
    this.accessibilityTitleLayout = accessibilityTitleLayout;
    this.accessibilityTitleView = accessibilityTitleView;
    this.altTextTitle = altTextTitle;
    this.alttext = alttext;
    this.backgroundColorLayout = backgroundColorLayout;
    this.capAltText = capAltText;
    this.capContrast = capContrast;
    this.capFont = capFont;
    this.capPageMode = capPageMode;
    this.capReadingMode = capReadingMode;
    this.clearButton = clearButton;
    this.contrastTitle = contrastTitle;
    this.fontSizeTitle = fontSizeTitle;
    this.fontSpinner = fontSpinner;
    this.fontTextTitle = fontTextTitle;
    this.mainRelativeLayout = mainRelativeLayout;
    this.mainRootRelativeLayout = mainRootRelativeLayout;
    this.negativeButton = negativeButton;
    this.pageModeContainer = pageModeContainer;
    this.pageModeDouble = pageModeDouble;
    this.pageModeSimple = pageModeSimple;
    this.pageModeTitle = pageModeTitle;
    this.readingModeTitle = readingModeTitle;
    this.seekBar = seekBar;
    this.separator = separator;
    this.sepiaButton = sepiaButton;
    this.verticalScroll = verticalScroll;
    this.whiteButton = whiteButton;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters are not built for any container,
   * and nothing is attached.
   */
  @NonNull
  public static AccessibilityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static AccessibilityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is wanted, so the call returns the
    // layout root rather than the parent. bind then receives the menu's own ScrollView, and the
    // root is added by hand on the next lines.
    View root = inflater.inflate(R.layout.accessibility_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy holds all the required IDs. The root must be a ScrollView,
   * or the cast below throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static AccessibilityMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup that finds nothing jumps out of this block. id still holds the ID that failed,
    // which the error message below uses.
    missingId: {
      // Lookups run in this fixed order, so with several views missing the error names the first
      // one in this sequence.
      id = R.id.accessibility_close;
      // findChildViewById searches the descendants of rootView. A view that has the right ID but
      // the wrong class fails with ClassCastException on this assignment, not with the null check.
      ImageView accessibilityClose = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityClose == null) {
        break missingId;
      }

      id = R.id.accessibility_fontsize_big_view;
      TextView accessibilityFontsizeBigView = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityFontsizeBigView == null) {
        break missingId;
      }

      id = R.id.accessibility_fontsize_small_view;
      TextView accessibilityFontsizeSmallView = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityFontsizeSmallView == null) {
        break missingId;
      }

      id = R.id.accessibility_title_layout;
      ConstraintLayout accessibilityTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityTitleLayout == null) {
        break missingId;
      }

      id = R.id.accessibility_title_view;
      TextView accessibilityTitleView = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityTitleView == null) {
        break missingId;
      }

      id = R.id.altTextTitle;
      TextView altTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (altTextTitle == null) {
        break missingId;
      }

      id = R.id.alttext;
      Switch alttext = ViewBindings.findChildViewById(rootView, id);
      if (alttext == null) {
        break missingId;
      }

      id = R.id.background_color_layout;
      // The group is looked up by its own ID. The buttons inside it are looked up separately
      // further down.
      MaterialButtonToggleGroup backgroundColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColorLayout == null) {
        break missingId;
      }

      id = R.id.capAltText;
      LinearLayout capAltText = ViewBindings.findChildViewById(rootView, id);
      if (capAltText == null) {
        break missingId;
      }

      id = R.id.capContrast;
      LinearLayout capContrast = ViewBindings.findChildViewById(rootView, id);
      if (capContrast == null) {
        break missingId;
      }

      id = R.id.capFont;
      LinearLayout capFont = ViewBindings.findChildViewById(rootView, id);
      if (capFont == null) {
        break missingId;
      }

      id = R.id.capPageMode;
      LinearLayout capPageMode = ViewBindings.findChildViewById(rootView, id);
      if (capPageMode == null) {
        break missingId;
      }

      id = R.id.capReadingMode;
      LinearLayout capReadingMode = ViewBindings.findChildViewById(rootView, id);
      if (capReadingMode == null) {
        break missingId;
      }

      id = R.id.clear_button;
      MaterialButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.contrastTitle;
      TextView contrastTitle = ViewBindings.findChildViewById(rootView, id);
      if (contrastTitle == null) {
        break missingId;
      }

      id = R.id.fontSizeTitle;
      TextView fontSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeTitle == null) {
        break missingId;
      }

      id = R.id.font_spinner;
      Spinner fontSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fontSpinner == null) {
        break missingId;
      }

      id = R.id.fontTextTitle;
      TextView fontTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (fontTextTitle == null) {
        break missingId;
      }

      id = R.id.mainRelativeLayout;
      LinearLayout mainRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainRelativeLayout == null) {
        break missingId;
      }

      // The root is reused as this field with no lookup, so this step cannot fail the null check.
      ScrollView mainRootRelativeLayout = (ScrollView) rootView;

      // id is set again here because the cast above did not change it from mainRelativeLayout.
      id = R.id.negative_button;
      MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.page_mode_container;
      LinearLayout pageModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageModeContainer == null) {
        break missingId;
      }

      id = R.id.page_mode_double;
      Button pageModeDouble = ViewBindings.findChildViewById(rootView, id);
      if (pageModeDouble == null) {
        break missingId;
      }

      id = R.id.page_mode_simple;
      Button pageModeSimple = ViewBindings.findChildViewById(rootView, id);
      if (pageModeSimple == null) {
        break missingId;
      }

      id = R.id.pageModeTitle;
      TextView pageModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageModeTitle == null) {
        break missingId;
      }

      id = R.id.readingModeTitle;
      TextView readingModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (readingModeTitle == null) {
        break missingId;
      }

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.separator;
      LinearLayout separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sepia_button;
      MaterialButton sepiaButton = ViewBindings.findChildViewById(rootView, id);
      if (sepiaButton == null) {
        break missingId;
      }

      id = R.id.verticalScroll;
      Switch verticalScroll = ViewBindings.findChildViewById(rootView, id);
      if (verticalScroll == null) {
        break missingId;
      }

      id = R.id.white_button;
      // Last lookup; reaching the return below means all the required views were found.
      MaterialButton whiteButton = ViewBindings.findChildViewById(rootView, id);
      if (whiteButton == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as mainRootRelativeLayout.
      return new AccessibilityMenuBinding((ScrollView) rootView, accessibilityClose,
          accessibilityFontsizeBigView, accessibilityFontsizeSmallView, accessibilityTitleLayout,
          accessibilityTitleView, altTextTitle, alttext, backgroundColorLayout, capAltText,
          capContrast, capFont, capPageMode, capReadingMode, clearButton, contrastTitle,
          fontSizeTitle, fontSpinner, fontTextTitle, mainRelativeLayout, mainRootRelativeLayout,
          negativeButton, pageModeContainer, pageModeDouble, pageModeSimple, pageModeTitle,
          readingModeTitle, seekBar, separator, sepiaButton, verticalScroll, whiteButton);
    }
    // getResourceName gives the full package:type/entry name of the ID that failed, which makes
    // the message point to the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // A plain NullPointerException is thrown, so callers cannot tell a missing view apart from
    // other null errors by the exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
