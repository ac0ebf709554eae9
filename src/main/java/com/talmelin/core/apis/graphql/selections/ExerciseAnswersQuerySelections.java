/*
 * Describes, as a tree of static CompiledSelection lists, every field the exerciseAnswers query
 * asks for, with each field's GraphQL type and nullability. The public __root list is the only
 * public field. It holds the exerciseAnswers field with its input argument. Its selections point
 * to __exerciseAnswers, which nests __edges (and through it __node), __nodes and __pageInfo. Java
 * runs these static initializers once, in textual order, so each child list must be declared above
 * the parent that passes it to selections(). Moving a parent above its child is an illegal forward
 * reference and will not compile.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.talmelin.core.apis.graphql.type.BrokenStatus;
import com.talmelin.core.apis.graphql.type.Date;
import com.talmelin.core.apis.graphql.type.ExerciseAnswerConnection;
import com.talmelin.core.apis.graphql.type.ExerciseAnswerEdge;
import com.talmelin.core.apis.graphql.type.ExerciseAnswerScoreType;
import com.talmelin.core.apis.graphql.type.GraphQLBoolean;
import com.talmelin.core.apis.graphql.type.GraphQLID;
import com.talmelin.core.apis.graphql.type.GraphQLInt;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.JSON;
import com.talmelin.core.apis.graphql.type.PaginationPageInfo;
import com.talmelin.core.apis.graphql.type.StringInt;
import com.talmelin.core.apis.graphql.type.UserDataInterface;
import com.talmelin.core.apis.graphql.type.UserExerciseAnswer;

import java.util.Arrays;
import java.util.List;

public class ExerciseAnswersQuerySelections {
  /**
   * Fields read from each edge's node, which is typed as the UserDataInterface interface, so only
   * these five fields are requested there. id, distributionChannelId, pageId and pageTitle are
   * non-null while projectId may be null, the reverse of __nodes where projectId is non-null.
   */
  private static List<CompiledSelection> __node = Arrays.asList(
        new CompiledField.Builder(
            "id",
            new CompiledNotNullType(GraphQLID.type)
        ).build(),
        new CompiledField.Builder(
            "distributionChannelId",
            new CompiledNotNullType(GraphQLID.type)
        ).build(),
        new CompiledField.Builder(
            "projectId",
            GraphQLString.type
        ).build(),
        new CompiledField.Builder(
            "pageId",
            new CompiledNotNullType(GraphQLString.type)
        ).build(),
        new CompiledField.Builder(
            "pageTitle",
            new CompiledNotNullType(GraphQLString.type)
        ).build()
      );

  /**
   * Per-edge selection: cursor is declared as a nullable list of StringInt values rather than a
   * single value. node has no non-null wrapper, so it may be null, and when present it is read
   * with __node.
   */
  private static List<CompiledSelection> __edges = Arrays.asList(
        new CompiledField.Builder(
            "cursor",
            new CompiledListType(StringInt.type)
        ).build(),
        new CompiledField.Builder(
            "node",
            UserDataInterface.type
        ).selections(__node).build()
      );

  /**
   * Full record read for each entry of the nodes list, typed UserExerciseAnswer. Non-null wrappers
   * mark the values every entry must carry: the ids, projectId, bookVersion, pageId, pageTitle,
   * pageNumber, score, currentQuestion, submitted, scoreType and scorePercentage. The dates,
   * questions as JSON, brokenStatus, pageNumberRef, nbQuestions, attemptsRemaining, difficulty,
   * annotationId and exerciseId may be null.
   */
  private static List<CompiledSelection> __nodes = Arrays.asList(
        new CompiledField.Builder(
            "id",
            new CompiledNotNullType(GraphQLID.type)
        ).build(),
        new CompiledField.Builder(
            "userId",
            new CompiledNotNullType(GraphQLID.type)
        ).build(),
        new CompiledField.Builder(
            "distributionChannelId",
            new CompiledNotNullType(GraphQLID.type)
        ).build(),
        new CompiledField.Builder(
            "createdAt",
            Date.type
        ).build(),
        new CompiledField.Builder(
            "updatedAt",
            Date.type
        ).build(),
        new CompiledField.Builder(
            "deletedAt",
            Date.type
        ).build(),
        new CompiledField.Builder(
            "updatedByUserAt",
            Date.type
        ).build(),
        new CompiledField.Builder(
            "projectId",
            new CompiledNotNullType(GraphQLString.type)
        ).build(),
        new CompiledField.Builder(
            "bookVersion",
            new CompiledNotNullType(GraphQLInt.type)
        ).build(),
        new CompiledField.Builder(
            "pageId",
            new CompiledNotNullType(GraphQLString.type)
        ).build(),
        new CompiledField.Builder(
            "pageTitle",
            new CompiledNotNullType(GraphQLString.type)
        ).build(),
        new CompiledField.Builder(
            "pageNumber",
            new CompiledNotNullType(GraphQLInt.type)
        ).build(),
        new CompiledField.Builder(
            "pageNumberRef",
            GraphQLString.type
        ).build(),
        new CompiledField.Builder(
            "brokenStatus",
            BrokenStatus.type
        ).build(),
        new CompiledField.Builder(
            "score",
            new CompiledNotNullType(GraphQLInt.type)
        ).build(),
        new CompiledField.Builder(
            "questions",
            JSON.type
        ).build(),
        new CompiledField.Builder(
            "currentQuestion",
            new CompiledNotNullType(GraphQLInt.type)
        ).build(),
        new CompiledField.Builder(
            "submitted",
            new CompiledNotNullType(GraphQLBoolean.type)
        ).build(),
        new CompiledField.Builder(
            "scoreType",
            new CompiledNotNullType(ExerciseAnswerScoreType.type)
        ).build(),
        new CompiledField.Builder(
            "scorePercentage",
            new CompiledNotNullType(GraphQLInt.type)
        ).build(),
        new CompiledField.Builder(
            "nbQuestions",
            GraphQLInt.type
        ).build(),
        new CompiledField.Builder(
            "attemptsRemaining",
            GraphQLInt.type
        ).build(),
        new CompiledField.Builder(
            "difficulty",
            GraphQLInt.type
        ).build(),
        new CompiledField.Builder(
            "annotationId",
            GraphQLString.type
        ).build(),
        new CompiledField.Builder(
            "exerciseId",
            GraphQLString.type
        ).build()
      );

  /**
   * Pagination state: hasNextPage and hasPreviousPage are non-null booleans, while startCursor and
   * endCursor are single nullable StringInt values.
   */
  private static List<CompiledSelection> __pageInfo = Arrays.asList(
        new CompiledField.Builder(
            "endCursor",
            StringInt.type
        ).build(),
        new CompiledField.Builder(
            "hasNextPage",
            new CompiledNotNullType(GraphQLBoolean.type)
        ).build(),
        new CompiledField.Builder(
            "hasPreviousPage",
            new CompiledNotNullType(GraphQLBoolean.type)
        ).build(),
        new CompiledField.Builder(
            "startCursor",
            StringInt.type
        ).build()
      );

  /**
   * Connection body: totalCount and pageInfo are non-null, while edges and nodes are nullable
   * lists whose items are nullable too. Both edges and nodes are requested, so the same answers
   * can arrive in two shapes, a short one under edges and the full one under nodes.
   */
  private static List<CompiledSelection> __exerciseAnswers = Arrays.asList(
        new CompiledField.Builder(
            "totalCount",
            new CompiledNotNullType(GraphQLInt.type)
        ).build(),
        new CompiledField.Builder(
            "edges",
            new CompiledListType(ExerciseAnswerEdge.type)
        ).selections(__edges).build(),
        new CompiledField.Builder(
            "nodes",
            new CompiledListType(UserExerciseAnswer.type)
        ).selections(__nodes).build(),
        new CompiledField.Builder(
            "pageInfo",
            new CompiledNotNullType(PaginationPageInfo.type)
        ).selections(__pageInfo).build()
      );

  /**
   * Root field exerciseAnswers is a nullable ExerciseAnswerConnection. Its single argument input
   * is passed whole through a CompiledVariable, so the value is looked up by variable name when
   * the operation runs rather than fixed here.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
        new CompiledField.Builder(
            "exerciseAnswers",
            ExerciseAnswerConnection.type
        )        .arguments(Arrays.<CompiledArgument>asList(
        new CompiledArgument.Builder(
            "input",
            new CompiledVariable(
                "input"
            )
        ).build()
        ))
        .selections(__exerciseAnswers).build()
      );
}
