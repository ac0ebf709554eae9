/*
 * Allowed screen orientation for a book, given as one of the three string constants below.
 */
package com.talmelin.core.config.v4.book.keys;

public class Navigation {

	public static final String ORIENTATION_PORTRAIT = "portrait";
	public static final String ORIENTATION_LANDSCAPE = "landscape";
	public static final String ORIENTATION_BOTH = "both";

    /**
     * Defaults to allowing both orientations.
     */
    private String orientation = ORIENTATION_BOTH;

	public String getOrientation() {
		return orientation;
	}
}
