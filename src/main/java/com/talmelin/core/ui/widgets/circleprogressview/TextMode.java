/*
 * Selects which string CircleProgressView.onDraw writes in its middle.
 */
package com.talmelin.core.ui.widgets.circleprogressview;

/**
 * What a CircleProgressView writes in its middle: the current value (with its unit) or a free text.
 */
public enum TextMode {
    VALUE,
    TEXT
}
