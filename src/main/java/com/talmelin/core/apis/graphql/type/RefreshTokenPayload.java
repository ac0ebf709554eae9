/*
 * Exposes the GraphQL object type RefreshTokenPayload as a named ObjectType descriptor with no
 * interfaces.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class RefreshTokenPayload
{
    public static ObjectType type = new ObjectType.Builder("RefreshTokenPayload")
        .build();
}
