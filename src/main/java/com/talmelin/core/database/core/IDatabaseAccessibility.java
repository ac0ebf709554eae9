/*
 * Stores reader display settings for each book id: font name, font path, font size and current
 * page mode. Each has a setter and a getter, and none takes a user id.
 */
package com.talmelin.core.database.core;

@DBInterface(category = "Accessibility")
public interface IDatabaseAccessibility {

    void setAccessibilityFontName(String bookId, String fontName);
    void setAccessibilityFontPath(String bookId, String fontPath);
    void setAccessibilityFontSize(String bookId, int fontSize);

    String getAccessibilityFontPath(String bookId);
    String getAccessibilityFontName(String bookId);
    int getAccessibilityFontSize(String bookId);

    void setCurrentPageMode(String bookId, int pageMode);
    int getCurrentPageMode(String bookId);
}
