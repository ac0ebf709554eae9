/*
 * Holds the Apollo schema descriptor for the ProjectPageInfo object type.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class ProjectPageInfo {
  public static ObjectType type = new ObjectType.Builder("ProjectPageInfo").build();
}
