/*
 * Binds an assignment to the row's AssignmentItemView and redraws its download and installation
 * state when events arrive. Every subscriber forwards its event's id to refreshDownloadState,
 * which hands it to the item view's updateDownloadInstallation. The handlers receive events only
 * while the holder is registered on the EventBus.
 */
package com.talmelin.core.ui.assignment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.events.download.DownloadCancelEvent;
import com.talmelin.core.events.download.DownloadEndEvent;
import com.talmelin.core.events.download.DownloadProgressEvent;
import com.talmelin.core.events.download.DownloadStartEvent;
import com.talmelin.core.events.installation.InstallationCancelEvent;
import com.talmelin.core.events.installation.InstallationEndEvent;
import com.talmelin.core.events.installation.InstallationProgressEvent;
import com.talmelin.core.events.installation.InstallationStartEvent;
import com.talmelin.core.models.book.v2.Assignment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssignmentHolder extends RecyclerView.ViewHolder {

    private final AssignmentItemView assignmentItemView;
    private Assignment assignment;
    public AssignmentHolder(View itemView) {
        super(itemView);
        // If the layout has no view with this id, the field stays null, and both bind and the
        // refreshes then do nothing.
        assignmentItemView = (AssignmentItemView) itemView.findViewById(R.id.content);

    }

    /**
     * No filtering by id happens here; the item view receives the id of every event this holder
     * gets.
     */
    private void refreshDownloadState(String id){
        if(assignmentItemView!=null){
            assignmentItemView.updateDownloadInstallation(id);
        }
    }

    public void bind(Assignment assignment){
        if(assignmentItemView!=null){
            // The assignment is stored only when the item view exists.
            this.assignment = assignment;
            assignmentItemView.setData(assignment);
        }
    }

    /**
     * All eight handlers run on the main thread because they update views. Start, progress, end
     * and cancel events, for both download and installation, trigger the same refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadStartEvent event){
        refreshDownloadState(event.getId());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstallation(InstallationStartEvent event){
        refreshDownloadState(event.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadProgressEvent event){
        refreshDownloadState(event.getId());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstallation(InstallationProgressEvent event){
        refreshDownloadState(event.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEndEvent event){
        refreshDownloadState(event.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstallation(InstallationEndEvent event){
        refreshDownloadState(event.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadCancelEvent event){
        refreshDownloadState(event.getId());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstallation(InstallationCancelEvent event){
        refreshDownloadState(event.getId());
    }
}
