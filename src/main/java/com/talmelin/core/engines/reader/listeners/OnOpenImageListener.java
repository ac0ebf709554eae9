package com.talmelin.core.engines.reader.listeners;

/**
 * Callback that receives an image's src, alt and title strings.
 */
public interface OnOpenImageListener {
    void onOpenImage(String src, String alt, String title);
}
