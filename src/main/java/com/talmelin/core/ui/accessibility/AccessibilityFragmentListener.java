/*
 * Callbacks an accessibility settings screen uses to fetch its input colors from the host and
 * report contrast, font, size, page-mode and reading-mode changes.
 */
package com.talmelin.core.ui.accessibility;

import com.talmelin.core.models.book.v2.Book;

public interface AccessibilityFragmentListener
{
	int getAccessibilityInputsNormalColor();
	int getAccessibilityInputsSelectedlColor();
	void onAccessibilityContrastChanged(String presetId);
	void onAccessibilityFontChanged(final String fontFamily, final String pageMode);
	void onAccessibilityFontSizeChanged(final int fontSize);
	void onAccessibilityPageModeChanged(final int pageMode);
	void onReadingModeChanged(Book.BookRendition renditionId);
}
