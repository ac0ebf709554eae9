/*
 * Declares the GraphQL interface UserDataInterface, which UserBookmark and UserExerciseAnswer list
 * among their interfaces.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.InterfaceType;

public class UserDataInterface  {
  public static InterfaceType type = new com.apollographql.apollo3.api.InterfaceType.Builder("UserDataInterface").build();
}
