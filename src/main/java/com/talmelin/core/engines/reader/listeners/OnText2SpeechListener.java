package com.talmelin.core.engines.reader.listeners;

import android.webkit.WebView;

/**
 * Callback that receives a WebView and the text to speak.
 */
public interface OnText2SpeechListener {
    void onText2Speech(WebView view, String text);
}
