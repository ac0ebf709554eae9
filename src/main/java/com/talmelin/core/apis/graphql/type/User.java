package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

/**
 * A user is any person using the reader
 */
public class User {
  /**
   * Registers only the type name, with no fields.
   */
  public static ObjectType type = new ObjectType.Builder("User")
      .build();
}
