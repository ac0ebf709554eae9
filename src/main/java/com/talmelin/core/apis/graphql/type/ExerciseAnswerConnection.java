package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

/**
 * A connection to a list of items.
 */
public class ExerciseAnswerConnection {
  /**
   * Schema descriptor for the object type, looked up by its name.
   */
  public static ObjectType type = new ObjectType.Builder("ExerciseAnswerConnection").build();
}
