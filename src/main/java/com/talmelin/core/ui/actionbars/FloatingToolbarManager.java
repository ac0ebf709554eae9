/*
 * Shows, places and hides one floating toolbar over the reader's web view, for either a text
 * selection or an existing highlight. init stores the activity, the card view and the listener,
 * records the card's size after its first layout and wires the buttons. start reads those fields,
 * so it must come after init. start sets the buttons for the chosen Action, shows the card and
 * places it near the source rectangle through updateLocation. stop hides the card, but a Highlight
 * toolbar is kept during a grace period. Button and swatch taps are passed to the IToolbarResult
 * listener.
 */
package com.talmelin.core.ui.actionbars;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.annotations.SerializedName;
import com.talmelin.core.R;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.ui.reader.NavigationHelpers;
import com.talmelin.core.ui.reader.ReaderActivity;
import com.talmelin.core.utils.ColorUtils;

/**
 * getInstance creates one instance on its first call and keeps it in a static field, so all
 * callers share the same views, listener and Action state.
 */
public class FloatingToolbarManager
{
	/**
	 * Receives the toolbar's button taps. onColor gets the color stored as the tag of the tapped
	 * swatch.
	 */
	public interface IToolbarResult
	{
		void onCreateNote();
		void onDefinition();
        void onCopy();
        void onSearchInWeb();
		void onSpeak();
		void onColor(int color);
		void onDelete();
	}

	/**
	 * The current mode. stop resets it to None, and start uses a value other than None to tell
	 * that a toolbar is already active.
	 */
	public enum Action {
		None,
		Selection,
		Highlight,
	}

	/**
	 * The source rectangle in web content units, read by Gson from the keys x, y, width, height,
	 * xOffset and yOffset. updateLocation adds the offsets to x and y and then multiplies by the
	 * web view's scale times the screen density.
	 */
	public static class SourceInfos
	{
		@SerializedName("x")
		private final double x;
		@SerializedName("y")
		private final double y;
		@SerializedName("width")
		private final double width;
		@SerializedName("height")
		private final double height;
		@SerializedName("xOffset")
		private final double offsetX;
		@SerializedName("yOffset")
		private final double offsetY;

		public SourceInfos(double x, double y, double width, double height, double xOffset, double yOffset)
		{
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.offsetX = xOffset;
			this.offsetY = yOffset;
		}

		public double getHeight() { return height; }
		public double getOffsetX() { return offsetX; }
		public double getOffsetY() { return offsetY; }
		public double getWidth() { return width; }
		public double getX() { return x; }
		public double getY() { return y; }
	}

	private static FloatingToolbarManager instance;
	private MaterialCardView toolbarView;
	private ReaderActivity readerActivity;
	private IToolbarResult resultListener;
	private Action action = Action.None;
	private SourceInfos sourceInfos;
	/**
	 * The card's last known size. It is first set by the global layout callback and then refreshed
	 * by updateLocation whenever the measured width is positive. It is used to centre and clamp
	 * the card.
	 */
	private int measuredWidth;
	private int measuredHeight;
	/**
	 * Set at the end of start and compared in stop(int) to decide whether the highlight grace
	 * period has passed.
	 */
	private long startTime;


	private ImageView noteButton;
	private ImageView definitionButton;
	private ImageView speakButton;
	private ImageView menuButton;
	private ImageView deleteButton;

	public static FloatingToolbarManager getInstance()
	{
		if (instance == null)
			instance = new FloatingToolbarManager();

		return instance;
	}

	public Action getAction() {
		return action;
	}

	public void init(final ReaderActivity readerActivity, final MaterialCardView toolbarView,  final IToolbarResult resultListener)
	{
		this.readerActivity = readerActivity;
		this.toolbarView = toolbarView;
		this.resultListener = resultListener;
		// The listener removes itself on its first call, so this captures the size only once.
		// Until then measuredWidth and measuredHeight are 0, and the card is positioned as if it
		// had no size.
		toolbarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout()
			{
				toolbarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				measuredWidth = toolbarView.getMeasuredWidth();
				measuredHeight = toolbarView.getMeasuredHeight();
				Log.d("selection", "FloatingToolbar.onGlobalLayout " + measuredWidth + "x" + measuredHeight);
			}
		});
		// setupViews reads readerActivity, toolbarView and resultListener, so it has to run after
		// they are assigned above.
		setupViews();
	}

	/**
	 * toolbarView is set only by init, so this must not be called earlier.
	 */
	public boolean isDisplayed()
	{
		return (toolbarView.getVisibility() == View.VISIBLE);
	}

	public void start(Action action, final SourceInfos infos)
	{
		sourceInfos = infos;
		// If a toolbar is already showing, it is moved to the new rectangle before the buttons are
		// reconfigured for the new action.
		if (this.action != Action.None)
			updateLocation();
		this.action = action;

		switch (action)
		{
			case Selection:
				// A selection has no existing highlight, so the current one is cleared, delete is
				// hidden and no swatch is marked as selected.
				HighlightManager.getInstance().setCurrentHighlight(null);
				deleteButton.setVisibility(View.GONE);
				speakButton.setVisibility(View.VISIBLE);
				setupColorButtons(null);
				break;
			case Highlight:
				deleteButton.setVisibility(View.VISIBLE);
				speakButton.setVisibility(View.GONE);
				// The swatch whose color equals the current highlight's color gets the selected
				// drawable. With no current highlight null is passed, and no swatch is marked.
				setupColorButtons(HighlightManager.getInstance().getCurrentHighlight() == null ? null : HighlightManager.getInstance().getCurrentHighlight().getColor());
				break;
		}
		toolbarView.setVisibility(View.VISIBLE);
		updateLocation();
		// Taken after the card is shown and placed. This is the reference time for stop's delay.
		startTime = System.currentTimeMillis();
	}

	/**
	 * A Highlight toolbar ignores a stop that comes within duration ms of start. For example, with
	 * duration 500, a stop 300 ms after start does nothing, and a stop 600 ms after start hides
	 * it. Other actions stop at once.
	 */
	public void stop(int duration) {
		if (action == Action.Highlight) {
			if (System.currentTimeMillis() - startTime < duration) {
				// We don't stop immediately the Highlight menu action bar, but after a delay
				return;
			}
		}
		action = Action.None;
		if (toolbarView != null)
			toolbarView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Example, with scale 1, density 2, no scroll, x=100, width=50, y=40, height=20, a 200x100
	 * card, a view 1080 wide, top 150 and bottom 1800: cx=250, x0=150, y3=80, y4=120. Above gives
	 * -30, which is less than 150, so below gives 130, and the final clamp raises it to 160.
	 */
	public void updateLocation()
	{
		// A width of zero means the card has not been measured yet, so the previous size is kept.
		if (toolbarView.getMeasuredWidth() > 0) {
			measuredWidth = toolbarView.getMeasuredWidth();
			measuredHeight = toolbarView.getMeasuredHeight();
		}
		float scale = readerActivity.getReaderNav().getCurrentWebView().getComputedScale();
		int scrollX = readerActivity.getReaderNav().getCurrentWebView().getScrollX();
		int scrollY = readerActivity.getReaderNav().getCurrentWebView().getScrollY();
		// Converts content units to view pixels.
		float screenScale = scale * readerActivity.getResources().getDisplayMetrics().density;
		int availableW = readerActivity.getReaderNav().getCurrentWebView().getWidth();
		int availableH = readerActivity.getReaderNav().getCurrentWebView().getHeight();
		// The card is kept between the bottom edge of the top bar and the top edge of the bottom
		// bar.
		int top = NavigationHelpers.getInstance().getTopBarHeight();
		int bottom = availableH - NavigationHelpers.getInstance().getBottomBarHeight();
		// Horizontal centre of the source in view pixels, corrected for horizontal scroll.
		int cx = (int) ((sourceInfos.getX() + sourceInfos.getOffsetX() + (sourceInfos.getWidth() / 2)) * screenScale - scrollX);

		// y1 and y2 are the source's top and bottom in pixels before scrolling. y3 and y4 are the
		// same values minus the vertical scroll.
		int y1 = (int) ((sourceInfos.getY() + sourceInfos.getOffsetY()) * screenScale);
		int y2 = (int) (sourceInfos.getHeight() * screenScale) + y1;
		int y3 = y1 - scrollY;
		int y4 = y2 - scrollY;

		// The left edge is centred on cx and clamped to a 10 px margin on each side. If the card
		// is wider than the view, the outer max wins and gives 10.
		int x0 = Math.max(10, Math.min(cx - measuredWidth / 2, availableW - measuredWidth - 10));	// x1
		// The first choice is 10 px above the source.
		int y0 = y3 - measuredHeight - 10;
		if (y0 < top) {
			// On tente de placer la barre en dessous.
			if (y4 + measuredHeight + 10 < bottom)
				y0 = y4 + 10;
			else {
				// On tente de placer la barre par dessus la sélection
				int dH = y4 - y3;
				// The card is centred over the source only when the source is more than the card's
				// height plus 20 px tall.
				if (measuredHeight + 20 < dH) {
					y0 = y3 + (dH - measuredHeight) / 2 + 10;
				} else {
					// On forcer le placement en haut
					y0 = top + 10;
				}
			}
		}

		// Final clamp into the band with a 10 px margin. If the band is shorter than the card, top
		// + 10 wins.
		y0 = Math.max(top + 10, Math.min(y0, bottom - measuredHeight - 10));

		// The card's parent must be a FrameLayout for this cast to work. The margins set its
		// position.
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) toolbarView.getLayoutParams();
		p.setMargins(x0, y0, 0, 0);
		toolbarView.setLayoutParams(p);
	}

	private void setupViews()
	{
		// One shared tint for every action icon.
		int colorTint = ContextCompat.getColor(readerActivity, R.color.MediumEmphasis);

        noteButton = toolbarView.findViewById(R.id.action_note);
        ColorUtils.setTint(noteButton, colorTint);
        noteButton.setOnClickListener(v -> {

            if (resultListener != null) {
                resultListener.onCreateNote();
            }
        });



        definitionButton = toolbarView.findViewById(R.id.action_definition);
        ColorUtils.setTint(definitionButton, colorTint);
        definitionButton.setOnClickListener(v -> {

            if (resultListener != null) {
            resultListener.onDefinition();
        } });

        speakButton = toolbarView.findViewById(R.id.action_speak);
        ColorUtils.setTint(speakButton, colorTint);
        speakButton.setOnClickListener(v -> {

            if (resultListener != null) {
            resultListener.onSpeak();
        } });

        menuButton = toolbarView.findViewById(R.id.action_menu);
        // The overflow button is wired only when at least one of the copy and web search options
        // is enabled. Otherwise it is removed.
        if (ConfigManager.getInstance().getInternalConfig().enableFloatingMenuCopy || ConfigManager.getInstance().getInternalConfig().enableFloatingMenuSearchInWeb) {
            ColorUtils.setTint(menuButton, colorTint);
            menuButton.setOnClickListener(v -> {
                // A new popup is built on each tap. Enabled items get localized titles, and
                // disabled ones are hidden.
                PopupMenu popup = new PopupMenu(readerActivity, menuButton);
                popup.getMenuInflater().inflate(R.menu.floating_toolbar_selection_menu, popup.getMenu());
                MenuItem itemCopy = popup.getMenu().findItem(R.id.action_copy);
                MenuItem itemSearch = popup.getMenu().findItem(R.id.action_search_in_web);
                if (itemCopy != null) {
                    if (ConfigManager.getInstance().getInternalConfig().enableFloatingMenuCopy) {
                        itemCopy.setTitle(LocalizationManager.getInstance().translateString("GT_READER_SELECTION_MENU_COPY"));
                    } else {
                        itemCopy.setVisible(false);
                    }
                }
                if (itemCopy != null) {
                    if (ConfigManager.getInstance().getInternalConfig().enableFloatingMenuSearchInWeb) {
                        itemSearch.setTitle(LocalizationManager.getInstance().translateString("GT_READER_SELECTION_MENU_SEARCH_IN_WEB"));
                    } else {
                        itemSearch.setVisible(false);
                    }
                }

                popup.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == R.id.action_copy) {
                        if (resultListener != null) {
                            resultListener.onCopy();
                        }
                    } else if (item.getItemId() == R.id.action_search_in_web) {
                        if (resultListener != null) {
                            resultListener.onSearchInWeb();
                        }
                    }
                    return false;
                });
                popup.show();
            });
        } else {
            menuButton.setVisibility(View.GONE);
        }

        deleteButton = toolbarView.findViewById(R.id.delete_note);
        ColorUtils.setTint(deleteButton, colorTint);
        deleteButton.setOnClickListener(v -> {

            if (resultListener != null) {
            resultListener.onDelete();
        } });

        // Checked once, during init. With the dictionary feature off, the definition button stays
        // hidden for every later start.
        if (ConfigManager.getInstance().getConfigApp().features.dictionary.getValue() == false) {
            definitionButton.setVisibility(View.GONE);
        }
	}

	/**
	 * Uses the default 500 ms grace period for highlight toolbars.
	 */
	public void stop()
	{
		stop(500);
	}

	/**
	 * Swatches map by position to view ids color_1, color_2 and so on, looked up with
	 * getIdentifier. The layout must hold one such ImageView for each color that HighlightManager
	 * returns. The click listeners are replaced on every start.
	 */
	private void setupColorButtons(final Integer selecteColor)
	{
		int pos = 1;

		for (final Integer color : HighlightManager.getInstance().getColors())
		{
			int colorImageViewId = readerActivity.getResources().getIdentifier("color_" + pos, "id", readerActivity.getPackageName());
			ImageView colorImage = toolbarView.findViewById(colorImageViewId);
			colorImage.setImageResource(color.equals(selecteColor) ? R.drawable.ic_color_item_selected : R.drawable.ic_color_item);
            ColorUtils.setTint(colorImage, color);
			// The boxed Integer tag is unboxed back to an int in the click handler.
			colorImage.setTag(color);	// Tag each ImageView with the associate color
			colorImage.setOnClickListener(view -> {
			    if (resultListener != null)
                    resultListener.onColor((int)view.getTag());
			    // With a duration of 0, the elapsed time is never below 0, so the toolbar is
			    // always hidden even in Highlight mode.
			    stop(0);
            });
			pos++;
		}
	}
}
