/*
 * Holds the Apollo schema descriptor for the ProjectEdge object type.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class ProjectEdge {
  public static ObjectType type = new ObjectType.Builder("ProjectEdge").build();
}
