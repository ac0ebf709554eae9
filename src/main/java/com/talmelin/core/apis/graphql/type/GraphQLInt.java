/*
 * Holds one static descriptor pairing the Int scalar name with the Java class it is read as.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.CustomScalarType;

/**
 * The built-in `Int` scalar, read as java.lang.Integer.
 */
public class GraphQLInt {
  public static CustomScalarType type = new CustomScalarType("Int", "java.lang.Integer");
}
