/*
 * Holds the Apollo schema descriptor for the Project object type.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class Project {
  public static ObjectType type = new ObjectType.Builder("Project").build();
}
