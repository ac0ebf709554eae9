package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

/**
 * A distribution channel the user belongs to, with the conditions the user must sign for it.
 */
public class DistributionChannel {
  /**
   * Schema descriptor for the object type, looked up by its name.
   */
  public static ObjectType type = new ObjectType.Builder("DistributionChannel").build();
}
