/*
 * Declares the GraphQL object type UserContentInfoError and lists the UserError interface among
 * its interfaces.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class UserContentInfoError  {
  public static ObjectType type = new com.apollographql.apollo3.api.ObjectType.Builder("UserContentInfoError").interfaces(java.util.Arrays.asList(
    UserError.type)).build();
}
