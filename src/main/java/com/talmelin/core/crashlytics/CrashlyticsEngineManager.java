/*
 * Process-wide holder for one crash-reporting engine. Callers register it with setEngine and read
 * it back with getEngine.
 */
package com.talmelin.core.crashlytics;

public class CrashlyticsEngineManager {
    
    /**
     * Null until setEngine runs, so getEngine returns null before registration.
     */
    private static ICrashlyticsEngine engine;
    
    public static ICrashlyticsEngine getEngine() {
        return engine;
    }
    
    public static void setEngine(ICrashlyticsEngine engine) {
        CrashlyticsEngineManager.engine = engine;
    }
}
