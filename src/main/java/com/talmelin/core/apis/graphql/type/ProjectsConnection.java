/*
 * Schema descriptor naming the GraphQL object type ProjectsConnection, built with no interfaces.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.ObjectType;

public class ProjectsConnection
{
    public static ObjectType type = new ObjectType.Builder("ProjectsConnection")
        .build();
}
