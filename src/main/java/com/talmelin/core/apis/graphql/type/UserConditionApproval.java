/*
 * Declares the GraphQL object type UserConditionApproval by name only, with no interfaces.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class UserConditionApproval  {
  public static ObjectType type = new com.apollographql.apollo3.api.ObjectType.Builder("UserConditionApproval").build();
}
