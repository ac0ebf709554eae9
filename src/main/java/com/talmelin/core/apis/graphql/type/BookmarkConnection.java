package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

/**
 * A connection to a list of items.
 */
public class BookmarkConnection {
  public static ObjectType type = new ObjectType.Builder("BookmarkConnection").build();
}
