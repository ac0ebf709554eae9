/*
 * Declares the GraphQL object type UserDataLastOpenPage by name, with no interfaces.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class UserDataLastOpenPage  {
  public static ObjectType type = new com.apollographql.apollo3.api.ObjectType.Builder("UserDataLastOpenPage").build();
}
