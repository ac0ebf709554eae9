package com.talmelin.core.events.notebook;

/**
 * Event send when notebook content is updated
 */
public class NotebookContentUpdateEvent {

}
