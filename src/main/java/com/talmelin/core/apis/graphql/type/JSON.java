package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.CustomScalarType;

/**
 * The `JSON` custom scalar type, mapped to `java.lang.Object`.
 */
public class JSON { public static CustomScalarType type = new CustomScalarType("JSON", "java.lang.Object");}
