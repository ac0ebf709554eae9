/*
 * Declares the GraphQL object type UserDataError and registers it as implementing UserError.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class UserDataError  {
  public static ObjectType type = new com.apollographql.apollo3.api.ObjectType.Builder("UserDataError").interfaces(java.util.Arrays.asList(
    UserError.type)).build();
}
