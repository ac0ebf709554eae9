package com.talmelin.core.events.shelf;

/**
 * Send when store content is updated
 */
public class StoreContentUpdateEvent {

}
