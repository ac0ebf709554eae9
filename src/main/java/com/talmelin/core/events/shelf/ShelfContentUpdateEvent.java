package com.talmelin.core.events.shelf;

/**
 * Send when shelf content is updated
 */
public class ShelfContentUpdateEvent {

}
