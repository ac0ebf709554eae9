/*
 * Declares the custom scalar StringInt and maps it to java.lang.Object, so its values carry no
 * narrower Java type.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.CustomScalarType;

public class StringInt
{
    public static CustomScalarType type = new CustomScalarType("StringInt", "java.lang.Object");
}
