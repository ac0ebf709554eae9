/*
 * Holds one static IPerformanceManager; getEngine returns null until setEngine has been called.
 */
package com.talmelin.core.performance;

public class PerformanceManager {

	private static IPerformanceManager engine;

	public static IPerformanceManager getEngine() {
		return engine;
	}

	public static void setEngine(IPerformanceManager engine) {
		PerformanceManager.engine = engine;
	}
}
