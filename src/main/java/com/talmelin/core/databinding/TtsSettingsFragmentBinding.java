/*
 * Wraps the text-to-speech settings layout: inflate builds the view tree from
 * R.layout.tts_settings_fragment and hands it to bind, which looks up each required child by id
 * and stores it in a final field for callers to read. A binding is built only once every lookup
 * has succeeded, so its fields are never null after construction. If a view is absent, bind throws
 * instead of returning a binding. The root LinearLayout is exposed through getRoot for the caller
 * to place on screen.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.talmelin.core.R;

public final class TtsSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch readAltText;

  @NonNull
  public final Spinner ttsLanguages;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it. The child
   * lookup does not match the root view itself.
   */
  @NonNull
  public final LinearLayout ttsSettingsLayout;

  @NonNull
  public final LinearLayout ttsSpeed;

  @NonNull
  public final ImageButton ttsSpeedDecrement;

  @NonNull
  public final ImageButton ttsSpeedIncrement;

  @NonNull
  public final Slider ttsSpeedSeekbar;

  @NonNull
  public final TextView ttsSpeedTitle;

  private TtsSettingsFragmentBinding(@NonNull LinearLayout rootView, @NonNull Switch readAltText,
      @NonNull Spinner ttsLanguages, @NonNull LinearLayout ttsSettingsLayout,
      @NonNull LinearLayout ttsSpeed, @NonNull ImageButton ttsSpeedDecrement,
      @NonNull ImageButton ttsSpeedIncrement, @NonNull Slider ttsSpeedSeekbar,
      @NonNull TextView ttsSpeedTitle) {
    this.rootView = rootView;
    this.readAltText = readAltText;
    this.ttsLanguages = ttsLanguages;
    this.ttsSettingsLayout = ttsSettingsLayout;
    this.ttsSpeed = ttsSpeed;
    this.ttsSpeedDecrement = ttsSpeedDecrement;
    this.ttsSpeedIncrement = ttsSpeedIncrement;
    this.ttsSpeedSeekbar = ttsSpeedSeekbar;
    this.ttsSpeedTitle = ttsSpeedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view to it. The add is done below only when asked, and then parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.tts_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtsSettingsFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id naming the view
    // that was not found. The first absent view in this order is the one reported; for example, if
    // both tts_speed and tts_speed_title are missing, the message names tts_speed.
    missingId: {
      id = R.id.read_alt_text;
      Switch readAltText = ViewBindings.findChildViewById(rootView, id);
      if (readAltText == null) {
        break missingId;
      }

      id = R.id.tts_languages;
      Spinner ttsLanguages = ViewBindings.findChildViewById(rootView, id);
      if (ttsLanguages == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given root is not a LinearLayout.
      LinearLayout ttsSettingsLayout = (LinearLayout) rootView;

      id = R.id.tts_speed;
      LinearLayout ttsSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ttsSpeed == null) {
        break missingId;
      }

      id = R.id.tts_speed_decrement;
      ImageButton ttsSpeedDecrement = ViewBindings.findChildViewById(rootView, id);
      if (ttsSpeedDecrement == null) {
        break missingId;
      }

      id = R.id.tts_speed_increment;
      ImageButton ttsSpeedIncrement = ViewBindings.findChildViewById(rootView, id);
      if (ttsSpeedIncrement == null) {
        break missingId;
      }

      id = R.id.tts_speed_seekbar;
      Slider ttsSpeedSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (ttsSpeedSeekbar == null) {
        break missingId;
      }

      id = R.id.tts_speed_title;
      TextView ttsSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (ttsSpeedTitle == null) {
        break missingId;
      }

      return new TtsSettingsFragmentBinding((LinearLayout) rootView, readAltText, ttsLanguages,
          ttsSettingsLayout, ttsSpeed, ttsSpeedDecrement, ttsSpeedIncrement, ttsSpeedSeekbar,
          ttsSpeedTitle);
    }
    // getResourceName gives the full package:type/entry form of the id for the message. The
    // NullPointerException leaves bind without returning any binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
