/*
 * Holds the Apollo schema descriptor for the PaginationPageInfo object type.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class PaginationPageInfo {
  public static ObjectType type = new ObjectType.Builder("PaginationPageInfo").build();
}
