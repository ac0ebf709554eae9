/*
 * Run after a page finishes loading in a WebView. When the current assignment is read-only, it
 * injects a script that hides the check, retry, submit, reset, save and attempts-left elements and
 * turns off pointer events on every input. The latch is counted down after the script's callback
 * runs, or right away when no script is needed, so a waiting thread can continue.
 */
package com.talmelin.core.ui.assignment;

import android.util.Log;
import android.webkit.WebView;

import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.models.book.v2.Assignment;

import java.util.concurrent.CountDownLatch;

public class ReadOnlyAssignment {

    public static void onPageFinished(WebView webView, CountDownLatch latch){

        // A null WebView returns without counting down, so this call does not release anyone
        // waiting on the latch.
        if(webView == null) {
            return;
        }

        Assignment assignment = ReaderEngine.getInstance().getAssignment();
        if(assignment != null && assignment.isReadOnly()){
            Log.d("ReadOnlyAssignment", "ReadOnly");
            // Hidden elements get display 'none'. Inputs stay visible but cannot be clicked.
            webView.evaluateJavascript("(function(){ var elementsToHide = ['.button-check', '.button-retry', '.attempts-left', '.button-submit', '.button-reset', '.button-save' ];" +
                    "        for(var i=0; i<elementsToHide.length; i++){" +
                    "        var occurences = document.querySelectorAll(elementsToHide[i]);" +
                    "        for(var j=0; j<occurences.length; j++){" +
                    "        occurences[j].style.display = 'none';" +
                    "        }" +
                    "        }" +
                    "        var inputsToDisable = document.querySelectorAll('input');" +
                    "        for(var k=0; k<inputsToDisable.length; k++){" +
                    "        inputsToDisable[k].style.pointerEvents = 'none';" +
                    "        } })()", (s) -> latch.countDown());
        }else{
            latch.countDown();
        }
    }
}
