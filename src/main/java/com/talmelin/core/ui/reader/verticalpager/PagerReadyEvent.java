package com.talmelin.core.ui.reader.verticalpager;

/**
 * Fired when the pager is initialized and ready to be used.
 */
class PagerReadyEvent {
}
