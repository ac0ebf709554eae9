/*
 * Holds the schema descriptor for the root GraphQL object type named Query.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class Query
{
    public static ObjectType type = new ObjectType.Builder("Query")
        .build();
}
