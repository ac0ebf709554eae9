/*
 * Declares the GraphQL object type UserContentInfoEdge by name, with no interfaces.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class UserContentInfoEdge  {
  public static ObjectType type = new com.apollographql.apollo3.api.ObjectType.Builder("UserContentInfoEdge").build();
}
