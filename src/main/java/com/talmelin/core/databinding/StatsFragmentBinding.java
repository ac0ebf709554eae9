/*
 * Binds the stats screen layout, whose root is a SwipeRefreshLayout holding the stats list. bind
 * treats the root itself as the content layout and looks up only the StatsAutofitRecyclerView by
 * id. It returns a holder with both references, or throws naming the id when the list is absent.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;
import com.talmelin.core.ui.desk.items.stats.StatsAutofitRecyclerView;

public final class StatsFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root into it rather than
   * searching for a child.
   */
  @NonNull
  public final SwipeRefreshLayout statsContentLayout;

  @NonNull
  public final StatsAutofitRecyclerView statsList;

  private StatsFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout statsContentLayout, @NonNull StatsAutofitRecyclerView statsList) {
    this.rootView = rootView;
    this.statsContentLayout = statsContentLayout;
    this.statsList = statsList;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root. The root is attached to parent
    // afterwards only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.stats_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsFragmentBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a SwipeRefreshLayout throws
    // ClassCastException before the list is searched.
    SwipeRefreshLayout statsContentLayout = (SwipeRefreshLayout) rootView;

    int id;
    // The list is the only child looked up. If it is not found, the break leaves id at
    // R.id.stats_list for the error message.
    missingId: {
      id = R.id.stats_list;
      StatsAutofitRecyclerView statsList = ViewBindings.findChildViewById(rootView, id);
      if (statsList == null) {
        break missingId;
      }

      return new StatsFragmentBinding((SwipeRefreshLayout) rootView, statsContentLayout, statsList);
    }
    // Converts the id to its package:type/entry resource name, so the message names the missing
    // stats list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
