/*
 * Declares the GraphQL object type UserBookmark and lists UserDataInterface as an interface it
 * implements.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class UserBookmark  {
  public static ObjectType type = new com.apollographql.apollo3.api.ObjectType.Builder("UserBookmark").interfaces(java.util.Arrays.asList(
    UserDataInterface.type)).build();
}
