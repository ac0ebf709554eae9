package com.talmelin.core.events.shelf;

/**
 *
 * Send when there is a shelf change or update
 */
public class ShelfContentChangedEvent {

}
