/*
 * Holds only the GraphQL object type descriptor VerifyCredentialsPayload, with no interfaces.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class VerifyCredentialsPayload {
  public static ObjectType type = new ObjectType.Builder("VerifyCredentialsPayload").build();
}
