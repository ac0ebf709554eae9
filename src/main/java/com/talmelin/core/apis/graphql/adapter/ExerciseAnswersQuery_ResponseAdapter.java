/*
 * Converts the JSON response of ExerciseAnswersQuery to and from its model classes, with one
 * singleton enum adapter per nested object. Data reads the nullable exerciseAnswers object.
 * ExerciseAnswers reads totalCount, a list of edges, a list of full Node1 records and the required
 * pageInfo. Each Edge holds a cursor list and a shorter Node record. Each fromJson fills local
 * variables in whatever order the keys arrive, then checks the non-null fields and builds the
 * model. Each toJson writes its keys in list order and leaves opening and closing the object to
 * the ObjectAdapter wrapper or to the caller.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Assertions;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.ExerciseAnswersQuery;
import com.talmelin.core.apis.graphql.type.BrokenStatus;
import com.talmelin.core.apis.graphql.type.ExerciseAnswerScoreType;
import com.talmelin.core.apis.graphql.type.adapter.BrokenStatus_ResponseAdapter;
import com.talmelin.core.apis.graphql.type.adapter.ExerciseAnswerScoreType_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import static com.apollographql.apollo3.api.Adapters.BooleanAdapter;
import static com.apollographql.apollo3.api.Adapters.IntAdapter;
import static com.apollographql.apollo3.api.Adapters.NullableAnyAdapter;
import static com.apollographql.apollo3.api.Adapters.NullableIntAdapter;
import static com.apollographql.apollo3.api.Adapters.NullableStringAdapter;
import static com.apollographql.apollo3.api.Adapters.StringAdapter;

/**
 * Holds the nested adapters and has no state of its own; each nested enum keeps only a constant
 * key list, so one INSTANCE can be shared by every read and write.
 */
public class ExerciseAnswersQuery_ResponseAdapter {

    // region PageInfo
    public enum PageInfo implements Adapter<ExerciseAnswersQuery.PageInfo> {
        /**
         * The single shared instance; ExerciseAnswers reaches it through an ObjectAdapter wrapper.
         */
        INSTANCE;

        /**
         * Key names this adapter recognises. A name's position in the list is its case number in
         * fromJson, so reordering or inserting an entry without renumbering the switch would store
         * values in the wrong variables.
         */
        private static final List<String> RESPONSE_NAMES = Arrays.asList("endCursor",
                "hasNextPage",
                "hasPreviousPage",
                "startCursor"
        );

        /**
         * Reads the keys of one PageInfo object; the enclosing ObjectAdapter has already entered
         * the object. Keys may come in any order, and a key that appears twice keeps its later
         * value because each case simply overwrites its variable.
         */
        @Override
        public ExerciseAnswersQuery.PageInfo fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            // The two cursors are untyped and may stay null. The Booleans are boxed and start as
            // null so that the check below can tell a missing key apart from false.
            Object endCursor = null;
            Boolean hasNextPage = null;
            Boolean hasPreviousPage = null;
            Object startCursor = null;

            while (true) {
                // Dispatches on the index of the next recognised key. Any result outside 0 to 3
                // takes the default branch, which ends the loop by returning or throwing.
                switch (reader.selectName(RESPONSE_NAMES)) {
                    case 0:
                        endCursor = NullableAnyAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 1:
                        hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 2:
                        hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 3:
                        startCursor = NullableAnyAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    default:
                        // If hasNextPage or hasPreviousPage is still null, checkFieldNotMissing
                        // throws, so a PageInfo is never built with a null flag. The nullable
                        // cursors are not checked.
                        Assertions.checkFieldNotMissing(hasNextPage, "hasNextPage");
                        Assertions.checkFieldNotMissing(hasPreviousPage, "hasPreviousPage");
                        return new ExerciseAnswersQuery.PageInfo(endCursor, hasNextPage, hasPreviousPage, startCursor);
                }
            }
        }

        /**
         * Writes the four keys in list order without opening or closing an object, so it has to
         * run inside an object that is already open, such as the one ObjectAdapter opens. Null
         * cursors are written as JSON null by NullableAnyAdapter.
         */
        @Override
        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, ExerciseAnswersQuery.PageInfo value) throws IOException {
            writer.name("endCursor");
            NullableAnyAdapter.toJson(writer, customScalarAdapters, value.endCursor);
            writer.name("hasNextPage");
            BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage);
            writer.name("hasPreviousPage");
            BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage);
            writer.name("startCursor");
            NullableAnyAdapter.toJson(writer, customScalarAdapters, value.startCursor);
        }
    }
    // endregion

    // region Node1
    public enum Node1 implements Adapter<ExerciseAnswersQuery.Node1> {
        INSTANCE;

        /**
         * Twenty-five keys of the full answer record, numbered 0 to 24. As in PageInfo, each
         * name's position is its case number below, so the list and the switch must change
         * together.
         */
        private static final List<String> RESPONSE_NAMES = Arrays.asList("id",
                "userId",
                "distributionChannelId",
                "createdAt",
                "updatedAt",
                "deletedAt",
                "updatedByUserAt",
                "projectId",
                "bookVersion",
                "pageId",
                "pageTitle",
                "pageNumber",
                "pageNumberRef",
                "brokenStatus",
                "score",
                "questions",
                "currentQuestion",
                "submitted",
                "scoreType",
                "scorePercentage",
                "nbQuestions",
                "attemptsRemaining",
                "difficulty",
                "annotationId",
                "exerciseId"
        );

        /**
         * Reads one answer record. Required scalars go through the non-null String, Int and
         * Boolean adapters. The four timestamps and questions go through NullableAnyAdapter as
         * untyped values. The two enums go through their own type adapters.
         */
        @Override
        public ExerciseAnswersQuery.Node1 fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            String id = null;
            String userId = null;
            String distributionChannelId = null;
            // These four timestamps, and questions below, are kept as plain Objects in whatever
            // form NullableAnyAdapter produced; nothing here parses them further.
            Object createdAt = null;
            Object updatedAt = null;
            Object deletedAt = null;
            Object updatedByUserAt = null;
            String projectId = null;
            Integer bookVersion = null;
            String pageId = null;
            String pageTitle = null;
            Integer pageNumber = null;
            String pageNumberRef = null;
            BrokenStatus brokenStatus = null;
            Integer score = null;
            Object questions = null;
            Integer currentQuestion = null;
            Boolean submitted = null;
            ExerciseAnswerScoreType scoreType = null;
            Integer scorePercentage = null;
            Integer nbQuestions = null;
            Integer attemptsRemaining = null;
            Integer difficulty = null;
            String annotationId = null;
            String exerciseId = null;

            while (true) {
                switch (reader.selectName(RESPONSE_NAMES)) {
                    case 0:
                        id = StringAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 1:
                        userId = StringAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 2:
                        distributionChannelId = StringAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 3:
                        createdAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 4:
                        updatedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 5:
                        deletedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 6:
                        updatedByUserAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 7:
                        projectId = StringAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 8:
                        bookVersion = IntAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 9:
                        pageId = StringAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 10:
                        pageTitle = StringAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 11:
                        pageNumber = IntAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 12:
                        pageNumberRef = NullableStringAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 13:
                        // brokenStatus may be JSON null, so its enum adapter is wrapped in
                        // NullableAdapter. scoreType at case 18 uses its enum adapter directly and
                        // is required.
                        brokenStatus = new NullableAdapter<BrokenStatus>(BrokenStatus_ResponseAdapter.INSTANCE).fromJson(reader, customScalarAdapters);
                        break;
                    case 14:
                        score = IntAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 15:
                        questions = NullableAnyAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 16:
                        currentQuestion = IntAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 17:
                        submitted = BooleanAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 18:
                        scoreType = ExerciseAnswerScoreType_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters);
                        break;
                    case 19:
                        scorePercentage = IntAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 20:
                        // nbQuestions, attemptsRemaining, difficulty and the two ids that follow
                        // are nullable and are not checked below, so they can reach the
                        // constructor as null.
                        nbQuestions = NullableIntAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 21:
                        attemptsRemaining = NullableIntAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 22:
                        difficulty = NullableIntAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 23:
                        annotationId = NullableStringAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 24:
                        exerciseId = NullableStringAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    default:
                        // Thirteen fields are checked, the same set that is read with non-null
                        // adapters. The first one still null, for example pageTitle in a record
                        // that lacks that key, makes checkFieldNotMissing throw before the
                        // constructor runs.
                        Assertions.checkFieldNotMissing(id, "id");
                        Assertions.checkFieldNotMissing(userId, "userId");
                        Assertions.checkFieldNotMissing(distributionChannelId, "distributionChannelId");
                        Assertions.checkFieldNotMissing(projectId, "projectId");
                        Assertions.checkFieldNotMissing(bookVersion, "bookVersion");
                        Assertions.checkFieldNotMissing(pageId, "pageId");
                        Assertions.checkFieldNotMissing(pageTitle, "pageTitle");
                        Assertions.checkFieldNotMissing(pageNumber, "pageNumber");
                        Assertions.checkFieldNotMissing(score, "score");
                        Assertions.checkFieldNotMissing(currentQuestion, "currentQuestion");
                        Assertions.checkFieldNotMissing(submitted, "submitted");
                        Assertions.checkFieldNotMissing(scoreType, "scoreType");
                        Assertions.checkFieldNotMissing(scorePercentage, "scorePercentage");
                        // Arguments are passed by position in key-list order. Swapping two values
                        // of the same type, such as pageId and pageTitle, would compile without
                        // error and silently mix the fields.
                        return new ExerciseAnswersQuery.Node1(id, userId, distributionChannelId, createdAt, updatedAt, deletedAt, updatedByUserAt, projectId, bookVersion, pageId, pageTitle, pageNumber, pageNumberRef, brokenStatus, score, questions, currentQuestion, submitted, scoreType, scorePercentage, nbQuestions, attemptsRemaining, difficulty, annotationId, exerciseId);
                }
            }
        }

        /**
         * Writes all 25 keys in list order, using the same adapter for each field as fromJson, so
         * the output reads back through it. Nullable fields are written as explicit JSON nulls
         * rather than left out.
         */
        @Override
        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, ExerciseAnswersQuery.Node1 value) throws IOException {
            writer.name("id");
            StringAdapter.toJson(writer, customScalarAdapters, value.id);
            writer.name("userId");
            StringAdapter.toJson(writer, customScalarAdapters, value.userId);
            writer.name("distributionChannelId");
            StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
            writer.name("createdAt");
            NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt);
            writer.name("updatedAt");
            NullableAnyAdapter.toJson(writer, customScalarAdapters, value.updatedAt);
            writer.name("deletedAt");
            NullableAnyAdapter.toJson(writer, customScalarAdapters, value.deletedAt);
            writer.name("updatedByUserAt");
            NullableAnyAdapter.toJson(writer, customScalarAdapters, value.updatedByUserAt);
            writer.name("projectId");
            StringAdapter.toJson(writer, customScalarAdapters, value.projectId);
            writer.name("bookVersion");
            IntAdapter.toJson(writer, customScalarAdapters, value.bookVersion);
            writer.name("pageId");
            StringAdapter.toJson(writer, customScalarAdapters, value.pageId);
            writer.name("pageTitle");
            StringAdapter.toJson(writer, customScalarAdapters, value.pageTitle);
            writer.name("pageNumber");
            IntAdapter.toJson(writer, customScalarAdapters, value.pageNumber);
            writer.name("pageNumberRef");
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.pageNumberRef);
            writer.name("brokenStatus");
            // A new NullableAdapter wrapper is built on each call. It writes null for a missing
            // status and otherwise hands the value to the enum adapter.
            new NullableAdapter<BrokenStatus>(BrokenStatus_ResponseAdapter.INSTANCE).toJson(writer, customScalarAdapters, value.brokenStatus);
            writer.name("score");
            IntAdapter.toJson(writer, customScalarAdapters, value.score);
            writer.name("questions");
            NullableAnyAdapter.toJson(writer, customScalarAdapters, value.questions);
            writer.name("currentQuestion");
            IntAdapter.toJson(writer, customScalarAdapters, value.currentQuestion);
            writer.name("submitted");
            BooleanAdapter.toJson(writer, customScalarAdapters, value.submitted);
            writer.name("scoreType");
            ExerciseAnswerScoreType_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.scoreType);
            writer.name("scorePercentage");
            IntAdapter.toJson(writer, customScalarAdapters, value.scorePercentage);
            writer.name("nbQuestions");
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.nbQuestions);
            writer.name("attemptsRemaining");
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.attemptsRemaining);
            writer.name("difficulty");
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.difficulty);
            writer.name("annotationId");
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.annotationId);
            writer.name("exerciseId");
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.exerciseId);
        }
    }
    // endregion

    // region Node
    public enum Node implements Adapter<ExerciseAnswersQuery.Node> {
        INSTANCE;

        /**
         * Short form of a record with five keys. The names match Node1, but here projectId is
         * nullable while in Node1 it is required.
         */
        private static final List<String> RESPONSE_NAMES = Arrays.asList("id",
                "distributionChannelId",
                "projectId",
                "pageId",
                "pageTitle"
        );

        /**
         * Uses the same read loop as Node1. Only id, distributionChannelId, pageId and pageTitle
         * are checked, so a node without projectId is still built with projectId as null.
         */
        @Override
        public ExerciseAnswersQuery.Node fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            String id = null;
            String distributionChannelId = null;
            String projectId = null;
            String pageId = null;
            String pageTitle = null;

            while (true) {
                switch (reader.selectName(RESPONSE_NAMES)) {
                    case 0:
                        id = StringAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 1:
                        distributionChannelId = StringAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 2:
                        projectId = NullableStringAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 3:
                        pageId = StringAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 4:
                        pageTitle = StringAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    default:
                        Assertions.checkFieldNotMissing(id, "id");
                        Assertions.checkFieldNotMissing(distributionChannelId, "distributionChannelId");
                        Assertions.checkFieldNotMissing(pageId, "pageId");
                        Assertions.checkFieldNotMissing(pageTitle, "pageTitle");
                        return new ExerciseAnswersQuery.Node(id, distributionChannelId, projectId, pageId, pageTitle);
                }
            }
        }

        /**
         * Writes the five keys in list order. A null projectId becomes JSON null.
         */
        @Override
        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, ExerciseAnswersQuery.Node value) throws IOException {
            writer.name("id");
            StringAdapter.toJson(writer, customScalarAdapters, value.id);
            writer.name("distributionChannelId");
            StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
            writer.name("projectId");
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.projectId);
            writer.name("pageId");
            StringAdapter.toJson(writer, customScalarAdapters, value.pageId);
            writer.name("pageTitle");
            StringAdapter.toJson(writer, customScalarAdapters, value.pageTitle);
        }
    }
    // endregion

    // region Edge
    public enum Edge implements Adapter<ExerciseAnswersQuery.Edge> {
        INSTANCE;

        /**
         * An edge pairs a cursor with a node, and both are optional.
         */
        private static final List<String> RESPONSE_NAMES = Arrays.asList("cursor",
                "node"
        );

        /**
         * Neither field is checked, so an edge object with no recognised keys produces an Edge
         * whose cursor and node are both null.
         */
        @Override
        public ExerciseAnswersQuery.Edge fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            // A raw List, because the cursor is read as a list of untyped elements, each of which
            // may itself be null.
            List cursor = null;
            ExerciseAnswersQuery.Node node = null;

            while (true) {
                switch (reader.selectName(RESPONSE_NAMES)) {
                    case 0:
                        // NullableAdapter lets the whole cursor be null. In a present array,
                        // ListAdapter reads each element with NullableAnyAdapter, so a cursor of
                        // [null] becomes a one-element list holding null.
                        cursor = (List) new NullableAdapter<>(new ListAdapter<>(NullableAnyAdapter)).fromJson(reader, customScalarAdapters);
                        break;
                    case 1:
                        // The node uses the short Node form. ObjectAdapter enters the node object
                        // before Node.fromJson reads its keys.
                        node = new NullableAdapter<ExerciseAnswersQuery.Node>(new ObjectAdapter<ExerciseAnswersQuery.Node>(Node.INSTANCE, false)).fromJson(reader, customScalarAdapters);
                        break;
                    default:
                        return new ExerciseAnswersQuery.Edge(cursor, node);
                }
            }
        }

        /**
         * Writes cursor and then node, using the same wrappers as fromJson, so null values come
         * out as JSON null.
         */
        @Override
        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, ExerciseAnswersQuery.Edge value) throws IOException {
            writer.name("cursor");
            new NullableAdapter<>(new ListAdapter<>(NullableAnyAdapter)).toJson(writer, customScalarAdapters, value.cursor);
            writer.name("node");
            new NullableAdapter<ExerciseAnswersQuery.Node>(new ObjectAdapter<ExerciseAnswersQuery.Node>(Node.INSTANCE, false)).toJson(writer, customScalarAdapters, value.node);
        }
    }
    // endregion

    // region ExerciseAnswers
    public enum ExerciseAnswers implements Adapter<ExerciseAnswersQuery.ExerciseAnswers> {
        INSTANCE;

        /**
         * Keys of one page of results: a count, edges, full nodes and paging information.
         */
        private static final List<String> RESPONSE_NAMES = Arrays.asList("totalCount",
                "edges",
                "nodes",
                "pageInfo"
        );

        /**
         * Reads one page. edges pair a cursor with the short Node form, while nodes holds full
         * Node1 records. Both lists, and any item in them, may be null.
         */
        @Override
        public ExerciseAnswersQuery.ExerciseAnswers fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            ExerciseAnswersQuery.PageInfo pageInfo = null;
            Integer totalCount = null;
            List edges = null;
            List nodes = null;

            while (true) {
                switch (reader.selectName(RESPONSE_NAMES)) {
                    case 0:
                        totalCount = IntAdapter.fromJson(reader, customScalarAdapters);
                        break;
                    case 1:
                        // Four layers: the list may be null, ListAdapter reads each element in
                        // turn, each element may be null, and non-null elements are objects read
                        // by Edge. For example, [null, {"cursor": null}] gives a two-element list
                        // whose first entry is null and whose second is an Edge with cursor and
                        // node both null.
                        edges = (List) new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Edge.INSTANCE, false)))).fromJson(reader, customScalarAdapters);
                        break;
                    case 2:
                        // Uses the same nesting as edges but with Node1, so every non-null element
                        // must pass Node1's required-field checks, or the whole read throws.
                        nodes = (List) new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Node1.INSTANCE, false)))).fromJson(reader, customScalarAdapters);
                        break;
                    case 3:
                        // Unlike the other objects here, pageInfo is read without a
                        // NullableAdapter. It must also be present: the check below rejects a
                        // response that lacks the key.
                        pageInfo = new ObjectAdapter<ExerciseAnswersQuery.PageInfo>(PageInfo.INSTANCE, false).fromJson(reader, customScalarAdapters);
                        break;
                    default:
                        // totalCount and pageInfo are the only required fields. A missing edges or
                        // nodes list stays null in the result.
                        Assertions.checkFieldNotMissing(totalCount, "totalCount");
                        Assertions.checkFieldNotMissing(pageInfo, "pageInfo");
                        return new ExerciseAnswersQuery.ExerciseAnswers(totalCount, edges, nodes, pageInfo);
                }
            }
        }

        /**
         * Writes the four keys in list order with the same adapter chains as fromJson, so a null
         * list or null element comes out as JSON null.
         */
        @Override
        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, ExerciseAnswersQuery.ExerciseAnswers value) throws IOException {
            writer.name("totalCount");
            IntAdapter.toJson(writer, customScalarAdapters, value.totalCount);
            writer.name("edges");
            new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Edge.INSTANCE, false)))).toJson(writer, customScalarAdapters, value.edges);
            writer.name("nodes");
            new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Node1.INSTANCE, false)))).toJson(writer, customScalarAdapters, value.nodes);
            writer.name("pageInfo");
            new ObjectAdapter<ExerciseAnswersQuery.PageInfo>(PageInfo.INSTANCE, false).toJson(writer, customScalarAdapters, value.pageInfo);
        }
    }
    // endregion

    // region Data
    public enum Data implements Adapter<ExerciseAnswersQuery.Data> {
        INSTANCE;

        /**
         * The single top-level key this adapter recognises in the response data.
         */
        private static final List<String> RESPONSE_NAMES = Arrays.asList("exerciseAnswers");

        /**
         * Entry point for the data object. Like the other adapters here, it does not open the
         * object itself, so its caller must already have the reader inside it. exerciseAnswers is
         * read through NullableAdapter and is not checked, so a Data holding null is a valid
         * result.
         */
        @Override
        public ExerciseAnswersQuery.Data fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
            ExerciseAnswersQuery.ExerciseAnswers exerciseAnswers = null;

            while (true) {
                switch (reader.selectName(RESPONSE_NAMES)) {
                    case 0:
                        exerciseAnswers = new NullableAdapter<ExerciseAnswersQuery.ExerciseAnswers>(new ObjectAdapter<ExerciseAnswersQuery.ExerciseAnswers>(ExerciseAnswers.INSTANCE, false)).fromJson(reader, customScalarAdapters);
                        break;
                    default:
                        return new ExerciseAnswersQuery.Data(exerciseAnswers);
                }
            }
        }

        /**
         * Writes the single key. A null exerciseAnswers becomes JSON null.
         */
        @Override
        public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, ExerciseAnswersQuery.Data value) throws IOException {
            writer.name("exerciseAnswers");
            new NullableAdapter<ExerciseAnswersQuery.ExerciseAnswers>(new ObjectAdapter<ExerciseAnswersQuery.ExerciseAnswers>(ExerciseAnswers.INSTANCE, false)).toJson(writer, customScalarAdapters, value.exerciseAnswers);
        }
    }
    // endregion

}
