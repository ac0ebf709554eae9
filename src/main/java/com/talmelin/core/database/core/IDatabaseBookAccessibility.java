/*
 * Stores one accessibility record per user and book. Saving can also ask for cloud sync through
 * its flag.
 */
package com.talmelin.core.database.core;

import com.talmelin.core.models.Accessibility;

@DBInterface(category = "BookAccessibility")
public interface IDatabaseBookAccessibility {
    void saveBookAccessibility(String userId, Accessibility accessibility, boolean withCloudSync);
    Accessibility getBookAccessibilityByUser(String userId, String bookId);
}
