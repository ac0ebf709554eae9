/*
 * Holds only a static schema descriptor pairing the GraphQL scalar name Date with the Java class
 * name it maps to.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.CustomScalarType;

/**
 * The `Date` custom scalar, mapped to `java.lang.Object`: no adapter is registered, so values arrive as the JSON holds them (an ISO-8601 string).
 */
public class Date {
  public static CustomScalarType type = new CustomScalarType("Date", "java.lang.Object");
}
