/*
 * Holds one static descriptor pairing the Boolean scalar name with the Java class it is read as.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.CustomScalarType;

/**
 * The built-in `Boolean` scalar, read as java.lang.Boolean.
 */
public class GraphQLBoolean {
  public static CustomScalarType type = new CustomScalarType("Boolean", "java.lang.Boolean");
}
