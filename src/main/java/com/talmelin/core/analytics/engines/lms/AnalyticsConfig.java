package com.talmelin.core.analytics.engines.lms;

public class AnalyticsConfig {

    // The url to post analytics

    private static String  eventsEndPoint = "";

    /**
     * An empty endpoint means analytics posting is disabled.
     */
    public static boolean hasEndPoint() {
        return !eventsEndPoint.isEmpty();
    }

    public static String getEventsEndPoint() {
        return eventsEndPoint;
    }

    public static void setEventsEndPoint(String eventsEndPoint) {
        AnalyticsConfig.eventsEndPoint = eventsEndPoint;
    }


    // The interval time to wait between uploads.

    public static int getFlushInterval() {
        // Milliseconds, so uploads are at least three seconds apart.
        return 3000;
    }

    // The expiration of data that could not be uploaded, in milliseconds.

    public static int getDataExpiration() {
        // 1000 * 60 * 60 * 24 * 5 = 432,000,000 ms, well within int range.
        return 1000 * 60 * 60 * 24 * 5; // 5 days
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    // If true will print debug informations
    public static final boolean DEBUG = true;
    // The number of events to send in one http request
    public static int getEventsUploadLimit(){
        // Both branches give 50, so DEBUG does not change the batch size.
        return DEBUG ? 50 : 50;
    }
}
