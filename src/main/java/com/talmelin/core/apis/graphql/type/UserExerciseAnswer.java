/*
 * Declares the GraphQL object type UserExerciseAnswer, listing UserDataInterface as an implemented
 * interface.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class UserExerciseAnswer  {
  public static ObjectType type = new com.apollographql.apollo3.api.ObjectType.Builder("UserExerciseAnswer").interfaces(java.util.Arrays.asList(
    UserDataInterface.type)).build();
}
