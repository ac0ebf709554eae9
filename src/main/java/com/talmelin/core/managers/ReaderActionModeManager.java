/*
 * Singleton that holds the reader's single action mode and the WebView it belongs to.
 * startActionMode opens a selection bar and startActionModeFromHighlight opens a highlight bar,
 * and both turn off long-click on the view. onCloseActionMode clears the callback and mode and
 * turns long-click back on, so it must run when a mode ends for the next start to build a fresh
 * bar. The selected text and the equation flag are plain shared state that other callers set and
 * read.
 */
package com.talmelin.core.managers;

import android.app.Activity;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.webkit.WebView;

import com.talmelin.core.managers.tts.TtsManager;
import com.talmelin.core.ui.BaseActivity;
import com.talmelin.core.ui.actionbars.ActionBarHighlight;
import com.talmelin.core.ui.actionbars.ActionBarSelection;

import java.util.ArrayList;

public class ReaderActionModeManager {

    // Singleton instance
    private static final ReaderActionModeManager INSTANCE = new ReaderActionModeManager();
    /**
     * Set by each start call that gets past its early return, and nulled by onCloseActionMode.
     */
    private ActionMode actionMode;
    /**
     * Null means no bar since the last close. The ActionBarHighlight or ActionBarSelection type
     * tells which bar is up.
     */
    private ActionMode.Callback actionModeCallback;
    // the currently selected text
    private String currentSelection;
    private WebView view;
    private boolean equationSelected = false;

    /**
     * Instantiate or return the manager singleton instance
     *
     * @return The singleton instance of the ReaderActionModeManager
     */
    public static ReaderActionModeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing without a callback. With the floating menu, finish() on the placeholder mode is
     * a no-op, so state stays until onCloseActionMode.
     */
    public void finishActionMode() {
        if (this.actionModeCallback != null) {
            if (this.actionMode != null) {
                this.actionMode.finish();
            }
        }
    }

    public ActionMode getActionMode() {
        return actionMode;
    }

    public String getCurrentSelection() {
        return currentSelection;
    }

    public boolean getEquationSelected() {
        return equationSelected;
    }

    public WebView getView() {
        return this.view;
    }

    public boolean isHighlightActionBarDisplayed() {
        return this.actionModeCallback != null && this.actionModeCallback instanceof ActionBarHighlight;
    }

    /**
     * Must be called when a mode ends; otherwise startActionMode keeps reusing a stale callback
     * and long-click stays disabled.
     */
    public void onCloseActionMode(WebView view) {
        this.view = view;
        this.actionModeCallback = null;
        actionMode = null;
        view.setLongClickable(true);
    }


    public void setCurrentSelection(String currentSelection) {
        this.currentSelection = currentSelection;
    }

    public void setEquationSelected(boolean value) {
        this.equationSelected = value;
    }

    public ActionMode startActionMode(WebView view) {
        // While text-to-speech is speaking, no mode starts: this returns null and leaves the
        // stored state and long-click unchanged.
        if(TtsManager.getInstance().isSpeaking()) {
            return null;
        }
        this.view = view;

        view.setLongClickable(false);
        // Reuses any existing callback, so a highlight bar still set from
        // startActionModeFromHighlight is kept rather than replaced by a selection bar.
        if (this.actionModeCallback == null) {
            this.actionModeCallback = new ActionBarSelection(this.view.getContext(), this.view);
        }

        if (ConfigManager.getInstance().getInternalConfig().enableFloatingMenu) {
            // With the floating menu, no system action mode starts and the callback never reaches
            // the activity. Callers get a non-null placeholder whose setters and finish() do
            // nothing and whose getters return null.
            actionMode = new ActionMode() {
                @Override
                public void setTitle(CharSequence title) {

                }

                @Override
                public void setTitle(int resId) {

                }

                @Override
                public void setSubtitle(CharSequence subtitle) {

                }

                @Override
                public void setSubtitle(int resId) {

                }

                @Override
                public void setCustomView(View view) {

                }

                @Override
                public void invalidate() {

                }

                @Override
                public void finish() {

                }

                @Override
                public Menu getMenu() {
                    return null;
                }

                @Override
                public CharSequence getTitle() {
                    return null;
                }

                @Override
                public CharSequence getSubtitle() {
                    return null;
                }

                @Override
                public View getCustomView() {
                    return null;
                }

                @Override
                public MenuInflater getMenuInflater() {
                    return null;
                }
            };
        } else {
            // The context must be a BaseActivity or the cast throws. API 23 and up pass
            // TYPE_PRIMARY; older versions use the one-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                actionMode = ((BaseActivity) this.view.getContext()).startActionMode(actionModeCallback, ActionMode.TYPE_PRIMARY);
            } else {
                actionMode = ((BaseActivity) this.view.getContext()).startActionMode(actionModeCallback);
            }
        }

        return actionMode;
    }

    public ActionMode startActionModeFromHighlight(Activity activity, WebView view, ArrayList<Integer> position) {
        // An open highlight bar is returned as is, keeping its original position list even if a
        // new one is passed.
        if (isHighlightActionBarDisplayed()) {
            return actionMode;
        }

        this.view = view;
        this.view.setLongClickable(false);

        // Unlike startActionMode, this always replaces the callback, swapping any selection bar
        // for a highlight bar. It also ignores the floating-menu setting.
        this.actionModeCallback = new ActionBarHighlight(activity, view, position);
        view.setLongClickable(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            actionMode = ((BaseActivity) this.view.getContext()).startActionMode(actionModeCallback, ActionMode.TYPE_PRIMARY);
        } else {
            actionMode = ((BaseActivity) this.view.getContext()).startActionMode(actionModeCallback);
        }
        return actionMode;
    }

}
