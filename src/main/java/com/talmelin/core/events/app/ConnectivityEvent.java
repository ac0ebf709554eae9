/*
 * Immutable event carrying one boolean, set at construction and exposed through isConnected.
 */
package com.talmelin.core.events.app;

public class ConnectivityEvent {
	private final boolean connected;

    public ConnectivityEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

}
