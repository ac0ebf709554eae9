package com.talmelin.core.analytics.engines.gt;

public class AnalyticsConfig {

    /**
     * Debug flag; it is fixed at compile time.
     */
    public static final boolean DEBUG = true;

    /**
     * Empty means unset; hasEndPoint() then blocks every upload.
     */
    private static String sEventsEndPoint = "";


    public static String getEventsEndPoint() {
        return sEventsEndPoint;
    }

    public static boolean hasEndPoint() {
        return ! sEventsEndPoint.isEmpty();
    }

    public static void setEventsEndPoint(String endpoint) {
        sEventsEndPoint = endpoint;
    }

    // Number of events that will be sent to the server in a single batch
    public static int getEventsUploadLimit() { return 50; }

    // Intervals between event flushes
    public static int getFlushInterval() { return 3000; }

    // Number of milliseconds that our offline storage will hold data for
    public static int getDataExpiration() { return 432000000; } // 5 days

}
