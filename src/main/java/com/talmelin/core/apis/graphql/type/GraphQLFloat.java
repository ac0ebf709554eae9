/*
 * Holds one static descriptor pairing the Float scalar name with the Java class it is read as.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.CustomScalarType;

/**
 * The built-in `Float` scalar, read as java.lang.Double.
 */
public class GraphQLFloat {
  public static CustomScalarType type = new CustomScalarType("Float", "java.lang.Double");
}
