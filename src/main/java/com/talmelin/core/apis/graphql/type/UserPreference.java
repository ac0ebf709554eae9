/*
 * Declares the GraphQL object type UserPreference by name, with no interfaces.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class UserPreference  {
  public static ObjectType type = new com.apollographql.apollo3.api.ObjectType.Builder("UserPreference").build();
}
