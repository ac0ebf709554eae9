/*
 * Runs the contextual action bar for a text selection in the reader, offering copy, listen,
 * highlight, add note and definition. onCreateActionMode refuses to start while an equation is
 * selected. Otherwise it stores the mode and builds the menu, hiding items turned off by app
 * config or reader flags. Listen and definition ask the page's JavaScript for data, parse the JSON
 * reply with Gson and close the mode in the callback. Highlight and note act at once. Closing
 * clears the current highlight and note and notifies the web view if it implements
 * OnCloseActionMode.
 */
package com.talmelin.core.ui.actionbars;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.talmelin.core.R;
import com.talmelin.core.analytics.events.AnalyticsEventListen;
import com.talmelin.core.dictionary.wiktionary.WiktionaryBottomSheet;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.events.reader.NoteUIEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.ReaderActionModeManager;
import com.talmelin.core.managers.tts.TTSItem;
import com.talmelin.core.managers.tts.TtsAnalyzeResult;
import com.talmelin.core.managers.tts.TtsManager;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.managers.userinputs.NoteManager;
import com.talmelin.core.services.ConnectivityService;
import com.talmelin.core.ui.GtAlertDialogs;
import com.talmelin.core.ui.reader.ContentSelection;
import com.talmelin.core.ui.reader.GtWebView;

import java.util.ArrayList;

public class ActionBarSelection implements ActionMode.Callback
{
	private final Context	context;
	private final WebView	webView;
	/**
	 * Set in onCreateActionMode and used by click handlers and script callbacks to close the bar;
	 * null before the first creation.
	 */
	private ActionMode		actionMode;
	/**
	 * Kept after the menu is built so the listen item can still be reached later.
	 */
	MenuItem speakItem;

	private final int         accentColor;

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu)
	{
		Log.i("ActionBarSelection", "onPrepareActionMode");
		// False means the menu needs no refresh.
		return false;
	}

	public ActionBarSelection(Context context, WebView webView)
	{
		this.context = context;
		this.webView = webView;
		this.accentColor = ContextCompat.getColor(context, R.color.HighEmphasis);
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item)
	{
		Log.i("ActionBarSelection", "onActionItemClicked " + item.getTitle());
		int id = item.getItemId();
		boolean dismissCab = false;
		if (id == R.id.action_copy)
		{
		}
		else if (id == R.id.action_speak)
		{
			// A tap while speech is already playing does nothing.
			if (!TtsManager.getInstance().isSpeaking()) {
				TtsManager.getInstance().setContext(webView);
				// Builds a JS object literal; in reflow mode it reads
				// "{reflow:true,bgColor:'#00a8f3'}". The cast requires the view to be a GtWebView.
				String params = "{reflow:" + (((GtWebView)webView).isReflowModeRendition() ? "true" : "false") + ",bgColor:'" + "#00a8f3" + "'}";
				// The script's return value arrives in the callback as a JSON string on the main
				// thread, where it is parsed into speech items.
				webView.evaluateJavascript("(function(){ return GtTtsEngine.analyzeSelection(" + params + "); })()", value -> {
					Gson gson = new Gson();
					TtsAnalyzeResult result = gson.fromJson(value, TtsAnalyzeResult.class);
					ArrayList<TTSItem> items = result.items;
					// A listen/play analytics event from the selection source is sent with 0
					// before speech starts.
					EventsManager.getInstance().publishAnalyticsEventListen(AnalyticsEventListen.Source.selection, AnalyticsEventListen.Action.play, 0);
					TtsManager.getInstance().speakSelection(items);
					actionMode.finish();
				});
			}
		}
		else if (id == R.id.action_highlight)
		{
			// The current page id is turned into its index in the book so the highlight is stored
			// against that page.
			int pageIndex = ReaderEngine.getInstance().getBook().getPageIndex(ReaderEngine.getInstance().getCurrentPageId());
			HighlightManager.getInstance().addHighlight(webView, pageIndex);
			// Highlight is the only branch that closes the bar through the shared check below.
			dismissCab = true;
		}
		else if (id == R.id.action_note)
		{
			// Clearing both current items makes the CREATE event start a fresh note from the
			// selection, not from a highlight.
			HighlightManager.getInstance().setCurrentHighlight(null);
			NoteManager.getInstance().setCurrentNote(null);
			EventsManager.getEventBus().post(new NoteUIEvent(NoteUIEvent.CREATE));
			actionMode.finish();
		}
		else if (id == R.id.action_definition)
		{
			// When the dictionary is not the generic kind, tapping does nothing and the bar stays
			// open.
			if (ConfigManager.getInstance().getConfigApp().features.dictionary.isGenericDictionary())
			{
				showDefinition();
			}
		}
		if (dismissCab)
		{
			if (actionMode != null)
			{
				actionMode.finish();
			}
		}
		// Every item reports false, whether or not a branch handled it.
		return false;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu)
	{
		Log.i("ActionBarSelection", "onCreateActionMode");
		// Returning false here stops the action mode from starting, so no selection menu appears
		// over an equation.
		boolean equationSelected = ReaderActionModeManager.getInstance().getEquationSelected();
		if (equationSelected)
		{
			return false;
		}

		this.actionMode = mode;

		menu.clear();
		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(R.menu.reader_selection_menu, menu);
		MenuItem copy = menu.findItem(R.id.action_copy);
		speakItem = menu.findItem(R.id.action_speak);
		MenuItem highlight = menu.findItem(R.id.action_highlight);
		MenuItem comment = menu.findItem(R.id.action_note);
		MenuItem definition = menu.findItem(R.id.action_definition);
		int color = ContextCompat.getColor(context, R.color.LowEmphasis);
		copy.getIcon().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		speakItem.getIcon().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		highlight.getIcon().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		comment.getIcon().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		definition.getIcon().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		highlight.setTitle(LocalizationManager.getInstance().translateString("GT_USER_INPUTS_ADD_HIGHLIGHT"));
		comment.setTitle(LocalizationManager.getInstance().translateString("GT_USER_INPUTS_ADD_NOTE"));
		speakItem.setTitle(LocalizationManager.getInstance().translateString("GT_MENU_LISTEN"));
		definition.setTitle(LocalizationManager.getInstance().translateString("GT_MENU_DEFINITION"));
		// Copy and listen follow the reader's screen config, highlight and note follow
		// ReaderEngine, and definition follows the dictionary feature.
		if(!ConfigManager.getInstance().getConfigApp().screens.reader.features.textcopy.getValue()) {
			copy.setVisible(false);
		}
		if(!ConfigManager.getInstance().getConfigApp().screens.reader.features.tts.getValue()) {
			speakItem.setVisible(false);
		}

		if(!ReaderEngine.getInstance().isHighlightEnabled()) {
			highlight.setVisible(false);
		}

		if(!ReaderEngine.getInstance().isNoteEnabled()) {
			comment.setVisible(false);
		}

		if(!ConfigManager.getInstance().getConfigApp().features.dictionary.getValue()) {
			definition.setVisible(false);
		}
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode)
	{
		Log.i("ActionBarSelection", "onDestroyActionMode");
		// Unlike the highlight bar, this always clears both current highlight and note on close.
		HighlightManager.getInstance().setCurrentHighlight(null);
		NoteManager.getInstance().setCurrentNote(null);
		this.webView.clearFocus();

		if (webView instanceof OnCloseActionMode)
		{
			((OnCloseActionMode)webView).onCloseActionMode(this);
		}
	}

	private void showDefinition() {
		// Offline, a no-connection dialog is shown whose button calls this method again to retry.
		if(ConnectivityService.isConnected()) {
			webView.evaluateJavascript("(function(){ return getCurrentSelection(); })()", new ValueCallback<String>()
			{
				@Override
				public void onReceiveValue(String s)
				{
					Gson gson = new Gson();
					// The page's getCurrentSelection result is parsed, and its trimmed text
					// becomes the lookup query.
					ContentSelection selection = gson.fromJson(s, ContentSelection.class);
					FragmentManager fragmentManager = ((AppCompatActivity)context).getSupportFragmentManager();
					// An existing sheet found by tag is reused with a new query and search; a new
					// one is created only when none exists.
					WiktionaryBottomSheet bottomSheet = (WiktionaryBottomSheet)fragmentManager.findFragmentByTag("WiktionaryBottomSheet");
					if (bottomSheet == null)
					{
						bottomSheet = WiktionaryBottomSheet.newInstance(selection.getText().trim());
					}
					else {
						bottomSheet.setQuery(selection.getText().trim());
						bottomSheet.searchDefinition();
					}
					// Shown only if not already attached, so a sheet on screen is updated in place
					// instead of added twice.
					if (!bottomSheet.isAdded())
					{
						bottomSheet.show(fragmentManager, "WiktionaryBottomSheet");
					}
					// The bar closes once the definition is requested, not when the sheet is
					// dismissed.
					actionMode.finish();
				}
			});
		} else {
			GtAlertDialogs.alertNoConnection(((AppCompatActivity)context).getSupportFragmentManager(), new View.OnClickListener()
			{
				@Override public void onClick(final View v)
				{
					showDefinition();
				}
			});
		}

	}
}
