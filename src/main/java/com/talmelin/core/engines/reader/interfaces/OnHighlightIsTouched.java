package com.talmelin.core.engines.reader.interfaces;

import com.talmelin.core.models.userinputs.Highlight;

/**
 * Callback that receives the Highlight which was touched.
 */
public interface OnHighlightIsTouched {
    void onHighlightIsTouched(Highlight highlight);
}
