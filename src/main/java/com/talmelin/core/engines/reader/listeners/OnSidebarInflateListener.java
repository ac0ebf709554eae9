package com.talmelin.core.engines.reader.listeners;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * Callback that receives the host FragmentActivity and the sidebar ViewGroup being inflated.
 */
public interface OnSidebarInflateListener {
    void onInflate(FragmentActivity activity, ViewGroup sidebar);
}
