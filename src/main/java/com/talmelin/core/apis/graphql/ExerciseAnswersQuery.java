/*
 * Describes one GraphQL query operation, exerciseAnswers, to the Apollo runtime, and holds the
 * typed result it decodes into. ExerciseAnswersQuery carries the single PaginationInput variable
 * and supplies the runtime with its id, query text and name. It writes the variable through
 * ExerciseAnswersQuery_VariablesAdapter and reads replies through
 * ExerciseAnswersQuery_ResponseAdapter into Data. Data wraps ExerciseAnswers, which splits one
 * page into edges (a cursor plus a short Node), full Node1 records, a total count and PageInfo.
 * Every value class follows one pattern: field-by-field equality that treats two nulls as equal,
 * plus a hash and a string that are computed on first use and then cached.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Query;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.ExerciseAnswersQuery_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.ExerciseAnswersQuery_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.ExerciseAnswersQuerySelections;
import com.talmelin.core.apis.graphql.type.BrokenStatus;
import com.talmelin.core.apis.graphql.type.ExerciseAnswerScoreType;
import com.talmelin.core.apis.graphql.type.PaginationInput;

import java.io.IOException;
import java.util.List;

/**
 * Implements the runtime's Query contract with Data as the response type. Instances differ only by
 * their input, so two queries with equal inputs behave as the same request for equals and
 * hashCode.
 */
public class ExerciseAnswersQuery implements Query<ExerciseAnswersQuery.Data> {
  /**
   * Identifier returned by id(). It is paired with OPERATION_DOCUMENT, so a change to the query
   * text should be matched by a change here.
   */
  public static final String OPERATION_ID = "03bdbdc14323fcc2ee6dfd73f3182198d1b6036ab0ee455ac98de1fda0aee5a9";

  /**
   * Query text returned by document(). It declares one required $input and selects totalCount,
   * edges with a cursor and a five-field node, 25 fields on each full node, and four pageInfo
   * fields. The nested classes below mirror these selections field for field, so adding or
   * removing a field here means changing the matching class too.
   */
  public static final String OPERATION_DOCUMENT =
      "query exerciseAnswers($input: PaginationInput!) { exerciseAnswers(input: $input) { totalCount edges { cursor node { id distributionChannelId projectId pageId pageTitle } } nodes { id userId distributionChannelId createdAt updatedAt deletedAt updatedByUserAt projectId bookVersion pageId pageTitle pageNumber pageNumberRef brokenStatus score questions currentQuestion submitted scoreType scorePercentage nbQuestions attemptsRemaining difficulty annotationId exerciseId } pageInfo { endCursor hasNextPage hasPreviousPage startCursor } } }";

  /**
   * Returned by name(). It matches the operation name written after "query" in OPERATION_DOCUMENT.
   */
  public static final String OPERATION_NAME = "exerciseAnswers";

  /**
   * The only variable of the operation, set once by the constructor. It is also the only value
   * that equals, hashCode and toString look at.
   */
  public final PaginationInput input;

  /**
   * Cached result of toString, null until the first call. Transient keeps it out of Java
   * serialization, and volatile makes a value written by one thread visible to the others.
   */
  private transient volatile String $toString;

  /**
   * Cached hash, meaningful only once $hashCodeMemoized is true.
   */
  private transient volatile int $hashCode;

  /**
   * Kept as a separate flag because a computed hash can legitimately be 0, so 0 in $hashCode
   * cannot be used to mean "not computed yet".
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Stores the given reference as is, with no null check. A null input is kept and later handled
   * by equals, hashCode and toString.
   */
  public ExerciseAnswersQuery(PaginationInput input) {
    this.input = input;
  }

  /**
   * The Builder constructor is package-private, so code outside this package obtains a builder
   * only through this method.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String id() {
    return OPERATION_ID;
  }

  @Override
  public String document() {
    return OPERATION_DOCUMENT;
  }

  @Override
  public String name() {
    return OPERATION_NAME;
  }

  /**
   * Creates a new adapter on every call. It wraps the shared Data response adapter in
   * ObjectAdapter, and the false argument is the adapter's buffering option, left off.
   */
  @Override
  public Adapter<Data> adapter() {
    return new ObjectAdapter<>(ExerciseAnswersQuery_ResponseAdapter.Data.INSTANCE, false);
  }

  /**
   * Builds a new root field description on each call. The field is named data, typed as the
   * schema's Query type, and given the selection tree from ExerciseAnswersQuerySelections.__root.
   */
  @Override
  public CompiledField rootField() {
    return new CompiledField.Builder("data", com.talmelin.core.apis.graphql.type.Query.type)
        .selections(ExerciseAnswersQuerySelections.__root)
        .build();
  }

  /**
   * Writes the operation variables as JSON by handing this query to the shared variables adapter,
   * which reads input from it. Any IOException raised by the writer propagates to the caller.
   */
  @Override
  public void serializeVariables(JsonWriter writer, CustomScalarAdapters __apollo_customScalarAdapters) throws
      IOException {
    ExerciseAnswersQuery_VariablesAdapter.INSTANCE.toJson(writer, __apollo_customScalarAdapters, this);
  }

  @Override
  public boolean equals(Object other) {
    // Identity shortcut: the same object is equal to itself without examining the input.
    if (other == this) {
      return true;
    }
    // The instanceof test returns false for null and for unrelated types, and it accepts
    // subclasses.
    if (other instanceof ExerciseAnswersQuery) {
      ExerciseAnswersQuery that = (ExerciseAnswersQuery) other;
      // Null-aware comparison: two queries whose inputs are both null are equal, and a null input
      // never equals a non-null one.
      return (this.input == null) ? (that.input == null) : this.input.equals(that.input);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Example: with a null input, h = 1 * 1000003 ^ 0 = 1000003. Otherwise the result is 1000003
    // XOR input.hashCode(). Whatever the input's hash is at the first call stays cached from then
    // on.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= (input == null) ? 0 : input.hashCode();
      // The hash is stored before the flag is set. Because both fields are volatile, a thread that
      // sees the flag as true also sees the stored hash; reversing the two writes could let a
      // reader return 0.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public String toString() {
    // If two threads race here, each builds an equal string and either write may win. After the
    // first call the text reflects the input's toString as it was then.
    if ($toString == null) {
      $toString = "ExerciseAnswersQuery{"
        + "input=" + input
        + "}";
    }
    return $toString;
  }

  /**
   * Mutable helper that collects the input before creating a query. Repeated input() calls
   * overwrite one another, so the last call wins.
   */
  public static final class Builder {
    private PaginationInput input;

    Builder() {
    }

    public Builder input(PaginationInput input) {
      // Returns this so calls can be chained, as in builder().input(p).build().
      this.input = input;
      return this;
    }

    /**
     * Creates a new query on each call, so one builder can produce several queries. If input() was
     * never called the query gets a null input, because nothing here checks it, even though the
     * document declares the variable required.
     */
    public ExerciseAnswersQuery build() {
      return new ExerciseAnswersQuery(input);
    }
  }

  /**
   * Top-level response object that the response adapter fills. Its one public field is mutable,
   * but the cached hash and string reflect the value present at their first computation.
   */
  public static class Data implements Query.Data {
    public ExerciseAnswers exerciseAnswers;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(ExerciseAnswers exerciseAnswers) {
      this.exerciseAnswers = exerciseAnswers;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (other instanceof ExerciseAnswersQuery.Data) {
        ExerciseAnswersQuery.Data that = (ExerciseAnswersQuery.Data) other;
        // Null-aware comparison of the single field, delegating to ExerciseAnswers.equals.
        return (this.exerciseAnswers == null) ? (that.exerciseAnswers == null) : this.exerciseAnswers.equals(that.exerciseAnswers);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Same mixing as the query's hash. Example: a null exerciseAnswers gives 1000003.
        h ^= (exerciseAnswers == null) ? 0 : exerciseAnswers.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "exerciseAnswers=" + exerciseAnswers
          + "}";
      }
      return $toString;
    }
  }

  /**
   * A paginated list of questions answers
   */
  public static class ExerciseAnswers {
    /**
     * Boxed so that it can hold null when the response carries no count.
     */
    public Integer totalCount;

    /**
     * Each Edge pairs a cursor with a short Node summary. The list is kept apart from nodes and is
     * not cross-checked against it.
     */
    public List<Edge> edges;

    /**
     * Full records, one Node1 per item, holding all 25 selected fields.
     */
    public List<Node1> nodes;

    /**
     * Cursor and page-direction flags for requesting neighbouring pages with a further
     * PaginationInput.
     */
    public PageInfo pageInfo;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ExerciseAnswers(Integer totalCount, List<Edge> edges, List<Node1> nodes,
        PageInfo pageInfo) {
      this.totalCount = totalCount;
      this.edges = edges;
      this.nodes = nodes;
      this.pageInfo = pageInfo;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (other instanceof ExerciseAnswersQuery.ExerciseAnswers) {
        ExerciseAnswersQuery.ExerciseAnswers that = (ExerciseAnswersQuery.ExerciseAnswers) other;
        // All four fields are compared with null-aware checks, and && stops at the first mismatch.
        // The lists use List.equals, which compares elements in order, so the same items in a
        // different order are unequal.
        return ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount))
         && ((this.edges == null) ? (that.edges == null) : this.edges.equals(that.edges))
         && ((this.nodes == null) ? (that.nodes == null) : this.nodes.equals(that.nodes))
         && ((this.pageInfo == null) ? (that.pageInfo == null) : this.pageInfo.equals(that.pageInfo));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field is folded in as h = h * 1000003 ^ fieldHash, in declaration order. Changing the
      // order of these steps changes every resulting hash, and int overflow simply wraps around.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (totalCount == null) ? 0 : totalCount.hashCode();
        h *= 1000003;
        h ^= (edges == null) ? 0 : edges.hashCode();
        h *= 1000003;
        h ^= (nodes == null) ? 0 : nodes.hashCode();
        h *= 1000003;
        h ^= (pageInfo == null) ? 0 : pageInfo.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ExerciseAnswers{"
          + "totalCount=" + totalCount + ", "
          + "edges=" + edges + ", "
          + "nodes=" + nodes + ", "
          + "pageInfo=" + pageInfo
          + "}";
      }
      return $toString;
    }
  }

  public static class Edge {
    /**
     * One cursor value per edge, typed as a list of Object. Equality and hashing go through
     * List.equals and List.hashCode and therefore through the elements' own methods.
     */
    public List<Object> cursor;

    /**
     * Summary of the item that the cursor points to.
     */
    public Node node;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Edge(List<Object> cursor, Node node) {
      this.cursor = cursor;
      this.node = node;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (other instanceof ExerciseAnswersQuery.Edge) {
        ExerciseAnswersQuery.Edge that = (ExerciseAnswersQuery.Edge) other;
        // Both fields must match, each compared with a null-aware check.
        return ((this.cursor == null) ? (that.cursor == null) : this.cursor.equals(that.cursor))
         && ((this.node == null) ? (that.node == null) : this.node.equals(that.node));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example with both fields null: h becomes 1000003, then 1000003 * 1000003 =
        // 1000006000009, which wraps in int to -721379959, and XOR with 0 leaves -721379959.
        int h = 1;
        h *= 1000003;
        h ^= (cursor == null) ? 0 : cursor.hashCode();
        h *= 1000003;
        h ^= (node == null) ? 0 : node.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Edge{"
          + "cursor=" + cursor + ", "
          + "node=" + node
          + "}";
      }
      return $toString;
    }
  }

  /**
   * Short item form used inside edges, carrying five of the fields that Node1 also carries.
   */
  public static class Node {
    public String id;

    public String distributionChannelId;

    public String projectId;

    public String pageId;

    public String pageTitle;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Node(String id, String distributionChannelId, String projectId, String pageId,
        String pageTitle) {
      this.id = id;
      this.distributionChannelId = distributionChannelId;
      this.projectId = projectId;
      this.pageId = pageId;
      this.pageTitle = pageTitle;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (other instanceof ExerciseAnswersQuery.Node) {
        ExerciseAnswersQuery.Node that = (ExerciseAnswersQuery.Node) other;
        // Compares all five string fields in order, each null-aware, and stops at the first
        // difference.
        return ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.distributionChannelId == null) ? (that.distributionChannelId == null) : this.distributionChannelId.equals(that.distributionChannelId))
         && ((this.projectId == null) ? (that.projectId == null) : this.projectId.equals(that.projectId))
         && ((this.pageId == null) ? (that.pageId == null) : this.pageId.equals(that.pageId))
         && ((this.pageTitle == null) ? (that.pageTitle == null) : this.pageTitle.equals(that.pageTitle));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Five mixing rounds, one per field in declaration order, with wrapping int arithmetic.
        int h = 1;
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (distributionChannelId == null) ? 0 : distributionChannelId.hashCode();
        h *= 1000003;
        h ^= (projectId == null) ? 0 : projectId.hashCode();
        h *= 1000003;
        h ^= (pageId == null) ? 0 : pageId.hashCode();
        h *= 1000003;
        h ^= (pageTitle == null) ? 0 : pageTitle.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Lists the fields in declaration order. Null fields print as "null".
        $toString = "Node{"
          + "id=" + id + ", "
          + "distributionChannelId=" + distributionChannelId + ", "
          + "projectId=" + projectId + ", "
          + "pageId=" + pageId + ", "
          + "pageTitle=" + pageTitle
          + "}";
      }
      return $toString;
    }
  }

  /**
   * Full answer record matching the 25 fields selected under nodes. Fields typed as Object hold
   * whatever value the response adapter decodes, so their equals, hashCode and toString behaviour
   * depend on that runtime value.
   */
  public static class Node1 {
    public String id;

    public String userId;

    public String distributionChannelId;

    /**
     * Typed as Object, so comparisons rely on the runtime class of the decoded value.
     */
    public Object createdAt;

    public Object updatedAt;

    public Object deletedAt;

    public Object updatedByUserAt;

    public String projectId;

    public Integer bookVersion;

    public String pageId;

    public String pageTitle;

    public Integer pageNumber;

    public String pageNumberRef;

    /**
     * Enum value from the schema type package; it is null when absent.
     */
    public BrokenStatus brokenStatus;

    public Integer score;

    /**
     * Decoded structure kept as Object. It takes part in equality, hashing and toString like any
     * other field.
     */
    public Object questions;

    public Integer currentQuestion;

    public Boolean submitted;

    /**
     * Enum value from the schema type package; it is null when absent.
     */
    public ExerciseAnswerScoreType scoreType;

    public Integer scorePercentage;

    public Integer nbQuestions;

    public Integer attemptsRemaining;

    public Integer difficulty;

    public String annotationId;

    public String exerciseId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Parameters appear in the same order as the selections in OPERATION_DOCUMENT, and each one is
     * stored by reference without checks.
     */
    public Node1(String id, String userId, String distributionChannelId, Object createdAt,
        Object updatedAt, Object deletedAt, Object updatedByUserAt, String projectId, Integer bookVersion,
        String pageId, String pageTitle, Integer pageNumber, String pageNumberRef,
        BrokenStatus brokenStatus, Integer score, Object questions, Integer currentQuestion,
        Boolean submitted, ExerciseAnswerScoreType scoreType, Integer scorePercentage,
        Integer nbQuestions, Integer attemptsRemaining, Integer difficulty, String annotationId,
        String exerciseId) {
      this.id = id;
      this.userId = userId;
      this.distributionChannelId = distributionChannelId;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
      this.deletedAt = deletedAt;
      this.updatedByUserAt = updatedByUserAt;
      this.projectId = projectId;
      this.bookVersion = bookVersion;
      this.pageId = pageId;
      this.pageTitle = pageTitle;
      this.pageNumber = pageNumber;
      this.pageNumberRef = pageNumberRef;
      this.brokenStatus = brokenStatus;
      this.score = score;
      this.questions = questions;
      this.currentQuestion = currentQuestion;
      this.submitted = submitted;
      this.scoreType = scoreType;
      this.scorePercentage = scorePercentage;
      this.nbQuestions = nbQuestions;
      this.attemptsRemaining = attemptsRemaining;
      this.difficulty = difficulty;
      this.annotationId = annotationId;
      this.exerciseId = exerciseId;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (other instanceof ExerciseAnswersQuery.Node1) {
        ExerciseAnswersQuery.Node1 that = (ExerciseAnswersQuery.Node1) other;
        // Compares all 25 fields in declaration order, each null-aware, and stops at the first
        // difference. Boxed numbers are compared by value through equals, never by reference.
        return ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.userId == null) ? (that.userId == null) : this.userId.equals(that.userId))
         && ((this.distributionChannelId == null) ? (that.distributionChannelId == null) : this.distributionChannelId.equals(that.distributionChannelId))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
         && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
         && ((this.deletedAt == null) ? (that.deletedAt == null) : this.deletedAt.equals(that.deletedAt))
         && ((this.updatedByUserAt == null) ? (that.updatedByUserAt == null) : this.updatedByUserAt.equals(that.updatedByUserAt))
         && ((this.projectId == null) ? (that.projectId == null) : this.projectId.equals(that.projectId))
         && ((this.bookVersion == null) ? (that.bookVersion == null) : this.bookVersion.equals(that.bookVersion))
         && ((this.pageId == null) ? (that.pageId == null) : this.pageId.equals(that.pageId))
         && ((this.pageTitle == null) ? (that.pageTitle == null) : this.pageTitle.equals(that.pageTitle))
         && ((this.pageNumber == null) ? (that.pageNumber == null) : this.pageNumber.equals(that.pageNumber))
         && ((this.pageNumberRef == null) ? (that.pageNumberRef == null) : this.pageNumberRef.equals(that.pageNumberRef))
         && ((this.brokenStatus == null) ? (that.brokenStatus == null) : this.brokenStatus.equals(that.brokenStatus))
         && ((this.score == null) ? (that.score == null) : this.score.equals(that.score))
         && ((this.questions == null) ? (that.questions == null) : this.questions.equals(that.questions))
         && ((this.currentQuestion == null) ? (that.currentQuestion == null) : this.currentQuestion.equals(that.currentQuestion))
         && ((this.submitted == null) ? (that.submitted == null) : this.submitted.equals(that.submitted))
         && ((this.scoreType == null) ? (that.scoreType == null) : this.scoreType.equals(that.scoreType))
         && ((this.scorePercentage == null) ? (that.scorePercentage == null) : this.scorePercentage.equals(that.scorePercentage))
         && ((this.nbQuestions == null) ? (that.nbQuestions == null) : this.nbQuestions.equals(that.nbQuestions))
         && ((this.attemptsRemaining == null) ? (that.attemptsRemaining == null) : this.attemptsRemaining.equals(that.attemptsRemaining))
         && ((this.difficulty == null) ? (that.difficulty == null) : this.difficulty.equals(that.difficulty))
         && ((this.annotationId == null) ? (that.annotationId == null) : this.annotationId.equals(that.annotationId))
         && ((this.exerciseId == null) ? (that.exerciseId == null) : this.exerciseId.equals(that.exerciseId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Twenty-five mixing rounds, one per field in declaration order. The result is computed
        // once and cached, so later changes to these public fields do not alter it.
        int h = 1;
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (userId == null) ? 0 : userId.hashCode();
        h *= 1000003;
        h ^= (distributionChannelId == null) ? 0 : distributionChannelId.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        h *= 1000003;
        h ^= (updatedAt == null) ? 0 : updatedAt.hashCode();
        h *= 1000003;
        h ^= (deletedAt == null) ? 0 : deletedAt.hashCode();
        h *= 1000003;
        h ^= (updatedByUserAt == null) ? 0 : updatedByUserAt.hashCode();
        h *= 1000003;
        h ^= (projectId == null) ? 0 : projectId.hashCode();
        h *= 1000003;
        h ^= (bookVersion == null) ? 0 : bookVersion.hashCode();
        h *= 1000003;
        h ^= (pageId == null) ? 0 : pageId.hashCode();
        h *= 1000003;
        h ^= (pageTitle == null) ? 0 : pageTitle.hashCode();
        h *= 1000003;
        h ^= (pageNumber == null) ? 0 : pageNumber.hashCode();
        h *= 1000003;
        h ^= (pageNumberRef == null) ? 0 : pageNumberRef.hashCode();
        h *= 1000003;
        h ^= (brokenStatus == null) ? 0 : brokenStatus.hashCode();
        h *= 1000003;
        h ^= (score == null) ? 0 : score.hashCode();
        h *= 1000003;
        h ^= (questions == null) ? 0 : questions.hashCode();
        h *= 1000003;
        h ^= (currentQuestion == null) ? 0 : currentQuestion.hashCode();
        h *= 1000003;
        h ^= (submitted == null) ? 0 : submitted.hashCode();
        h *= 1000003;
        h ^= (scoreType == null) ? 0 : scoreType.hashCode();
        h *= 1000003;
        h ^= (scorePercentage == null) ? 0 : scorePercentage.hashCode();
        h *= 1000003;
        h ^= (nbQuestions == null) ? 0 : nbQuestions.hashCode();
        h *= 1000003;
        h ^= (attemptsRemaining == null) ? 0 : attemptsRemaining.hashCode();
        h *= 1000003;
        h ^= (difficulty == null) ? 0 : difficulty.hashCode();
        h *= 1000003;
        h ^= (annotationId == null) ? 0 : annotationId.hashCode();
        h *= 1000003;
        h ^= (exerciseId == null) ? 0 : exerciseId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Concatenates all 25 fields, including the toString of the Object-typed values. The
        // cached string can therefore be long when questions is large.
        $toString = "Node1{"
          + "id=" + id + ", "
          + "userId=" + userId + ", "
          + "distributionChannelId=" + distributionChannelId + ", "
          + "createdAt=" + createdAt + ", "
          + "updatedAt=" + updatedAt + ", "
          + "deletedAt=" + deletedAt + ", "
          + "updatedByUserAt=" + updatedByUserAt + ", "
          + "projectId=" + projectId + ", "
          + "bookVersion=" + bookVersion + ", "
          + "pageId=" + pageId + ", "
          + "pageTitle=" + pageTitle + ", "
          + "pageNumber=" + pageNumber + ", "
          + "pageNumberRef=" + pageNumberRef + ", "
          + "brokenStatus=" + brokenStatus + ", "
          + "score=" + score + ", "
          + "questions=" + questions + ", "
          + "currentQuestion=" + currentQuestion + ", "
          + "submitted=" + submitted + ", "
          + "scoreType=" + scoreType + ", "
          + "scorePercentage=" + scorePercentage + ", "
          + "nbQuestions=" + nbQuestions + ", "
          + "attemptsRemaining=" + attemptsRemaining + ", "
          + "difficulty=" + difficulty + ", "
          + "annotationId=" + annotationId + ", "
          + "exerciseId=" + exerciseId
          + "}";
      }
      return $toString;
    }
  }

  /**
   * Paging state for the returned slice. endCursor and startCursor are Object-typed values, and
   * the two flags are boxed.
   */
  public static class PageInfo {
    public Object endCursor;

    /**
     * Boxed so that null, meaning absent, stays distinct from false.
     */
    public Boolean hasNextPage;

    public Boolean hasPreviousPage;

    public Object startCursor;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public PageInfo(Object endCursor, Boolean hasNextPage, Boolean hasPreviousPage,
        Object startCursor) {
      this.endCursor = endCursor;
      this.hasNextPage = hasNextPage;
      this.hasPreviousPage = hasPreviousPage;
      this.startCursor = startCursor;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (other instanceof ExerciseAnswersQuery.PageInfo) {
        ExerciseAnswersQuery.PageInfo that = (ExerciseAnswersQuery.PageInfo) other;
        // Compares the four fields in order, each null-aware, and stops at the first difference.
        return ((this.endCursor == null) ? (that.endCursor == null) : this.endCursor.equals(that.endCursor))
         && ((this.hasNextPage == null) ? (that.hasNextPage == null) : this.hasNextPage.equals(that.hasNextPage))
         && ((this.hasPreviousPage == null) ? (that.hasPreviousPage == null) : this.hasPreviousPage.equals(that.hasPreviousPage))
         && ((this.startCursor == null) ? (that.startCursor == null) : this.startCursor.equals(that.startCursor));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Four mixing rounds in declaration order. For example, with every field null the value is
        // 1000003 after the first round, followed by three more wrapped multiplications.
        int h = 1;
        h *= 1000003;
        h ^= (endCursor == null) ? 0 : endCursor.hashCode();
        h *= 1000003;
        h ^= (hasNextPage == null) ? 0 : hasNextPage.hashCode();
        h *= 1000003;
        h ^= (hasPreviousPage == null) ? 0 : hasPreviousPage.hashCode();
        h *= 1000003;
        h ^= (startCursor == null) ? 0 : startCursor.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once on the first call and reused afterwards.
        $toString = "PageInfo{"
          + "endCursor=" + endCursor + ", "
          + "hasNextPage=" + hasNextPage + ", "
          + "hasPreviousPage=" + hasPreviousPage + ", "
          + "startCursor=" + startCursor
          + "}";
      }
      return $toString;
    }
  }
}
