/*
 * Builds one static ObjectType descriptor whose type name is Mutation.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class Mutation {
  public static ObjectType type = new com.apollographql.apollo3.api.ObjectType.Builder("Mutation").build();
}
