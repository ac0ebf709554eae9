/*
 * Declares the GraphQL object type LoginPayload for Apollo, with no interfaces.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class LoginPayload { public static ObjectType type = new ObjectType.Builder("LoginPayload").build();}
