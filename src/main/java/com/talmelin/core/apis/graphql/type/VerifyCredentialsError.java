/*
 * Registers VerifyCredentialsError as a GraphQL object type whose descriptor lists UserError.type
 * as its one interface.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import java.util.Arrays;

public class VerifyCredentialsError {
  public static ObjectType type = new ObjectType.Builder("VerifyCredentialsError").interfaces(Arrays.asList(new InterfaceType[]{UserError.type})).build();
}
