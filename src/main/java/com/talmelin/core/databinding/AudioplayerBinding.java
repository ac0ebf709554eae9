/*
 * Binds the audio player layout's views to typed fields. Either inflate method builds the tree
 * from R.layout.audioplayer, optionally adds it to a parent, and hands the root to bind. bind
 * looks up eleven child views by id and stores them, with the root, in one holder whose fields
 * never change. Callers can also call bind directly on a tree they already have. In every path, a
 * missing child stops construction with an exception naming the first absent id.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;
import com.talmelin.core.utils.audiolib.AudioSeekBar;

public final class AudioplayerBinding implements ViewBinding {
  /**
   * Top view of the bound tree, reachable only through getRoot. bind casts the incoming view to
   * LinearLayout, so a root of any other type fails with ClassCastException before the holder is
   * built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AudioSeekBar audioSeekBar;

  @NonNull
  public final ImageButton btCuePoints;

  @NonNull
  public final ImageButton btDelete;

  @NonNull
  public final ImageButton btPlay;

  @NonNull
  public final ImageButton btRecord;

  @NonNull
  public final ImageButton btSpeedDown;

  @NonNull
  public final ImageButton btSpeedUp;

  @NonNull
  public final LinearLayout changeSpeed;

  @NonNull
  public final TextView textEndTime;

  @NonNull
  public final TextView textSpeed;

  @NonNull
  public final TextView textTime;

  private AudioplayerBinding(@NonNull LinearLayout rootView, @NonNull AudioSeekBar audioSeekBar,
      @NonNull ImageButton btCuePoints, @NonNull ImageButton btDelete,
      @NonNull ImageButton btPlay, @NonNull ImageButton btRecord,
      @NonNull ImageButton btSpeedDown, @NonNull ImageButton btSpeedUp,
      @NonNull LinearLayout changeSpeed, @NonNull TextView textEndTime,
      @NonNull TextView textSpeed, @NonNull TextView textTime) {
    this.rootView = rootView;
    this.audioSeekBar = audioSeekBar;
    this.btCuePoints = btCuePoints;
    this.btDelete = btDelete;
    this.btPlay = btPlay;
    this.btRecord = btRecord;
    this.btSpeedDown = btSpeedDown;
    this.btSpeedUp = btSpeedUp;
    this.changeSpeed = changeSpeed;
    this.textEndTime = textEndTime;
    this.textSpeed = textSpeed;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioplayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout's own root rather than the
    // parent. The parent, when given, still supplies layout params. The root is then added by hand
    // below, which keeps this reference.
    View root = inflater.inflate(R.layout.audioplayer, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioplayerBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching. When a lookup returns null and breaks out
    // of this block, id therefore holds the first missing view's id, and the later lookups are
    // skipped.
    missingId: {
      id = R.id.audioSeekBar;
      AudioSeekBar audioSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekBar == null) {
        break missingId;
      }

      id = R.id.btCuePoints;
      ImageButton btCuePoints = ViewBindings.findChildViewById(rootView, id);
      if (btCuePoints == null) {
        break missingId;
      }

      id = R.id.btDelete;
      ImageButton btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.btPlay;
      ImageButton btPlay = ViewBindings.findChildViewById(rootView, id);
      if (btPlay == null) {
        break missingId;
      }

      id = R.id.btRecord;
      ImageButton btRecord = ViewBindings.findChildViewById(rootView, id);
      if (btRecord == null) {
        break missingId;
      }

      id = R.id.btSpeedDown;
      ImageButton btSpeedDown = ViewBindings.findChildViewById(rootView, id);
      if (btSpeedDown == null) {
        break missingId;
      }

      id = R.id.btSpeedUp;
      ImageButton btSpeedUp = ViewBindings.findChildViewById(rootView, id);
      if (btSpeedUp == null) {
        break missingId;
      }

      id = R.id.changeSpeed;
      LinearLayout changeSpeed = ViewBindings.findChildViewById(rootView, id);
      if (changeSpeed == null) {
        break missingId;
      }

      id = R.id.textEndTime;
      TextView textEndTime = ViewBindings.findChildViewById(rootView, id);
      if (textEndTime == null) {
        break missingId;
      }

      id = R.id.textSpeed;
      TextView textSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textSpeed == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view.
      return new AudioplayerBinding((LinearLayout) rootView, audioSeekBar, btCuePoints, btDelete,
          btPlay, btRecord, btSpeedDown, btSpeedUp, changeSpeed, textEndTime, textSpeed, textTime);
    }
    // Example: if audioSeekBar and btCuePoints are found but btDelete is not, id is R.id.btDelete
    // here. The message then ends with the name getResourceName gives for it, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
