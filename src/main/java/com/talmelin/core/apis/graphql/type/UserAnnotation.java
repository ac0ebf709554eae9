/*
 * Declares the GraphQL object type UserAnnotation for the Apollo client.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import java.util.Arrays;

/**
 * User's annotation of a page
 */
public class UserAnnotation {
  /**
   * Registers the type under the name "UserAnnotation" as implementing the UserDataInterface
   * interface type.
   */
  public static ObjectType type = new ObjectType.Builder("UserAnnotation")
      .interfaces(Arrays.<InterfaceType>asList(UserDataInterface.type))
      .build();
}
