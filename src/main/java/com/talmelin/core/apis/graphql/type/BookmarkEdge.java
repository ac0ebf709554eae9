package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

/**
 * An edge in a connection.
 */
public class BookmarkEdge {
  public static ObjectType type = new ObjectType.Builder("BookmarkEdge").build();
}
