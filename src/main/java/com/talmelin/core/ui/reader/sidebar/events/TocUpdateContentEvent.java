package com.talmelin.core.ui.reader.sidebar.events;

/**
 * BusEvent to ask TOC to update current content
 */
public class TocUpdateContentEvent {
}
