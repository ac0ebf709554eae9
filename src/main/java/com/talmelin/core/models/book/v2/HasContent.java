/*
 * Common parent for anything that exposes an ordered list of Content children.
 */
package com.talmelin.core.models.book.v2;

import java.util.ArrayList;

public abstract class HasContent {
	public abstract ArrayList<Content> getContents();
}
