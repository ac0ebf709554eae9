/*
 * Runs the contextual action bar for an existing highlight, offering delete, add note and change
 * color. Each action works on the highlight HighlightManager holds as current. The
 * skipHighlightReset flag links the note action to onDestroyActionMode. Normally closing the bar
 * clears the current highlight. After "add note" that clearing is skipped once so the note flow
 * can still read it. Color choice opens a popup whose swatches are filled from the colors list in
 * order.
 */
package com.talmelin.core.ui.actionbars;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.talmelin.core.R;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.events.reader.NoteUIEvent;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.managers.userinputs.NoteManager;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.ui.AskDialog;
import com.talmelin.core.utils.ImageUtils;

import java.util.ArrayList;

public class ActionBarHighlight implements ActionMode.Callback
{
	/**
	 * Swatch colors; the item at position n fills the view with id "color" plus n, counting from
	 * 1.
	 */
	private final ArrayList	colors;
	private final Context	context;
	private final WebView	webView;

    /**
     * True means closing the bar clears the current highlight; the note action sets it false for a
     * single close.
     */
    private boolean skipHighlightReset;


	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu)
	{
		// Returning false tells the framework the menu was not changed.
		return false;
	}

	public ActionBarHighlight(Context context, WebView webView, ArrayList<Integer> colors)
	{
		this.context = context;
		this.webView = webView;
		this.colors = colors;
        skipHighlightReset = true;
	}

	public ArrayList<Integer> getColors()
	{
		return colors;
	}

	public WebView getWebView()
	{
		return webView;
	}

	@Override
	public boolean onActionItemClicked(final ActionMode mode, MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.action_delete)
		{
			// The highlight is captured now, so the deletion confirmed later uses this id even if
			// the current highlight changes.
			final Highlight highlight = HighlightManager.getInstance().getCurrentHighlight();
			if (highlight != null)
			{
				AskDialog.confirmDelete(context, (dialog, which) -> {
					if (which == DialogInterface.BUTTON_POSITIVE)
					{
						HighlightManager.getInstance().deleteHighlight(getWebView(), highlight.getId(), true);
						mode.finish();
					}
				});
			}
			// The mode stays open until the user confirms; cancelling leaves the highlight and bar
			// as they were.
			return true;
		}
		else if (id == R.id.action_note)
		{
            // Clearing the current note makes the event start a new note tied to the highlight,
            // which the skipped reset keeps current.
            NoteManager.getInstance().setCurrentNote(null);
            EventsManager.getEventBus().post(new NoteUIEvent(NoteUIEvent.CREATE_FROM_HIGHLIGHT));
            skipHighlightReset = false;
            mode.finish();
            return true;
		}
		else if (id == R.id.action_selectcolor)
		{
			// The menu item's own view anchors the popup; this branch falls through to return
			// false and the bar stays open.
			showColorPalette(((Activity)context).findViewById(id));
		}
		return false;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu)
	{
		menu.clear();
		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(R.menu.reader_highlight_menu, menu);
		int color = ContextCompat.getColor(context, R.color.LowEmphasis);
		MenuItem delete = menu.findItem(R.id.action_delete);
		MenuItem selectcolor = menu.findItem(R.id.action_selectcolor);
		MenuItem comment = menu.findItem(R.id.action_note);
		// mutate() gives each icon its own drawable state so the tint does not leak to other users
		// of the same resource.
		delete.getIcon().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		selectcolor.getIcon().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		comment.getIcon().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		delete.setTitle(LocalizationManager.getInstance().translateString("GT_DELETE"));
		selectcolor.setTitle(LocalizationManager.getInstance().translateString("GT_MENU_COLOR"));
		comment.setTitle(LocalizationManager.getInstance().translateString("GT_USER_INPUTS_ADD_NOTE"));
		// Color and note items depend on reader features; delete is always shown.
		if(!ReaderEngine.getInstance().isHighlightEnabled()) {
			selectcolor.setVisible(false);
		}
		if(!ReaderEngine.getInstance().isNoteEnabled()) {
			comment.setVisible(false);
		}
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode)
	{
        // After the note action the flag is false: the highlight survives this close and the flag
        // is reset for the next one.
        if(skipHighlightReset){
            HighlightManager.getInstance().setCurrentHighlight(null);
        } else {
            skipHighlightReset = true;
        }
		NoteManager.getInstance().setCurrentNote(null);
		if (getWebView() instanceof OnCloseActionMode)
		{
			((OnCloseActionMode)getWebView()).onCloseActionMode(this);
		}
	}

	private void showColorPalette(final View view)
	{
		if (view == null)
		{
			return;
		}
		final Highlight highlight = HighlightManager.getInstance().getCurrentHighlight();
		if (highlight == null)
		{
			return;
		}
		final PopupWindow window = new PopupWindow(this.context);
		View layout = ((Activity)context).getLayoutInflater().inflate(R.layout.colors_palette, null);
		int colorId = highlight.getColor();
		// Starts at 1 to match the ids color1, color2 and so on. With three colors they fill
		// color1 to color3. A missing id gives a null view that is skipped, but the counter still
		// advances.
		int i = 1;
		for (Integer color : getColors())
		{
			Drawable drawable = ImageUtils.createDrawable(getWebView().getContext(), R.drawable.ic_color_item, color);
			final ImageView child = (ImageView)layout.findViewById(context.getResources().getIdentifier("color" + i, "id", context.getPackageName()));
			if (child != null)
			{
				// The swatch for the highlight's current color is shrunk to 75% to mark it.
				if (colorId == color)
				{
					child.setScaleX(0.75f);
					child.setScaleY(0.75f);
				}
				child.setImageDrawable(drawable);
				// The tag carries the color to the click listener, which applies it to the
				// captured highlight and closes the popup.
				child.setTag(color);
				child.setOnClickListener(v -> {
					HighlightManager.getInstance().setHighlightColor(getWebView(), highlight.getId(), (Integer)v.getTag(), true);
					window.dismiss();
				});
			}
			i++;
		}
		window.setContentView(layout);
		window.setOutsideTouchable( true );
		window.showAsDropDown(view,0,0);
		window.setFocusable(true);
		window.showAtLocation(layout, Gravity.CENTER, 0, 0);
	}
}
