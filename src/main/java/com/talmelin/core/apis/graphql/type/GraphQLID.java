/*
 * Holds one static descriptor pairing the ID scalar name with the Java class it is read as, shared
 * by every user.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.CustomScalarType;

/**
 * The built-in `ID` scalar; ids travel as JSON strings, so it is read as java.lang.String.
 */
public class GraphQLID {
  public static CustomScalarType type = new CustomScalarType("ID", "java.lang.String");
}
