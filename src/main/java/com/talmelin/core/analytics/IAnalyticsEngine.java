/*
 * Lists what each analytics engine must provide so AnalyticsEngineManager can dispatch to it: a
 * name used as its registry key, an active flag checked before every call, and one handler per
 * tracked event. The manager's own close flow produces the onCloseCurrent... callbacks, while the
 * other handlers receive the events it is given.
 */
package com.talmelin.core.analytics;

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

public interface IAnalyticsEngine {

    /**
     * Used as the registry key, so names must be unique among registered engines.
     */
    String  getName();

    /**
     * The manager skips an inactive engine for every call.
     */
    boolean isActive();

    boolean isInitialized();

    void log(String statement);

    void recordException(Exception e);

    void setActive(boolean active);

    void setName(String engineName);

    void onBook(AnalyticsEventBook event);

    void onChangeReflowRendition(AnalyticsEventChangeRendition event);

    void onClose();

    void onCloseBook(AnalyticsEventCloseBook event);

    void onCloseCurrentBook();

    /**
     * Receives only a non-null event, sent when an exercise is closed through the manager.
     */
    void onCloseCurrentExercise(AnalyticsEventCloseExercise event);

    /**
     * Sent only when the page's timed duration exceeded the configured minimum read time.
     */
    void onCloseCurrentPage();

    void onCloseExercise(AnalyticsEventCloseExercise event);

    void onClosePage(AnalyticsEventClosePage event);

    void onForgotPassword(AnalyticsEventForgotPassword event);

    void onLanguageChanged(AnalyticsEventLanguageChanged event);

    void onListen(AnalyticsEventListen event);

    void onLogin(LoginEvent event);

    void onLogout(LogoutEvent event);

    void onOpenExercise(AnalyticsEventOpenExercise event);

    void onOpenPage(AnalyticsEventOpenPage event);

    /**
     * Post postponeFeedback analytics
     */
    void onPostponeFeedback(String sectionName);

    /**
     * Post postponeNegativeFeedback analytics
     */
    void onPostponeNegativeFeedback();

    void onRegister(AnalyticsEventRegister event);

    /**
     * Each screen event triggers exactly one of onScreenOff() or onScreenOn(), chosen by
     * hasScreenOn().
     */
    void onScreenOff();

    void onScreenOn();

    void onSearch(AnalyticsEventSearch event);

    /**
     * Post submitFeedback analytics
     */
    void onSubmitFeedback(int grade, String comment);

    /**
     * Post submitNegativeFeedback analytics
     */
    void onSubmitNegativeFeedback();

    void onTermsAccepted(AnalyticsEventTermsAccepted event);

    void onUserInput(AnalyticsEventUserInput event);

}
