package com.talmelin.core.events.shelf;

/**
 * Send when there is a store change or update
 */
public class StoreContentChangedEvent {

}
