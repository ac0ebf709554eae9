/*
 * Shelf card for one book that shows its cover, title, new or update chip, license expiry notice
 * and main action (open, download, or cancel with progress). Child views and listeners are bound
 * after inflation. setData then attaches a Book and creates the BookHelper that chooses and runs
 * the main action, so setData must come before any tap. While attached, the card listens on the
 * event bus for installation, download, delete, book change and language events and redraws
 * through updateUI. updateUI acts only when the id matches the bound book or its pending update.
 */
package com.talmelin.core.ui.book;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.Chip;
import com.talmelin.core.R;
import com.talmelin.core.analytics.events.AnalyticsEventBook;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.events.content.BookChangeEvent;
import com.talmelin.core.events.content.BookDeleteEvent;
import com.talmelin.core.events.download.DownloadEvent;
import com.talmelin.core.events.installation.InstallationEvent;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LicenseManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.desk.items.shelf.BookHelper;
import com.talmelin.core.ui.widgets.GtUI.GtButton;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.ImageUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookItemView
        extends ConstraintLayout
{
	/**
	 * onMenu receives the bound book, which is null if the menu is tapped before setData.
	 */
	public interface BookItemListener
	{
		void onMenu(final Book book);
	}

	private BookHelper		bookHelper;
	private BookItemListener listener;
	private Book book;

	private ImageView  coverView;
	private Chip		newChip;
	private Chip		updateChip;
	private TextView   titleView;
	private ImageView  menuView;
	private ImageView  downloadButton;
	private View	   downloadProgressLayout;
	private ProgressBar progressBar;
	private TextView   progressText;
	private GtButton   openButton;
	private View	   licenseExpLayout;
	private ImageView   licenseExpIcon;
	private TextView   licenseExpText;

	public BookItemView(Context context)
	{
		super(context);
	}

	public BookItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BookItemView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The child views exist only after inflation, so binding happens here. Event bus registration
	 * is guarded here and in onAttachedToWindow so the card registers only once.
	 */
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		bindViews();
		setListeners();
		LocalizationManager.getInstance().localizeView(this);
		if (!EventsManager.getEventBus().isRegistered(this))
			EventsManager.getEventBus().register(this);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (!EventsManager.getEventBus().isRegistered(this))
			EventsManager.getEventBus().register(this);
		// A card put back without a new setData catches up with the events it missed while detached.
		if (book != null)
			updateUI(book.getId());
	}

	@Override
	protected void onDetachedFromWindow()
	{
		if (EventsManager.getEventBus().isRegistered(this))
			EventsManager.getEventBus().unregister(this);
		// Unregistering comes before super, so a detached card gets no more events.
		super.onDetachedFromWindow();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final InstallationEvent event)
	{
		// The event payload is not read. updateUI filters on the bound book, and events that arrive
		// before setData are ignored.
		if (book == null)
			return;
		updateUI(book.getId());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final DownloadEvent event)
	{
		if (book == null)
			return;
		Log.d("DownloadEvent", "BookItemView: " + event.getId() + " - " + book.getId() + " - " + book.getDownloadProgress());
		updateUI(book.getId());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final BookDeleteEvent event)
	{
		if (book == null)
			return;
		updateUI(book.getId());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final BookChangeEvent event)
	{
		if (book == null)
			return;
		updateUI(book.getId());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final LanguageChangedEvent event)
	{
		if (book == null)
			return;
		updateUI(book.getId());
	}

	/**
	 * Matching the pending update's id as well means that events for a downloading update also
	 * refresh the card of the installed book.
	 */
	private boolean isCurrentBook(String bookId)
	{
		return (book != null && (book.getId().equals(bookId) || (book.getUpdateAvailable() != null && book.getUpdateAvailable().getId().equals(bookId))));
	}

	public void updateUI(String bookId)
	{
		if (!isCurrentBook(bookId))
			return;

		Log.d("DownloadEvent", book.getTitle() + ":\tState: " + bookHelper.getMainAction() + "\tisInstalled: " + book.isInstalled() + "\thasUpdate: " + (book.getUpdateAvailable() != null));
		updateActionButton();
		updateInfosBand();
		updateLicenseExpInfo();
		// The progress label is updated only in the cancel-download state. A cancelled download
		// hides the progress layout instead.
		if (bookHelper.getMainAction() == BookHelper.ActionType.CancelDownlad && downloadProgressLayout != null)
		{
			if(book.isDownloadCanceled())
			{
				downloadProgressLayout.setVisibility(View.GONE);
			}
			else
			{
				downloadProgressLayout.setVisibility(View.VISIBLE);
				// Progress is taken, in order, from the book's own download, then from the
				// update's download, and an installing book reports 100. Otherwise it is 0. For
				// example, with an idle book and an update at 42, the label shows "42%".
				int progress = 0;
				if (book.isDownloading())
					progress = book.getDownloadProgress();
				else if (book.getUpdateAvailable() != null && book.getUpdateAvailable().isDownloading())
					progress = book.getUpdateAvailable().getDownloadProgress();
				else if (book.isInstalling())
					progress = 100;

				progressText.setText(progress + "%");
				Log.d("DownloadEvent", "mProgressPercent.setText(" + progress + ")");
			}
		}
	}

	private void bindViews()
	{
		coverView = findViewById(R.id.cover);
		newChip = findViewById(R.id.chipNew);
		updateChip = findViewById(R.id.chipUpdate);
		titleView = findViewById(R.id.title);
		menuView = findViewById(R.id.menu);
		downloadButton = findViewById(R.id.download);
		downloadProgressLayout = findViewById(R.id.download_progress);
		progressBar = findViewById(R.id.progressBar);
		progressText = findViewById(R.id.progress);
		openButton = findViewById(R.id.open);
		licenseExpLayout = findViewById(R.id.licenseExp);
		licenseExpIcon = findViewById(R.id.iconLicenseExp);
		licenseExpText = findViewById(R.id.msgLicenseExp);
	}

	private void setListeners()
	{
		menuView.setOnClickListener(this::onMenuClicked);
		// Uses the current desk activity at tap time, not the one seen at bind time.
		downloadButton.setOnClickListener((view) -> bookHelper.onMainAction(DeskActivityGeneric.getCurrentActivity(), AnalyticsEventBook.From.card));
		downloadProgressLayout.setOnClickListener((view) -> {
			bookHelper.doCancelDownload(DeskActivityGeneric.getCurrentActivity().getSupportFragmentManager(), AnalyticsEventBook.From.card);
		});
		// Tapping the cover opens an openable book and shows the book's information in every other
		// state.
		coverView.setOnClickListener((view) -> {
		    if (bookHelper.getMainAction() == BookHelper.ActionType.Open)
			    bookHelper.onMainAction(DeskActivityGeneric.getCurrentActivity(), AnalyticsEventBook.From.card);
		    else
		        bookHelper.onInfos(AnalyticsEventBook.From.card);
        });
		// The open button does nothing unless the main action is Open.
		openButton.setOnClickListener((view) -> {
		    if (bookHelper.getMainAction() == BookHelper.ActionType.Open)
			    bookHelper.onMainAction(DeskActivityGeneric.getCurrentActivity(), AnalyticsEventBook.From.card);
        });

		ColorUtils.setTintRes(downloadButton, R.color.HighEmphasis);
        ColorUtils.setTintRes(menuView, R.color.HighEmphasis);
        // The tints are applied here too, so update() applies them again.
        ColorUtils.setTintRes(licenseExpIcon, R.color.gt_red);
	}

	private void onMenuClicked(View view)
	{
		if (listener != null)
			listener.onMenu(book);
	}

	/**
	 * Once an update is available, the card switches to the update Book by going through setData.
	 * Otherwise nothing happens.
	 */
	public void contentUpdated()
	{
		if (book.getUpdateAvailable() == null)
			return;
		setData(book.getUpdateAvailable());
	}

	private void refreshContent() {
	    if (book == null)
	        return;
        // The default cover is passed to the async image loader alongside the book's cover.
        ImageUtils.asyncLoadImageIntoImageView(getContext(), ContentManager.getInstance().getCover(book), coverView, R.drawable.default_cover_book);
        titleView.setText(book.getHtmlTitle());
        updateUI(book.getId());
        downloadButton.setContentDescription(LocalizationManager.getInstance().translateString("GT_CONTENT_DOWNLOAD_BUTTON") + " " + book.getTitle());
        if (coverView != null) {
            coverView.setContentDescription(book.getTitle() + " " + LocalizationManager.getInstance().translateString("GT_BY_ACCESS_LABEL") + " " + book.getAuthor());
        }
    }

	public void setData(Book book)
	{
		this.book = book;
		// A new BookHelper is made for each setData, so the main action and its handlers follow
		// the new book.
		bookHelper = new BookHelper(book, DeskActivityGeneric.getCurrentActivity());
		refreshContent();
	}

	public void setListener(BookItemListener listener)
	{
		this.listener = listener;
	}

	public void update() {
	    setListeners();
    }

	/**
	 * Only the Open, Download and CancelDownlad cases are handled here. Any other action type
	 * leaves the three views as they were.
	 */
	public void updateActionButton() {
		switch (bookHelper.getMainAction()) {
			case Open:
				downloadProgressLayout.setVisibility(View.GONE);
				downloadButton.setVisibility(View.GONE);
				openButton.setVisibility(View.VISIBLE);
				openButton.setText(bookHelper.getMainActionString(true));
				break;
			case Download:
				downloadProgressLayout.setVisibility(View.GONE);
				downloadButton.setVisibility(View.VISIBLE);
				openButton.setVisibility(View.GONE);
				break;
			case CancelDownlad:
				downloadProgressLayout.setVisibility(View.VISIBLE);
				downloadButton.setVisibility(View.GONE);
				openButton.setVisibility(View.GONE);
				break;
		}
	}

	public void updateCover() {
		ImageUtils.asyncLoadImageIntoImageView(getContext(), ContentManager.getInstance().getCover(book), coverView, R.drawable.default_cover_book);
	}

	public void updateInfosBand() {
	    newChip.setText(LocalizationManager.getInstance().translateString("GT_CONTENT_BAND_NEW"));
	    updateChip.setText(LocalizationManager.getInstance().translateString("GT_CONTENT_BAND_UPDATE"));
		// The new chip shows until the book is opened, but an available update replaces it with
		// the update chip.
		newChip.setVisibility((book.isOpened()) ? View.GONE : View.VISIBLE);
		if (book.getUpdateAvailable() != null) {
            newChip.setVisibility(View.GONE);
		    updateChip.setVisibility(View.VISIBLE);
        } else {
            updateChip.setVisibility(View.GONE);
        }
    }

    public void updateLicenseExpInfo() {
        String infoLicence = null;
        if(LicenseManager.getInstance().isExpired(book.getProjectId())) {
            infoLicence = LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_END_EXPIRED");
        } else if (LicenseManager.getInstance().isLicenseSoonToExpire(book.getProjectId())) {
            // The expiration time divided by 3600 is sorted into buckets. Below 1 gives the
            // less-than-an-hour label, below 2 gives "1" hour, below 24 gives whole hours
            // (truncated), below 48 gives "1" day, and anything else gives whole days. For
            // example, 90000 gives 25, which shows as 1 day, and 200000 gives about 55.6, which
            // shows as 2 days.
            Float time = Long.valueOf(LicenseManager.getInstance().getExpirationTime(book.getProjectId())).floatValue() / 3600.0f;
            if (time < 1.0f) {
                infoLicence = LocalizationManager.getInstance().translateString("GT_LESS_HOUR");
            } else if (time < 2.0f) {
                infoLicence = String.format("1 %s", LocalizationManager.getInstance().translateString("GT_HOUR"));
            } else if (time < 24.0f) {
                infoLicence = String.format("%d %s", (int)time.floatValue(), LocalizationManager.getInstance().translateString("GT_HOURS"));
            } else if (time < 48.0f) {
                infoLicence = String.format("1 %s", LocalizationManager.getInstance().translateString("GT_DAY"));
            } else {
                infoLicence = String.format("%d %s", (int) (time / 24.0), LocalizationManager.getInstance().translateString("GT_DAYS"));
            }
        }
        // Hidden with INVISIBLE when there is no notice.
        licenseExpLayout.setVisibility((infoLicence == null) ? View.INVISIBLE : View.VISIBLE);
        if (infoLicence != null) {
            licenseExpText.setText(infoLicence);
        }
    }
}
