/*
 * Watches the filter sheet's drag state. A slide while getState reports expanded reveals the user
 * filters. A slide in any other state sets pendingCollapse, and the next change to collapsed
 * clears the flag and returns the sheet to the native-only view.
 */
package com.talmelin.core.ui.desk.items.shelf;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {

    final FiltersBottomSheet sheet;
    final BottomSheetBehavior behavior;

    SheetStateCallback(FiltersBottomSheet sheet, BottomSheetBehavior behavior) {
        this.sheet = sheet;
        this.behavior = behavior;
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        Log.d(FiltersBottomSheet.TAG, "onSlide State:" + behavior.getState());
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheet.showUserFilters();
        } else {
            sheet.pendingCollapse = true;
        }
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        Log.d(FiltersBottomSheet.TAG, "State:" + behavior.getState() + " => " + newState);
        // Requiring the flag means only a collapse that follows a slide hides the user filters.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED && sheet.pendingCollapse) {
            sheet.pendingCollapse = false;
            sheet.showNativeOnly();
        }
    }

}
