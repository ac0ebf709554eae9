/*
 * Gives typed access to the views of the annotations_activity_generic layout, whose root is a
 * FrameLayout. inflate builds the tree from the layout resource and hands it to bind. bind
 * resolves nine children by ID in a fixed order, stops at the first one it cannot find and throws
 * naming it, and otherwise passes every view to the private constructor. The root is stored twice,
 * as rootView and as annotationsActivity.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talmelin.core.R;

public final class AnnotationsActivityGenericBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout annotationsActivity;

  @NonNull
  public final LinearLayout appbar;

  @NonNull
  public final ViewPager2 container;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as plain View, so bind accepts whatever view class carries the sep_tabs ID.
   */
  @NonNull
  public final View sepTabs;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Also a plain View, so any view class with the topbar_shadow_view ID satisfies the lookup.
   */
  @NonNull
  public final View topbarShadowView;

  @NonNull
  public final RelativeLayout userInputsContainer;

  @NonNull
  public final ConstraintLayout userInputsWrapper;

  private AnnotationsActivityGenericBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout annotationsActivity, @NonNull LinearLayout appbar,
      @NonNull ViewPager2 container, @NonNull ProgressBar progressBar, @NonNull View sepTabs,
      @NonNull TabLayout tabs, @NonNull Toolbar toolbar, @NonNull View topbarShadowView,
      @NonNull RelativeLayout userInputsContainer, @NonNull ConstraintLayout userInputsWrapper) {
    this.rootView = rootView;
    this.annotationsActivity = annotationsActivity;
    this.appbar = appbar;
    this.container = container;
    this.progressBar = progressBar;
    this.sepTabs = sepTabs;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.topbarShadowView = topbarShadowView;
    this.userInputsContainer = userInputsContainer;
    this.userInputsWrapper = userInputsWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and is returned
   * detached.
   */
  @NonNull
  public static AnnotationsActivityGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnotationsActivityGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The add happens below and, when attachToParent is true,
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.annotations_activity_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnotationsActivityGenericBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The cast to FrameLayout comes first, so a root of another type fails with ClassCastException
    // before any child lookup. After that, each failed lookup breaks here with id naming it. For
    // example, an absent tabs view ends the search with id = R.id.tabs, and toolbar onward are
    // never checked.
    missingId: {
      FrameLayout annotationsActivity = (FrameLayout) rootView;

      id = R.id.appbar;
      LinearLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.container;
      ViewPager2 container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sep_tabs;
      View sepTabs = ViewBindings.findChildViewById(rootView, id);
      if (sepTabs == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topbar_shadow_view;
      View topbarShadowView = ViewBindings.findChildViewById(rootView, id);
      if (topbarShadowView == null) {
        break missingId;
      }

      id = R.id.userInputsContainer;
      RelativeLayout userInputsContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInputsContainer == null) {
        break missingId;
      }

      id = R.id.userInputsWrapper;
      ConstraintLayout userInputsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (userInputsWrapper == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. rootView is cast again for the root field,
      // giving the same object as annotationsActivity.
      return new AnnotationsActivityGenericBinding((FrameLayout) rootView, annotationsActivity,
          appbar, container, progressBar, sepTabs, tabs, toolbar, topbarShadowView,
          userInputsContainer, userInputsWrapper);
    }
    // getResourceName converts the integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
