/*
 * Describes, as nested Apollo compiled selections, what a contentInfos query reads: a paged
 * connection of user content info records with their last-opened page and accessibility settings.
 * Private lists build the tree from the leaves up. The public root attaches the connection to the
 * contentInfos field together with its input argument. Since static initializers run in textual
 * order, each list must come before any list that nests it.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.talmelin.core.apis.graphql.type.ContentInfoConnection;
import com.talmelin.core.apis.graphql.type.Date;
import com.talmelin.core.apis.graphql.type.GraphQLBoolean;
import com.talmelin.core.apis.graphql.type.GraphQLFloat;
import com.talmelin.core.apis.graphql.type.GraphQLID;
import com.talmelin.core.apis.graphql.type.GraphQLInt;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.PaginationPageInfo;
import com.talmelin.core.apis.graphql.type.StringInt;
import com.talmelin.core.apis.graphql.type.UserContentInfo;
import com.talmelin.core.apis.graphql.type.UserContentInfoEdge;
import com.talmelin.core.apis.graphql.type.UserDataAccessibility;
import com.talmelin.core.apis.graphql.type.UserDataLastOpenPage;

import java.util.Arrays;
import java.util.List;

/**
 * Static selection data only; other code reads the public root.
 */
public class ContentInfosQuerySelections {
    /**
     * Each edge's node reads only its non-null id.
     */
    private static List<CompiledSelection> __node =Arrays.asList(
        new CompiledField.Builder(
            "id", new CompiledNotNullType(GraphQLID.type)
        ).build()
    );

    /**
     * The edge cursor is a single nullable StringInt; node nests the id-only selection declared
     * just above.
     */
    private static List<CompiledSelection> __edges =Arrays.asList(
        new CompiledField.Builder(
            "cursor", StringInt.type
        ).build(), 
        new CompiledField.Builder(
            "node", UserContentInfo.type
        ).selections(__node)
        .build()
    );

    /**
     * Last-open-page fields, all nullable: a Date plus the page id and title.
     */
    private static List<CompiledSelection> __lastOpenPage =Arrays.asList(
        new CompiledField.Builder(
            "date", Date.type
        ).build(), 
        new CompiledField.Builder(
            "pageId", GraphQLString.type
        ).build(), 
        new CompiledField.Builder(
            "pageTitle", GraphQLString.type
        ).build()
    );

    /**
     * Accessibility settings, all nullable: two names as strings, font size as an Int, volume and
     * speech rate as Floats, and a boolean flag for alternative media.
     */
    private static List<CompiledSelection> __accessibility =Arrays.asList(
        new CompiledField.Builder(
            "contrastName", GraphQLString.type
        ).build(), 
        new CompiledField.Builder(
            "fontName", GraphQLString.type
        ).build(), 
        new CompiledField.Builder(
            "fontSize", GraphQLInt.type
        ).build(), 
        new CompiledField.Builder(
            "volume", GraphQLFloat.type
        ).build(), 
        new CompiledField.Builder(
            "speechRate", GraphQLFloat.type
        ).build(), 
        new CompiledField.Builder(
            "altMediaEnabled", GraphQLBoolean.type
        ).build()
    );

    /**
     * Full selection per content info record, nine fields. The ids and projectId are non-null, and
     * the timestamps and favorite flag are nullable. Two nested objects read the last-open-page
     * and accessibility lists above.
     */
    private static List<CompiledSelection> __nodes =Arrays.asList(
        new CompiledField.Builder(
            "id", new CompiledNotNullType(GraphQLID.type)
        ).build(), 
        new CompiledField.Builder(
            "createdAt", Date.type
        ).build(), 
        new CompiledField.Builder(
            "updatedAt", Date.type
        ).build(), 
        new CompiledField.Builder(
            "userId", new CompiledNotNullType(GraphQLID.type)
        ).build(), 
        new CompiledField.Builder(
            "distributionChannelId", new CompiledNotNullType(GraphQLID.type)
        ).build(), 
        new CompiledField.Builder(
            "projectId", new CompiledNotNullType(GraphQLString.type)
        ).build(), 
        new CompiledField.Builder(
            "favorite", GraphQLBoolean.type
        ).build(), 
        new CompiledField.Builder(
            "lastOpenPage", UserDataLastOpenPage.type
        ).selections(__lastOpenPage)
        .build(), 
        new CompiledField.Builder(
            "accessibility", UserDataAccessibility.type
        ).selections(__accessibility)
        .build()
    );

    /**
     * Page-info shape: non-null next and previous flags and nullable start and end cursors.
     */
    private static List<CompiledSelection> __pageInfo =Arrays.asList(
        new CompiledField.Builder(
            "endCursor", StringInt.type
        ).build(), 
        new CompiledField.Builder(
            "hasNextPage", new CompiledNotNullType(GraphQLBoolean.type)
        ).build(), 
        new CompiledField.Builder(
            "hasPreviousPage", new CompiledNotNullType(GraphQLBoolean.type)
        ).build(), 
        new CompiledField.Builder(
            "startCursor", StringInt.type
        ).build()
    );

    /**
     * Connection selection: non-null totalCount and pageInfo with nullable edges and nodes lists.
     * Every field but the scalar totalCount nests a list declared above it.
     */
    private static List<CompiledSelection> __contentInfos =Arrays.asList(
        new CompiledField.Builder(
            "totalCount", new CompiledNotNullType(GraphQLInt.type)
        ).build(), 
        new CompiledField.Builder(
            "edges", new CompiledListType(UserContentInfoEdge.type)
        ).selections(__edges)
        .build(), 
        new CompiledField.Builder(
            "nodes", new CompiledListType(UserContentInfo.type)
        ).selections(__nodes)
        .build(), 
        new CompiledField.Builder(
            "pageInfo", new CompiledNotNullType(PaginationPageInfo.type)
        ).selections(__pageInfo)
        .build()
    );

    /**
     * Root selection: contentInfos takes one argument, input, bound to the operation variable
     * named input.
     */
    public static List<CompiledSelection> __root =Arrays.asList(
        new CompiledField.Builder(
            "contentInfos", ContentInfoConnection.type
        ).arguments(Arrays.asList(
            new CompiledArgument.Builder(
                "input", new CompiledVariable("input")
            ).build()
        ))
        .selections(__contentInfos)
        .build()
    );
}
