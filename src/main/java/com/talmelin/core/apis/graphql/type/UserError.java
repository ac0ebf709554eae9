/*
 * Declares the GraphQL interface UserError, which UserContentInfoError, UserDataError and
 * UserPreferenceError implement.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.InterfaceType;

public class UserError  {
  public static InterfaceType type = new com.apollographql.apollo3.api.InterfaceType.Builder("UserError").build();
}
