/*
 * Empty class; only its type can carry meaning to receivers.
 */
package com.talmelin.core.managers.remoteconfig;

public class RemoteConfigAppUpdateEvent {
}
