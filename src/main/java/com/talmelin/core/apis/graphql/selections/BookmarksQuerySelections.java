/*
 * Describes, as nested Apollo compiled selections, the field tree of a bookmarks query: a bookmark
 * connection with its total count, edges, nodes and page info. Each private list is a leaf or
 * inner level that is nested into the next through selections. The public root attaches the
 * connection to the bookmarks field together with its input argument. Static initializers run in
 * textual order, so a list must be declared before any list that nests it.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.talmelin.core.apis.graphql.type.BookmarkConnection;
import com.talmelin.core.apis.graphql.type.BookmarkEdge;
import com.talmelin.core.apis.graphql.type.BrokenStatus;
import com.talmelin.core.apis.graphql.type.Date;
import com.talmelin.core.apis.graphql.type.GraphQLBoolean;
import com.talmelin.core.apis.graphql.type.GraphQLID;
import com.talmelin.core.apis.graphql.type.GraphQLInt;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.PaginationPageInfo;
import com.talmelin.core.apis.graphql.type.StringInt;
import com.talmelin.core.apis.graphql.type.UserBookmark;

import java.util.Arrays;
import java.util.List;

/**
 * Holds only static selection data; callers use the public root list.
 */
public class BookmarksQuerySelections {
    /**
     * Node fields read through each edge: five fields, all non-null, each also present in the full
     * nodes list.
     */
    private static List<CompiledSelection> __node =Arrays.asList(
        new CompiledField.Builder(
            "id", new CompiledNotNullType(GraphQLID.type)
        ).build(), 
        new CompiledField.Builder(
            "distributionChannelId", new CompiledNotNullType(GraphQLID.type)
        ).build(), 
        new CompiledField.Builder(
            "projectId", new CompiledNotNullType(GraphQLString.type)
        ).build(), 
        new CompiledField.Builder(
            "pageId", new CompiledNotNullType(GraphQLString.type)
        ).build(), 
        new CompiledField.Builder(
            "pageTitle", new CompiledNotNullType(GraphQLString.type)
        ).build()
    );

    /**
     * The edge cursor is typed as a list of StringInt; the node field nests the five-field
     * selection above, which must stay declared earlier to be referenced here.
     */
    private static List<CompiledSelection> __edges =Arrays.asList(
        new CompiledField.Builder(
            "cursor", new CompiledListType(StringInt.type)
        ).build(), 
        new CompiledField.Builder(
            "node", UserBookmark.type
        ).selections(__node)
        .build()
    );

    /**
     * Full selection for each bookmark, fourteen fields. The four date fields, pageNumberRef and
     * brokenStatus are nullable; all others are non-null.
     */
    private static List<CompiledSelection> __nodes =Arrays.asList(
        new CompiledField.Builder(
            "id", new CompiledNotNullType(GraphQLID.type)
        ).build(), 
        new CompiledField.Builder(
            "userId", new CompiledNotNullType(GraphQLID.type)
        ).build(), 
        new CompiledField.Builder(
            "distributionChannelId", new CompiledNotNullType(GraphQLID.type)
        ).build(), 
        new CompiledField.Builder(
            "createdAt", Date.type
        ).build(), 
        new CompiledField.Builder(
            "updatedAt", Date.type
        ).build(), 
        new CompiledField.Builder(
            "deletedAt", Date.type
        ).build(), 
        new CompiledField.Builder(
            "updatedByUserAt", Date.type
        ).build(), 
        new CompiledField.Builder(
            "projectId", new CompiledNotNullType(GraphQLString.type)
        ).build(), 
        new CompiledField.Builder(
            "bookVersion", new CompiledNotNullType(GraphQLInt.type)
        ).build(), 
        new CompiledField.Builder(
            "pageId", new CompiledNotNullType(GraphQLString.type)
        ).build(), 
        new CompiledField.Builder(
            "pageTitle", new CompiledNotNullType(GraphQLString.type)
        ).build(), 
        new CompiledField.Builder(
            "pageNumber", new CompiledNotNullType(GraphQLInt.type)
        ).build(), 
        new CompiledField.Builder(
            "pageNumberRef", GraphQLString.type
        ).build(), 
        new CompiledField.Builder(
            "brokenStatus", BrokenStatus.type
        ).build()
    );

    /**
     * Page info with non-null next and previous flags and nullable start and end cursors.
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
     * Connection selection: non-null totalCount and pageInfo, plus nullable edges and nodes lists,
     * each element read with the selection declared above it.
     */
    private static List<CompiledSelection> __bookmarks =Arrays.asList(
        new CompiledField.Builder(
            "totalCount", new CompiledNotNullType(GraphQLInt.type)
        ).build(), 
        new CompiledField.Builder(
            "edges", new CompiledListType(BookmarkEdge.type)
        ).selections(__edges)
        .build(), 
        new CompiledField.Builder(
            "nodes", new CompiledListType(UserBookmark.type)
        ).selections(__nodes)
        .build(), 
        new CompiledField.Builder(
            "pageInfo", new CompiledNotNullType(PaginationPageInfo.type)
        ).selections(__pageInfo)
        .build()
    );

    /**
     * Root selection: the bookmarks field takes one argument, input, whose value is read from the
     * operation variable input when the query is executed.
     */
    public static List<CompiledSelection> __root =Arrays.asList(
        new CompiledField.Builder(
            "bookmarks", BookmarkConnection.type
        ).arguments(Arrays.asList(
            new CompiledArgument.Builder(
                "input", new CompiledVariable("input")
            ).build()
        ))
        .selections(__bookmarks)
        .build()
    );
}
