/*
 * Runs a script in the page that adds touch start and end handlers to each table wider than its
 * parent by more than 2 pixels. Each touch sends a touchTable call with the event start or end,
 * JSON-encoded, through window.parent.callGtNative. The latch counts down once the script's result
 * comes back.
 */
package com.talmelin.core.engines.reader;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;

abstract class TableTouchInjector {
    /**
     * WebView.evaluateJavascript must be called on the UI thread, and its callback arrives there
     * too, so waiting on doneSignal on that same thread would block the count-down.
     */
    public static void injectTouchHandlers(WebView webView, CountDownLatch doneSignal) {
        webView.evaluateJavascript(
                "function MyOnTouch(n){var t,e;return t={method:\"touchTable\",params:{event:n}}," +
                        "e=encodeURIComponent(JSON.stringify(t)),window.parent.callGtNative(\"native://=\"+e)}" +
                        "function MyOnTouchStart(){MyOnTouch(\"start\")}" +
                        "function MyOnTouchEnd(){MyOnTouch(\"end\")}" +
                        "function InitMyTouch(){for(var n=document.getElementsByTagName(\"table\"),t=0;t<n.length;t++){" +
                        "var e=n[t].parentNode;" +
                        "if (n[t].getBoundingClientRect().width > e.getBoundingClientRect().width+2) " +
                        "{n[t].ontouchstart=MyOnTouchStart; n[t].ontouchend=MyOnTouchEnd;}}}" +
                        "InitMyTouch();", new ValueCallback<String>() {

                    public void countDownOnResult(String s) {
                        doneSignal.countDown();
                    }

                    @Override
                    public void onReceiveValue(String s) {
                        countDownOnResult(s);
                    }
                });
    }
}
