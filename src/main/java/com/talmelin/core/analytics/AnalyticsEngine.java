package com.talmelin.core.analytics;

public class AnalyticsEngine {

	/** The engine name */
	private String name;
	
	/** Whether this engine is active */
	private boolean active;

	/**
	 * Starts active, so a new engine receives dispatched events as soon as it is registered with
	 * the manager.
	 */
	public AnalyticsEngine(String engineName) {
		super();
		setName(engineName);
		setActive(true);
	}
	
	/**
	 * Gets the engine name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Tests wether this engine is active or not
	 */
	public boolean isActive() {
		return active;
	}
	
	/**
	 * Sets the engine active state
	 */
	public void setActive(boolean active) {
		this.active = active;
	}
	
	/**
	 * Sets the engine name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
}
