/*
 * Logs each analytics callback to the Android debug log under the tag GlobalEngineAnalytics, and
 * sends nothing anywhere else. Any event object is turned into JSON by one shared Gson instance.
 * Callbacks without an event argument log only their name, and the two feedback callbacks format
 * their plain arguments into the message instead. It reports itself as always initialized, so
 * callers that check isInitialized first never skip it, while log, onClose and recordException do
 * nothing.
 */
package com.talmelin.core.analytics.engines;

import android.util.Log;

import com.google.gson.Gson;
import com.talmelin.core.analytics.AnalyticsEngine;
import com.talmelin.core.analytics.IAnalyticsEngine;
import com.talmelin.core.analytics.events.AnalyticsEventBook;
import com.talmelin.core.analytics.events.AnalyticsEventChangeRendition;
import com.talmelin.core.analytics.events.AnalyticsEventCloseBook;
import com.talmelin.core.analytics.events.AnalyticsEventCloseExercise;
import com.talmelin.core.analytics.events.AnalyticsEventClosePage;
import com.talmelin.core.analytics.events.AnalyticsEventForgotPassword;
import com.talmelin.core.analytics.events.AnalyticsEventLanguageChanged;
import com.talmelin.core.analytics.events.AnalyticsEventListen;
import com.talmelin.core.analytics.events.AnalyticsEventOpenExercise;
import com.talmelin.core.analytics.events.AnalyticsEventOpenPage;
import com.talmelin.core.analytics.events.AnalyticsEventRegister;
import com.talmelin.core.analytics.events.AnalyticsEventSearch;
import com.talmelin.core.analytics.events.AnalyticsEventTermsAccepted;
import com.talmelin.core.analytics.events.AnalyticsEventUserInput;
import com.talmelin.core.events.login.LoginEvent;
import com.talmelin.core.events.login.LogoutEvent;

public class GlobalEngineAnalytics extends AnalyticsEngine implements IAnalyticsEngine {

    /**
     * Gson instances are thread-safe, so this single instance serves every handler and turns each
     * event's fields into the JSON text of its message.
     */
    private final Gson gson = new Gson();

    public GlobalEngineAnalytics() {
        // The name given to AnalyticsEngine is the same string used as the log tag in every
        // handler below.
        super("GlobalEngineAnalytics");
    }

    @Override
    public void log(String message){

    }

    @Override
    public boolean isInitialized() {
        // Always true, since the engine needs no setup before writing to Log.d.
        return true;
    }

    @Override
    public void onBook(AnalyticsEventBook event) {
        // Every event handler follows this pattern: the callback name, one space, then the whole
        // event object as JSON.
        Log.d("GlobalEngineAnalytics", "onBook " + gson.toJson(event));
    }

    @Override
    public void onChangeReflowRendition(AnalyticsEventChangeRendition event) {
        Log.d("GlobalEngineAnalytics", "onChangeReflowRendition " + gson.toJson(event));
    }

    @Override
    public void onCloseBook(AnalyticsEventCloseBook event) {
        Log.d("GlobalEngineAnalytics", "onCloseBook " + gson.toJson(event));
    }

    @Override
    public void onCloseCurrentBook() {
        Log.d("GlobalEngineAnalytics", "onCloseCurrentBook");
    }

    @Override
    public void onCloseCurrentExercise(AnalyticsEventCloseExercise event) {
        Log.d("GlobalEngineAnalytics", "onCloseCurrentExercise " + gson.toJson(event));
    }

    @Override
    public void onCloseCurrentPage() {
        Log.d("GlobalEngineAnalytics", "onCloseCurrentPage");
    }

    @Override
    public void onCloseExercise(AnalyticsEventCloseExercise event) {
        Log.d("GlobalEngineAnalytics", "onCloseExercise " + gson.toJson(event));
    }

    @Override
    public void onClosePage(AnalyticsEventClosePage event) {
        Log.d("GlobalEngineAnalytics", "onClosePage " + gson.toJson(event));
    }

    @Override
    public void onForgotPassword(AnalyticsEventForgotPassword event) {
        Log.d("GlobalEngineAnalytics", "onForgotPassword " + gson.toJson(event));
    }

    @Override
    public void onLanguageChanged(AnalyticsEventLanguageChanged event) {
        Log.d("GlobalEngineAnalytics", "onLanguageChanged " + gson.toJson(event));
    }

    @Override
    public void onListen(AnalyticsEventListen event) {
        Log.d("GlobalEngineAnalytics", "onListen " + gson.toJson(event));
    }

    @Override
    public void onLogin(LoginEvent event) {
        Log.d("GlobalEngineAnalytics", "onOpenLogin " + gson.toJson(event));
    }

    @Override
    public void onLogout(LogoutEvent event) {
        Log.d("GlobalEngineAnalytics", "onLogout " + gson.toJson(event));
    }

    @Override
    public void onOpenExercise(AnalyticsEventOpenExercise event) {
        Log.d("GlobalEngineAnalytics", "onOpenExercise " + gson.toJson(event));
    }

    @Override
    public void onOpenPage(AnalyticsEventOpenPage event) {
        Log.d("GlobalEngineAnalytics", "onOpenPage " + gson.toJson(event));
    }

    @Override
    public void onPostponeFeedback(String source) {
        // String.format writes the text null for a null source under %s, so a missing source still
        // logs without throwing.
        Log.d("GlobalEngineAnalytics", String.format("onPostponeFeedback source=%s", source));
    }

    @Override
    public void onPostponeNegativeFeedback() {
        Log.d("GlobalEngineAnalytics", "onPostponeNegativeFeedback");
    }

    @Override
    public void onRegister(AnalyticsEventRegister event) {
        Log.d("GlobalEngineAnalytics", "onRegister " + gson.toJson(event));
    }

    @Override
    public void onScreenOff() {
        Log.d("GlobalEngineAnalytics", "onScreenOff");
    }

    @Override
    public void onScreenOn() {
        Log.d("GlobalEngineAnalytics", "onScreenOn");
    }

    @Override
    public void onSearch(AnalyticsEventSearch event) {
        Log.d("GlobalEngineAnalytics", "onSearch " + gson.toJson(event));
    }

    @Override
    public void onSubmitFeedback(int rating, String source) {
        // The int rating goes straight into %d, e.g. rating 4 with source menu logs
        // onSubmitFeedback rating=4 source=menu.
        Log.d("GlobalEngineAnalytics", String.format("onSubmitFeedback rating=%d source=%s", rating, source));
    }

    @Override
    public void onSubmitNegativeFeedback() {
        Log.d("GlobalEngineAnalytics", "onSubmitNegativeFeedback");
    }

    @Override
    public void onTermsAccepted(AnalyticsEventTermsAccepted event) {
        Log.d("GlobalEngineAnalytics", "onTermsAccepted " + gson.toJson(event));
    }

    @Override
    public void onUserInput(AnalyticsEventUserInput event) {
        Log.d("GlobalEngineAnalytics", "onUserInput " + gson.toJson(event));
    }

    @Override
    public void onClose() {

    }

    @Override
    public void recordException(Exception e) {

    }
}
