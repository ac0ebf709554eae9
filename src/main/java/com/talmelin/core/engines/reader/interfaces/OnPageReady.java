package com.talmelin.core.engines.reader.interfaces;

/**
 * Callback with no arguments, signalling that a page is ready.
 */
public interface OnPageReady {
    void onPageReady();
}
