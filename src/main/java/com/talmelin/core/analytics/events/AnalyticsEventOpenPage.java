/*
 * Bundles ids and names for a book, a chapter and a page together with a ContentMetaObject and a
 * Book.BookRendition, all as public final fields set once by the constructor.
 */
package com.talmelin.core.analytics.events;

import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.book.v2.ContentMetaObject;

public class AnalyticsEventOpenPage extends AnalyticsEventBase {
	public final String bookId;
	public final String bookName;
	public final String chapterId;
	public final String chapterName;
	/**
	 * Also public, so getContentMetaObject and direct field access return the same reference.
	 */
	public final ContentMetaObject mContentMetaObject;
	public final String pageId;
	public final String pageName;
	public final Book.BookRendition rendition;

	/**
	 * Arguments come as book, chapter and page pairs in id-then-name order, then the metadata,
	 * then the rendition.
	 */
	public AnalyticsEventOpenPage(String aBookId, String aBookName, String aChapterId, String aChapterName, String aPageId, String aPageName, ContentMetaObject aContentMetaObject, Book.BookRendition aRendition) {
		this.bookId = aBookId;
		this.bookName = aBookName;
		this.chapterId = aChapterId;
		this.chapterName = aChapterName;
		this.pageId = aPageId;
		this.pageName = aPageName;
		mContentMetaObject = aContentMetaObject;
		rendition = aRendition;
	}

	public ContentMetaObject getContentMetaObject() {
		return mContentMetaObject;
	}
}
