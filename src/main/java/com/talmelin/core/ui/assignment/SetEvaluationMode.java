/*
 * After a page finishes loading, an assignment in evaluation mode makes the page run
 * exerciseEvaluationMode with its two show-on-submit flags. The latch is counted down after that
 * script's callback runs, or at once for any other mode.
 */
package com.talmelin.core.ui.assignment;

import android.util.Log;
import android.webkit.WebView;

import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.models.book.v2.Assignment;

import java.util.concurrent.CountDownLatch;

public class SetEvaluationMode {

    public static void onPageFinished(WebView webView, CountDownLatch latch){
        Assignment assignment = ReaderEngine.getInstance().getAssignment();
        if(assignment != null && assignment.getMode() == Assignment.EVALUATION_MODE){
            Log.d("SetEvaluationMode", "ShowScoreOnSubmit:" + assignment.getShowScoreOnSubmit() + " ,ShowAnswersOnSubmit :" + assignment.getShowAnswersOnSubmit());
            // The flags are written as JavaScript literals. For example, show score set and show
            // answers not set gives "exerciseEvaluationMode(true,false)".
            webView.evaluateJavascript("exerciseEvaluationMode(" +
                            (assignment.getShowScoreOnSubmit()   ? "true" : "false") + "," +
                            (assignment.getShowAnswersOnSubmit() ? "true" : "false") +
                            ")",
                    (s) -> latch.countDown());
        }else{
            latch.countDown();
        }
    }

}
