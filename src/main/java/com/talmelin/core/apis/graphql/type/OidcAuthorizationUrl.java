/*
 * Builds one static ObjectType descriptor whose type name is OidcAuthorizationUrl.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class OidcAuthorizationUrl {
  public static ObjectType type = new com.apollographql.apollo3.api.ObjectType.Builder("OidcAuthorizationUrl").build();
}
