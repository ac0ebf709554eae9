/*
 * Declares the GraphQL object type UserPreferenceError and registers it as implementing UserError.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class UserPreferenceError  {
  public static ObjectType type = new com.apollographql.apollo3.api.ObjectType.Builder("UserPreferenceError").interfaces(java.util.Arrays.asList(
    UserError.type)).build();
}
