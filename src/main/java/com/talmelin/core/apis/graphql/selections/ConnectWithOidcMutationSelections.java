/*
 * Describes the field tree of the connectWithOidc mutation: a login payload with optional tokens
 * and a non-null list of login errors. The mutation sends one input object assembled from five
 * operation variables.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.ImmutableMapBuilder;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.LoginError;
import com.talmelin.core.apis.graphql.type.LoginErrorCode;
import com.talmelin.core.apis.graphql.type.LoginPayload;

import java.util.Arrays;
import java.util.List;

/**
 * Static selection data only, read through the public root list.
 */
public class ConnectWithOidcMutationSelections {
    /**
     * Each login error has a non-null code and message; path is a nullable list whose entries,
     * when present, are non-null strings.
     */
    private static List<CompiledSelection> __userErrors =Arrays.asList(
        new CompiledField.Builder(
            "code", new CompiledNotNullType(LoginErrorCode.type)
        ).build(), 
        new CompiledField.Builder(
            "message", new CompiledNotNullType(GraphQLString.type)
        ).build(), 
        new CompiledField.Builder(
            "path", new CompiledListType(new CompiledNotNullType(GraphQLString.type))
        ).build()
    );

    /**
     * Tokens and clientMutationId are nullable, while userErrors is a non-null list of non-null
     * errors, so a response that fits this shape carries the list, possibly empty.
     */
    private static List<CompiledSelection> __connectWithOidc =Arrays.asList(
        new CompiledField.Builder(
            "clientMutationId", GraphQLString.type
        ).build(), 
        new CompiledField.Builder(
            "accessToken", GraphQLString.type
        ).build(), 
        new CompiledField.Builder(
            "refreshToken", GraphQLString.type
        ).build(), 
        new CompiledField.Builder(
            "userErrors", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(LoginError.type)))
        ).selections(__userErrors)
        .build()
    );

    /**
     * The input argument is an object literal built with ImmutableMapBuilder. Each of its five
     * keys maps to the operation variable of the same name, so those separate variables are
     * gathered into one input object when the mutation runs.
     */
    public static List<CompiledSelection> __root =Arrays.asList(
        new CompiledField.Builder(
            "connectWithOidc", LoginPayload.type
        ).arguments(Arrays.asList(
            new CompiledArgument.Builder(
                "input", (new ImmutableMapBuilder<String, Object>())
                .put("clientMutationId", new CompiledVariable("clientMutationId"))
                .put("distributionChannelId", new CompiledVariable("distributionChannelId"))
                .put("redirectUri", new CompiledVariable("redirectUri"))
                .put("callbackParams", new CompiledVariable("callbackParams"))
                .put("callbackChecks", new CompiledVariable("callbackChecks"))
                .build()
            ).build()
        ))
        .selections(__connectWithOidc)
        .build()
    );
}
