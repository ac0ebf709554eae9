/*
 * Holds the schema ObjectType descriptor for Condition, created at class load.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class Condition {
  public static ObjectType type = new ObjectType.Builder("Condition").build();
}
