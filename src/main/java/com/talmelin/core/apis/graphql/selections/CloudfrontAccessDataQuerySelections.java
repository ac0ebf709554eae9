/*
 * Describes the field tree of a query that fetches one CloudfrontAccessData object. It reads four
 * nullable fields, using six arguments that are each bound to an operation variable of the same
 * name.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.talmelin.core.apis.graphql.type.CloudfrontAccessData;
import com.talmelin.core.apis.graphql.type.Date;
import com.talmelin.core.apis.graphql.type.GraphQLString;

import java.util.Arrays;
import java.util.List;

/**
 * Static selection data only; the root list is the part other code reads.
 */
public class CloudfrontAccessDataQuerySelections {
    /**
     * All four fields are nullable, three strings and one Date expiry, so callers must handle null
     * for each.
     */
    private static List<CompiledSelection> __cloudfrontAccessData =Arrays.asList(
        new CompiledField.Builder(
            "domain", GraphQLString.type
        ).build(), 
        new CompiledField.Builder(
            "url", GraphQLString.type
        ).build(), 
        new CompiledField.Builder(
            "downloadUrl", GraphQLString.type
        ).build(), 
        new CompiledField.Builder(
            "expiredAt", Date.type
        ).build()
    );

    /**
     * Each of the six arguments is a CompiledVariable, so its value is taken from the operation's
     * variables at run time. Renaming a variable here without renaming it in the operation breaks
     * the binding.
     */
    public static List<CompiledSelection> __root =Arrays.asList(
        new CompiledField.Builder(
            "cloudfrontAccessData", CloudfrontAccessData.type
        ).arguments(Arrays.asList(
            new CompiledArgument.Builder(
                "distributionChannelId", new CompiledVariable("distributionChannelId")
            ).build(), 
            new CompiledArgument.Builder(
                "isPreview", new CompiledVariable("isPreview")
            ).build(), 
            new CompiledArgument.Builder(
                "projectVersionId", new CompiledVariable("projectVersionId")
            ).build(), 
            new CompiledArgument.Builder(
                "signedURL", new CompiledVariable("signedURL")
            ).build(), 
            new CompiledArgument.Builder(
                "userId", new CompiledVariable("userId")
            ).build(), 
            new CompiledArgument.Builder(
                "workspaceId", new CompiledVariable("workspaceId")
            ).build()
        ))
        .selections(__cloudfrontAccessData)
        .build()
    );
}
