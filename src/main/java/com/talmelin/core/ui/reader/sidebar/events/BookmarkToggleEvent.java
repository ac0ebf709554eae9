/*
 * Declares an empty event type with no fields, so an instance carries nothing but its type.
 */
package com.talmelin.core.ui.reader.sidebar.events;

public class BookmarkToggleEvent {
}
