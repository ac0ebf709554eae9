/*
 * Handle whose single method undoes a registration made elsewhere.
 */
package com.talmelin.core.utils.keyboard;

public interface Unregistrar {
    void unregister();
}
