/*
 * Describes, as a tree of Apollo compiled selections, every field an annotations query reads, with
 * each field's GraphQL type and arguments. The tree is built from the leaves up. The node,
 * highlighter and page-info lists are nested into the connection list, and the public root hangs
 * that list under the annotations field. Java runs these static initializers in textual order when
 * the class loads, so each list must appear before any list that nests it, and the root comes
 * last.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.talmelin.core.apis.graphql.type.AnnotationConnection;
import com.talmelin.core.apis.graphql.type.AnnotationEdge;
import com.talmelin.core.apis.graphql.type.BrokenStatus;
import com.talmelin.core.apis.graphql.type.Date;
import com.talmelin.core.apis.graphql.type.GraphQLBoolean;
import com.talmelin.core.apis.graphql.type.GraphQLID;
import com.talmelin.core.apis.graphql.type.GraphQLInt;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.PaginationPageInfo;
import com.talmelin.core.apis.graphql.type.StringInt;
import com.talmelin.core.apis.graphql.type.UserAnnotation;
import com.talmelin.core.apis.graphql.type.UserDataHighlighter;

import java.util.Arrays;
import java.util.List;

/**
 * Holds only static selection lists, with no instance state or methods; the public root is the
 * entry point the rest of the code reads.
 */
public class AnnotationsQuerySelections {
    /**
     * Fields read for each edge's node: five of the twenty fields the full nodes list asks for,
     * all wrapped in non-null types.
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
     * Per-edge selection: the cursor is declared as a list of StringInt values, and the node nests
     * the five-field list above, which must stay declared earlier because referring to a later
     * static field by simple name in an initializer does not compile.
     */
    private static List<CompiledSelection> __edges =Arrays.asList(
        new CompiledField.Builder(
            "cursor", new CompiledListType(StringInt.type)
        ).build(), 
        new CompiledField.Builder(
            "node", UserAnnotation.type
        ).selections(__node)
        .build()
    );

    /**
     * Both highlighter fields are nullable strings; this list is nested under the highlighter
     * field of each full node.
     */
    private static List<CompiledSelection> __highlighter =Arrays.asList(
        new CompiledField.Builder(
            "name", GraphQLString.type
        ).build(), 
        new CompiledField.Builder(
            "version", GraphQLString.type
        ).build()
    );

    /**
     * Full selection for each annotation in the nodes list, twenty fields in all. The four dates,
     * pageNumberRef, brokenStatus, noteText, highlighter and cfi may be null; the rest are
     * non-null. Any field added here must match the schema's field name and type wrapper.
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
        ).build(), 
        new CompiledField.Builder(
            "color", new CompiledNotNullType(GraphQLString.type)
        ).build(), 
        new CompiledField.Builder(
            "selectedText", new CompiledNotNullType(GraphQLString.type)
        ).build(), 
        new CompiledField.Builder(
            "noteText", GraphQLString.type
        ).build(), 
        new CompiledField.Builder(
            "serializedData", new CompiledNotNullType(GraphQLString.type)
        ).build(), 
        new CompiledField.Builder(
            "highlighter", UserDataHighlighter.type
        ).selections(__highlighter)
        .build(), 
        new CompiledField.Builder(
            "cfi", GraphQLString.type
        ).build()
    );

    /**
     * Pagination info: hasNextPage and hasPreviousPage are non-null booleans, while the start and
     * end cursors are nullable StringInt values.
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
     * Connection-level selection: a non-null totalCount, nullable edges and nodes lists that each
     * nest a sub-selection, and a non-null pageInfo object.
     */
    private static List<CompiledSelection> __annotations =Arrays.asList(
        new CompiledField.Builder(
            "totalCount", new CompiledNotNullType(GraphQLInt.type)
        ).build(), 
        new CompiledField.Builder(
            "edges", new CompiledListType(AnnotationEdge.type)
        ).selections(__edges)
        .build(), 
        new CompiledField.Builder(
            "nodes", new CompiledListType(UserAnnotation.type)
        ).selections(__nodes)
        .build(), 
        new CompiledField.Builder(
            "pageInfo", new CompiledNotNullType(PaginationPageInfo.type)
        ).selections(__pageInfo)
        .build()
    );

    /**
     * Single annotations field whose argument, input, is bound to the operation variable of the
     * same name, so its value comes from the variables supplied when the query runs.
     */
    public static List<CompiledSelection> __root =Arrays.asList(
        new CompiledField.Builder(
            "annotations", AnnotationConnection.type
        ).arguments(Arrays.asList(
            new CompiledArgument.Builder(
                "input", new CompiledVariable("input")
            ).build()
        ))
        .selections(__annotations)
        .build()
    );
}
