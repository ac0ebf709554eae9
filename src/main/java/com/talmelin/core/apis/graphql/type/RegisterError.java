/*
 * Describes the GraphQL object type RegisterError as implementing UserError, so reading this field
 * first initializes UserError's type.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import java.util.Arrays;

public class RegisterError
{
    public static ObjectType type = new ObjectType.Builder("RegisterError")
        .interfaces(Arrays.asList(new InterfaceType[]{UserError.type}))
        .build();
}
