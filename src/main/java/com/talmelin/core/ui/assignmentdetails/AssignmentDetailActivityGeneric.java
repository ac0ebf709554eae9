/*
 * Shows assignment details under an action bar that starts transparent and fades to opaque as the
 * detail content scrolls. onCreate runs initContent, which reads the assignment ids and the
 * selected id from the intent, binds the views and sets the header colors. It then uses either a
 * pager with one AssignmentDetailFragment per id or a single fragment in a container, depending on
 * enableSwipe. Fragments report their scroll offset back through onScrollChange, which blends the
 * colors and retints the bar, the title and the back icon through the shared currentTint. A
 * config-changed event recomputes the enabled flag and rebuilds the content.
 */
package com.talmelin.core.ui.assignmentdetails;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talmelin.core.R;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.ui.BaseActivity;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssignmentDetailActivityGeneric extends BaseActivity implements AssignmentDetailFragment.OnAssignementDetailFragmentInteractionListener {

	/**
	 * Intent extra keys: ARG_ASSIGNMENTS carries the list of assignment ids, and ARG_SELECTION
	 * carries the id to show first.
	 */
	public static final String ARG_ASSIGNMENTS = "arg_assignments";
	public static final String ARG_SELECTION = "arg_selection";

	/**
	 * Final list backing the pager: setAssignements refills this same object in place, so the
	 * adapter's getCount always reads the current contents.
	 */
	private final ArrayList<String> assignments = new ArrayList<>();
	private LinearLayout fragmentView;
	private ViewPager viewPager;
	private PagerAdapter pagerAdapter;
	private AssignmentDetailFragment detailFragment;
	private String selection;
	/**
	 * Header color endpoints set in initContent; onScrollChange blends from the start colors at
	 * scroll 0 to the end colors once the header has scrolled out.
	 */
	private int textStartColor;
	private int textEndColor;
	private int backgroundStartColor;
	private int backgroundEndColor;
	/**
	 * Tint for action bar icons, written by setupActionBar and onScrollChange and read by
	 * setActionBarDrawable.
	 */
	private int currentTint;

	public AssignmentDetailActivityGeneric() {
		super();
	}

	public ArrayList<String> getAssignments() {
		return assignments;
	}

	public AssignmentDetailFragment getDetailFragment() {
		return detailFragment;
	}

	public LinearLayout getFragmentView() {
		return fragmentView;
	}

	public PagerAdapter getPagerAdapter() {
		return pagerAdapter;
	}

	public String getSelection() {
		return selection;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When needRestartApp reports true, no layout or content is set up for this activity.
		if (this.needRestartApp()) {
			return;
		}

		// Lets content draw beneath the action bar so the header shows through the transparent
		// bar; the feature must be requested before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		setContentView(R.layout.assignment_detail_activity);

		initContent(savedInstanceState);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@Override
	public void onEvent(ConfigChangedEvent event) {
		setUI();

		// Called with null, so in single mode a new detail fragment always replaces the one that
		// already exists.
		initContent(null);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@Override
	public void onEvent(LanguageChangedEvent event) {
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Android calls this after onCreate, so these saved values replace the intent values that
		// initContent already loaded; notifyDataSetChanged refreshes a pager if one exists.
		setAssignements(savedInstanceState.getStringArrayList("assignments"));
		setSelection(savedInstanceState.getString("selection"));
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putStringArrayList("assignments", getAssignments());
		savedInstanceState.putString("selection", getSelection());
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onScrollChange(int scrollY) {
		// The fraction is the scroll distance relative to header height, capped at 1. For example,
		// a 200 px header with scrollY 50 gives 0.25, a bar a quarter of the way from transparent
		// to white; scrollY 300 gives 1, a fully white bar and the end text color.
		int height = getDetailFragment().getHeaderHeight();
		float fraction = 1F;

		if (scrollY > height) {
			fraction = 1F;
		} else {
			fraction = (float) scrollY / height;
		}

		int colorBackground = (int) new ArgbEvaluator().evaluate(fraction, backgroundStartColor, backgroundEndColor);
		int colorText = (int) new ArgbEvaluator().evaluate(fraction, textStartColor, textEndColor);

		ActionBar actionBar = getSupportActionBar();

		actionBar.setBackgroundDrawable(new ColorDrawable(colorBackground));

		// Stored before setActionBarDrawable because that method tints the back icon with
		// currentTint.
		currentTint = colorText;

		setActionBarDrawable(R.drawable.ic_generic_back, true);
		((TextView) actionBar.getCustomView()).setTextColor(colorText);
	}

	@Override
	public void setActionBarDrawable(int drawableIdResource, boolean setAsHomeIndicator) {
		ActionBar actionBar = getSupportActionBar();

		Resources resourceDrawable = getResources();
		Resources.Theme themeDrawable = getBaseContext().getTheme();
		Drawable indicatorDrawable = ResourcesCompat.getDrawable(resourceDrawable, drawableIdResource, themeDrawable);
		// mutate() keeps the color filter from spreading to other drawables loaded from the same
		// resource, which share state.
		indicatorDrawable.mutate().setColorFilter(currentTint, PorterDuff.Mode.MULTIPLY);
		// True installs the tinted drawable as the back indicator; false shows it as a logo and
		// pads the custom title view so the logo does not overlap it.
		if (setAsHomeIndicator) {
			ColorUtils.applyFilterColor(indicatorDrawable.mutate(), currentTint);
			actionBar.setHomeAsUpIndicator(indicatorDrawable);
		} else {
			actionBar.getCustomView().setPadding(30, 0, 0, 0);
			actionBar.setLogo(indicatorDrawable);
			actionBar.setDisplayUseLogoEnabled(true);
		}
	}

	protected void setAssignements(ArrayList<String> list) {
		// Cleared and refilled rather than reassigned, so the adapter keeps its reference; list
		// must be non-null.
		this.assignments.clear();
		this.assignments.addAll(list);

		// The adapter is null until pager mode sets it up in initContent, and it stays null in
		// single mode.
		if (this.getPagerAdapter() != null) {
			this.getPagerAdapter().notifyDataSetChanged();
		}
	}

	protected void setDetailFragment(AssignmentDetailFragment fragment) {
		this.detailFragment = fragment;
	}

	public void setFragmentView(LinearLayout view) {
		this.fragmentView = view;
	}

	protected void setPagerAdapter(PagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	public void setSelection(String v) {
		this.selection = v;
	}

	@Override
	public void setUI() {
		// Copies the assignments-screen enabled flag from the app config into the inherited
		// isEnabled field.
		this.isEnabled = ConfigManager.getInstance().getConfigApp().screens.assignments.isEnabled();
	}

	protected void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	@Override
	protected void setupActionBar(final boolean withHome) {
		// Resets the tint to white to match the white title over the transparent bar, the state at
		// scroll fraction 0.
		this.currentTint = Color.WHITE;
		super.setupActionBar(withHome);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		actionBar.setElevation(0);
		((TextView) actionBar.getCustomView()).setTextColor(Color.WHITE);
		// Sets the existing title view again with left gravity so it sits at the start of the bar.
		actionBar.setCustomView(actionBar.getCustomView(), new ActionBar.LayoutParams(Gravity.LEFT));
		actionBar.getCustomView().setPadding(0, 10, 0, 0);
	}

	private void bindViews() {
		this.setViewPager((ViewPager) this.findViewById(R.id.assignment_detail_pager));
		this.setFragmentView((LinearLayout) this.findViewById(R.id.assignment_detail_fragment));
	}

	/**
	 * The order matters: intent data first, then view binding, colors and the pager or fragment,
	 * which all read them, and the action bar last.
	 */
	private void initContent(Bundle savedInstanceState) {
		// SAVE ASSIGNEMENT DATA
		Intent arguments = this.getIntent();
		if (arguments != null) {
			this.setAssignements(arguments.getStringArrayListExtra(ARG_ASSIGNMENTS));
			this.setSelection(arguments.getStringExtra(ARG_SELECTION));
		}

		// SETUP VIEWS
		this.bindViews();

		// SETUP HEADER
		this.textStartColor = Color.WHITE;
		this.textEndColor = ConfigManager.getInstance().getConfigApp().theme.getTheme().fontDarkGrey.getValue();
		this.backgroundStartColor = Color.TRANSPARENT;
		this.backgroundEndColor = Color.WHITE;

		// SETUP PAGER
		if (this.enableSwipe()) {
			// SETUP VIEW
			this.getFragmentView().setVisibility(View.GONE);
			// SETUP PAGER
			this.setPagerAdapter(new AssignmentDetailPagerAdapter(getSupportFragmentManager()));
			this.getViewPager().setAdapter(getPagerAdapter());
			// Linear search for the selected id; if it is absent, selectedIndex stays 0 and the
			// pager opens on the first page.
			if (this.getSelection() != null) {
				int selectedIndex = 0;
				for (int i = 0; i < this.getAssignments().size(); i++) {
					if (this.getAssignments().get(i).equals(this.getSelection())) {
						selectedIndex = i;
						break;
					}
				}
				this.getAssignments().indexOf(this.getSelection());
				this.getViewPager().setCurrentItem(selectedIndex);
			}
		}
		// SETUP UNIQUE
		else {
			// SETUP VIEW
			this.getViewPager().setVisibility(View.GONE);

			// SETUP FRAGMENT
			if (savedInstanceState == null) {
				// CREATE
				this.setDetailFragment(AssignmentDetailFragment.newInstance(this.getSelection()));

				// INFLATE FRAGMENT
				FragmentManager manager = getSupportFragmentManager();
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.replace(R.id.assignment_detail_fragment, this.getDetailFragment(), "detailsFragment");
				transaction.commit();

			} else {
				// RECOVER
				this.setDetailFragment((AssignmentDetailFragment) getSupportFragmentManager().findFragmentByTag("detailsFragment"));
			}
		}

		// SETUP ACTIONBAR
		setTitle(StringUtils.getString("GT_ASSIGNMENT_DETAILS_TITLE"));
		getSupportActionBar().setTitle(StringUtils.getString("GT_ASSIGNMENT_DETAILS_TITLE"));

		this.setupActionBar(true);

		this.getSupportActionBar().setHomeActionContentDescription(LocalizationManager.getInstance().translateString("GT_DETAIL_BACK_BUTTON_ACCESS_LABEL"));
	}

	// ----- PRIVATES

	private class AssignmentDetailPagerAdapter extends FragmentStatePagerAdapter {

		public AssignmentDetailPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Reads the activity's shared list, so notifyDataSetChanged after setAssignements
			// picks up the new count.
			return (assignments == null ? 0 : assignments.size());
		}

		@Override
		public Fragment getItem(int position) {
			// Each page gets a fresh fragment built from the id at that position.
			return AssignmentDetailFragment.newInstance(assignments.get(position));
		}
	}

	// ----- PUBLICS

	public boolean enableSwipe() {
		// Returns false here, which selects single-fragment mode; an override returning true
		// switches initContent to the pager.
		return false;
	}
}
