/*
 * Declares the GraphQL object type LogoutPayload for Apollo, with no interfaces.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class LogoutPayload { public static ObjectType type = new ObjectType.Builder("LogoutPayload").build();}
