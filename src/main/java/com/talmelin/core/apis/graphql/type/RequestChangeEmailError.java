/*
 * Describes the GraphQL object type RequestChangeEmailError as implementing UserError, so reading
 * this field first initializes UserError's type.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import java.util.Arrays;

public class RequestChangeEmailError
{
    public static ObjectType type = new ObjectType.Builder("RequestChangeEmailError")
        .interfaces(Arrays.asList(new InterfaceType[]{UserError.type}))
        .build();
}
