package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

/**
 * An edge in a connection.
 */
public class ExerciseAnswerEdge {
  /**
   * Schema descriptor for the object type, looked up by its name.
   */
  public static ObjectType type = new ObjectType.Builder("ExerciseAnswerEdge").build();
}
