/*
 * Holds one static descriptor pairing the String scalar name with the Java class it is read as.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.CustomScalarType;

/**
 * The built-in `String` scalar, read as java.lang.String.
 */
public class GraphQLString {
  public static CustomScalarType type = new CustomScalarType("String", "java.lang.String");
}
