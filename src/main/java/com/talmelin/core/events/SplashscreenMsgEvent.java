package com.talmelin.core.events;

/**
 * Used to notify the Splashscreen of the current behaviour of this class and setting the appropriate messages in the UI
 */
public class SplashscreenMsgEvent {
	/**
	 * Text shown on the splash screen.
	 */
	private final String message;

	public SplashscreenMsgEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
