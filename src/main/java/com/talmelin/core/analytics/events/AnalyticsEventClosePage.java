/*
 * Pairs a page id with a ContentMetaObject; pageId is a public final field, while the metadata is
 * private and read via getContentMetaObject.
 */
package com.talmelin.core.analytics.events;

import com.talmelin.core.models.book.v2.ContentMetaObject;

public class AnalyticsEventClosePage extends AnalyticsEventBase {
	private final ContentMetaObject contentMetaObject;
	public final String pageId;

	public AnalyticsEventClosePage(String aPageId, ContentMetaObject aContentMetaObject) {
		pageId = aPageId;
		contentMetaObject = aContentMetaObject;
	}

	public ContentMetaObject getContentMetaObject() {
		return contentMetaObject;
	}
}
