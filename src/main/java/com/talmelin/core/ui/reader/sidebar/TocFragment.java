/*
 * Shows the table of contents of the reader's current book in a RecyclerView driven by a
 * TocManager. onCreateView creates the manager, loads the book and selects the last open page.
 * After that, the fragment reacts to bus events that refresh the book or select a page or link. It
 * is registered on the bus only between onStart and onStop, so events posted outside that window
 * never reach it. Its handlers can use tocManager because it is created in onCreateView, which
 * runs before onStart.
 */
package com.talmelin.core.ui.reader.sidebar;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.ui.reader.sidebar.events.TocSelectContentEvent;
import com.talmelin.core.ui.reader.sidebar.events.TocSelectContentLinkEvent;
import com.talmelin.core.ui.reader.sidebar.events.TocUpdateContentEvent;
import com.talmelin.core.ui.reader.sidebar.toc.TocManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TocFragment extends Fragment {
    private TocManager tocManager;

    public static TocFragment newInstance() {
        return new TocFragment();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can arrive before onCreateView has created the manager.
        if (null != tocManager)
            tocManager.onConfigurationChanged(newConfig);
    }


    public TocFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("TocFragment", "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("TocFragment", "onCreateView");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_toc, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.sidebar_recycler_view);

        tocManager = new TocManager(getActivity(), null, false);
        tocManager.setView(recyclerView);
        recyclerView.setVisibility(View.VISIBLE);

        // The book is loaded here because the refresh event from SidebarGenericFragment may have
        // been posted before this fragment registered.
        updateWithcontent();
        // Highlights the page that was last open in the reader, with no target inside it.
        tocManager.selectContent(ReaderEngine.getInstance().getLastOpenPage().getPageId(), null);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TocUpdateContentEvent event) {
        updateWithcontent();
    }

    @Override
    public void onHiddenChanged(boolean b) {
        super.onHiddenChanged(b);
        Log.d("TocFragment", "onHiddenChanged " + b);

    }

    @Override
    public void onStart() {
        Log.d("TocFragment", "onStart");

        super.onStart();
        // Paired with the unregister in onStop, so selection and refresh events reach this
        // fragment only while it is started.
        EventsManager.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        Log.d("TocFragment", "onStop");
        super.onStop();
        EventsManager.getEventBus().unregister(this);
    }

    /**
     * Passes the reader's current book to the manager; it needs tocManager, so it only works after
     * onCreateView.
     */
    public void updateWithcontent() {
        tocManager.setBook(ReaderEngine.getInstance().getBook());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TocSelectContentEvent event) {
        tocManager.selectContent(event.getPageId(), event.getTarget());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TocSelectContentLinkEvent event) {
        tocManager.selectContentLink(event.getPageId(), event.getContentLink());
    }
}
