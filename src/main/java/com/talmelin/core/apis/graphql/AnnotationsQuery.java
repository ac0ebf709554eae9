/*
 * Models one paginated annotations query for the Apollo GraphQL runtime: the fixed document,
 * operation name and id, the single $input variable and the typed response tree. A caller builds
 * an instance with the constructor or builder(), and the runtime calls serializeVariables() to
 * write $input and adapter() to turn the JSON reply into Data. Data holds Annotations, which
 * carries a total count, Edge entries with a cursor and a short Node, a parallel list of full
 * Node1 records with an optional Highlighter, and PageInfo. Every class caches its toString and
 * hashCode on first use, so field values are expected to stay fixed once either has been called.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Query;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.AnnotationsQuery_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.AnnotationsQuery_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.AnnotationsQuerySelections;
import com.talmelin.core.apis.graphql.type.BrokenStatus;
import com.talmelin.core.apis.graphql.type.PaginationInput;

import java.io.IOException;
import java.util.List;

public class AnnotationsQuery implements Query<AnnotationsQuery.Data> {
  /**
   * Fixed identifier returned by id(); the runtime can use it to name this operation without
   * sending OPERATION_DOCUMENT, so it must be kept in step with that document whenever the query
   * text changes.
   */
  public static final String OPERATION_ID = "dd4c946fb62ab5a95fe79f0501028b06b503cc992f8dd5104d80b9a660ecd977";

  /**
   * The document declares one required variable, $input of type PaginationInput!, and selects the
   * same annotation in two shapes: a five-field node under edges (paired with its cursor) and a
   * twenty-field record under nodes. These shapes map onto Node and Node1, so any field added here
   * needs matching fields, adapter code and selections.
   */
  public static final String OPERATION_DOCUMENT = "query annotations($input: PaginationInput!) { annotations(input: $input) { totalCount edges { cursor node { id distributionChannelId projectId pageId pageTitle } } nodes { id userId distributionChannelId createdAt updatedAt deletedAt updatedByUserAt projectId bookVersion pageId pageTitle pageNumber pageNumberRef brokenStatus color selectedText noteText serializedData highlighter { name version } cfi } pageInfo { endCursor hasNextPage hasPreviousPage startCursor } } }";

  /**
   * Must match the operation name written after the query keyword in OPERATION_DOCUMENT.
   */
  public static final String OPERATION_NAME = "annotations";

  /**
   * The only variable sent with the query, and the only state that equals() and hashCode()
   * compare.
   */
  public final PaginationInput input;

  /**
   * Filled on the first toString() call and reused afterwards; transient keeps it out of Java
   * serialization.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Kept apart from $hashCode because zero is a valid hash, so the cached int alone cannot tell
   * "not computed" from "computed as zero".
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Stores input without checking it; a null here is only caught later, if at all, when the
   * variables are written.
   */
  public AnnotationsQuery(PaginationInput input) {
    this.input = input;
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

  @Override
  public Adapter<AnnotationsQuery.Data> adapter() {
    // Wraps the shared Data response adapter in a new ObjectAdapter on each call; parsing a reply
    // into Data, Annotations, Edge, Node, Node1, Highlighter and PageInfo happens inside that
    // response adapter.
    return new ObjectAdapter<>(AnnotationsQuery_ResponseAdapter.Data.INSTANCE, false);
  }

  @Override
  public void serializeVariables(JsonWriter writer,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // Passes this whole query to the variables adapter, which reads the input field and writes it
    // as the $input value.
    AnnotationsQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  @Override
  public CompiledField rootField() {
    // Describes the selection tree rooted at the response's data field. The schema's Query type is
    // written with its full package name because the simple name Query already refers to the
    // imported Apollo interface this class implements.
    return new CompiledField.Builder(
      "data",
      com.talmelin.core.apis.graphql.type.Query.type
    )
    .selections(AnnotationsQuerySelections.__root)
    .build();
  }

  /**
   * Equivalent to calling the constructor; the builder only lets input be set by name before
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private PaginationInput input;

    /**
     * Package-private, so code outside this package must go through builder().
     */
    Builder() {
    }

    public Builder input(PaginationInput input) {
      this.input = input;
      return this;
    }

    /**
     * Does no validation: calling build() without input(...) yields a query whose input is null,
     * although the document declares $input as non-null.
     */
    public AnnotationsQuery build() {
      return new AnnotationsQuery(
        input
      );
    }
  }

  @Override
  public String toString() {
    // Two threads may both see null and each build the string; they produce the same text, so
    // whichever write lands last is harmless.
    if ($toString == null) {
      $toString = "AnnotationsQuery{"
          + "input=" + input
          + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AnnotationsQuery) {
      AnnotationsQuery that = (AnnotationsQuery) o;
      // Null-safe comparison: two queries with null input are equal, and a null on only one side
      // makes them unequal without calling equals on null.
      return (this.input == null ? that.input == null : this.input.equals(that.input));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computes once and then returns the cached value, so reassigning fields it depends on after
    // this point does not change the result.
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      // Worked example: with input null the result is 1 * 1000003 ^ 0 = 1000003.
      h$ ^= input == null ? 0 : input.hashCode();
      // The value is written before the flag; because both are volatile, a thread that sees
      // $hashCodeMemoized true also sees the finished $hashCode.
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Root of the parsed reply; equality and hash depend only on annotations, using the same caching
   * pattern as the outer class.
   */
  public static class Data implements Query.Data {
    public Annotations annotations;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(Annotations annotations) {
      this.annotations = annotations;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "annotations=" + annotations
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.annotations == null ? that.annotations == null : this.annotations.equals(that.annotations));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= annotations == null ? 0 : annotations.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }

  /**
   * The annotations connection: totalCount, the edges list, the nodes list and pageInfo, each as
   * the response adapter filled them.
   */
  public static class Annotations {
    public Integer totalCount;

    public List<Edge> edges;

    public List<Node1> nodes;

    public PageInfo pageInfo;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Keeps the given list references as they are, so later changes made through those lists show
     * up in this object.
     */
    public Annotations(Integer totalCount, List<Edge> edges, List<Node1> nodes,
        PageInfo pageInfo) {
      this.totalCount = totalCount;
      this.edges = edges;
      this.nodes = nodes;
      this.pageInfo = pageInfo;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Annotations{"
          + "totalCount=" + totalCount + ", "
          + "edges=" + edges + ", "
          + "nodes=" + nodes + ", "
          + "pageInfo=" + pageInfo
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Annotations) {
        Annotations that = (Annotations) o;
        // Lists are compared with List.equals, which checks element by element in order, so the
        // same edges in a different order make two Annotations unequal.
        return (this.totalCount == null ? that.totalCount == null : this.totalCount.equals(that.totalCount))
         && (this.edges == null ? that.edges == null : this.edges.equals(that.edges))
         && (this.nodes == null ? that.nodes == null : this.nodes.equals(that.nodes))
         && (this.pageInfo == null ? that.pageInfo == null : this.pageInfo.equals(that.pageInfo));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        // Each field is multiplied in and then XORed, so the hash depends on field order;
        // reordering these steps changes every cached hash value.
        h$ *= 1000003;
        h$ ^= totalCount == null ? 0 : totalCount.hashCode();
        h$ *= 1000003;
        h$ ^= edges == null ? 0 : edges.hashCode();
        h$ *= 1000003;
        h$ ^= nodes == null ? 0 : nodes.hashCode();
        h$ *= 1000003;
        h$ ^= pageInfo == null ? 0 : pageInfo.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }

  /**
   * One edge of the connection, pairing the pagination cursor with the reduced Node selected under
   * edges.
   */
  public static class Edge {
    /**
     * The cursor of the node.
     */
    public List<Object> cursor;

    /**
     * Holds only the five fields selected under edges.node; the full record for the same
     * annotation appears in Node1 under nodes.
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
    public String toString() {
      if ($toString == null) {
        $toString = "Edge{"
          + "cursor=" + cursor + ", "
          + "node=" + node
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Edge) {
        Edge that = (Edge) o;
        return (this.cursor == null ? that.cursor == null : this.cursor.equals(that.cursor))
         && (this.node == null ? that.node == null : this.node.equals(that.node));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= cursor == null ? 0 : cursor.hashCode();
        h$ *= 1000003;
        h$ ^= node == null ? 0 : node.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }

  /**
   * Reduced annotation shape from the edges selection: id, distribution channel, project, page id
   * and page title.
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

    /**
     * Argument order must match the order in which the response adapter passes the selected
     * fields; all five are Strings, so a swap would still compile.
     */
    public Node(String id, String distributionChannelId, String projectId, String pageId,
        String pageTitle) {
      this.id = id;
      this.distributionChannelId = distributionChannelId;
      this.projectId = projectId;
      this.pageId = pageId;
      this.pageTitle = pageTitle;
    }

    @Override
    public String toString() {
      if ($toString == null) {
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

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Node) {
        Node that = (Node) o;
        return (this.id == null ? that.id == null : this.id.equals(that.id))
         && (this.distributionChannelId == null ? that.distributionChannelId == null : this.distributionChannelId.equals(that.distributionChannelId))
         && (this.projectId == null ? that.projectId == null : this.projectId.equals(that.projectId))
         && (this.pageId == null ? that.pageId == null : this.pageId.equals(that.pageId))
         && (this.pageTitle == null ? that.pageTitle == null : this.pageTitle.equals(that.pageTitle));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= id == null ? 0 : id.hashCode();
        h$ *= 1000003;
        h$ ^= distributionChannelId == null ? 0 : distributionChannelId.hashCode();
        h$ *= 1000003;
        h$ ^= projectId == null ? 0 : projectId.hashCode();
        h$ *= 1000003;
        h$ ^= pageId == null ? 0 : pageId.hashCode();
        h$ *= 1000003;
        h$ ^= pageTitle == null ? 0 : pageTitle.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }

  /**
   * Full annotation record from the nodes selection, with twenty fields in the same order as the
   * query document.
   */
  public static class Node1 {
    public String id;

    public String userId;

    public String distributionChannelId;

    /**
     * The four timestamp fields are plain Object, so equality and hashing rely on whatever runtime
     * type the adapter stores in them.
     */
    public Object createdAt;

    public Object updatedAt;

    public Object deletedAt;

    public Object updatedByUserAt;

    public String projectId;

    /**
     * Integer rather than int, so a missing or null value in the reply stays null instead of
     * becoming zero.
     */
    public Integer bookVersion;

    public String pageId;

    public String pageTitle;

    public Integer pageNumber;

    public String pageNumberRef;

    /**
     * Enum value from the schema types; equals on it compares enum constants by identity.
     */
    public BrokenStatus brokenStatus;

    public String color;

    public String selectedText;

    public String noteText;

    public String serializedData;

    /**
     * Nested object holding the highlighter's name and version; null when the reply carries none.
     */
    public Highlighter highlighter;

    public String cfi;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Twenty positional parameters, many of the same type, so callers must follow the exact order
     * shown here.
     */
    public Node1(String id, String userId, String distributionChannelId, Object createdAt,
        Object updatedAt, Object deletedAt, Object updatedByUserAt, String projectId,
        Integer bookVersion, String pageId, String pageTitle, Integer pageNumber,
        String pageNumberRef, BrokenStatus brokenStatus, String color, String selectedText,
        String noteText, String serializedData, Highlighter highlighter, String cfi) {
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
      this.color = color;
      this.selectedText = selectedText;
      this.noteText = noteText;
      this.serializedData = serializedData;
      this.highlighter = highlighter;
      this.cfi = cfi;
    }

    @Override
    public String toString() {
      if ($toString == null) {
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
          + "color=" + color + ", "
          + "selectedText=" + selectedText + ", "
          + "noteText=" + noteText + ", "
          + "serializedData=" + serializedData + ", "
          + "highlighter=" + highlighter + ", "
          + "cfi=" + cfi
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Node1) {
        Node1 that = (Node1) o;
        // Every field takes part, so two records with the same id but any other field differing
        // are unequal.
        return (this.id == null ? that.id == null : this.id.equals(that.id))
         && (this.userId == null ? that.userId == null : this.userId.equals(that.userId))
         && (this.distributionChannelId == null ? that.distributionChannelId == null : this.distributionChannelId.equals(that.distributionChannelId))
         && (this.createdAt == null ? that.createdAt == null : this.createdAt.equals(that.createdAt))
         && (this.updatedAt == null ? that.updatedAt == null : this.updatedAt.equals(that.updatedAt))
         && (this.deletedAt == null ? that.deletedAt == null : this.deletedAt.equals(that.deletedAt))
         && (this.updatedByUserAt == null ? that.updatedByUserAt == null : this.updatedByUserAt.equals(that.updatedByUserAt))
         && (this.projectId == null ? that.projectId == null : this.projectId.equals(that.projectId))
         && (this.bookVersion == null ? that.bookVersion == null : this.bookVersion.equals(that.bookVersion))
         && (this.pageId == null ? that.pageId == null : this.pageId.equals(that.pageId))
         && (this.pageTitle == null ? that.pageTitle == null : this.pageTitle.equals(that.pageTitle))
         && (this.pageNumber == null ? that.pageNumber == null : this.pageNumber.equals(that.pageNumber))
         && (this.pageNumberRef == null ? that.pageNumberRef == null : this.pageNumberRef.equals(that.pageNumberRef))
         && (this.brokenStatus == null ? that.brokenStatus == null : this.brokenStatus.equals(that.brokenStatus))
         && (this.color == null ? that.color == null : this.color.equals(that.color))
         && (this.selectedText == null ? that.selectedText == null : this.selectedText.equals(that.selectedText))
         && (this.noteText == null ? that.noteText == null : this.noteText.equals(that.noteText))
         && (this.serializedData == null ? that.serializedData == null : this.serializedData.equals(that.serializedData))
         && (this.highlighter == null ? that.highlighter == null : this.highlighter.equals(that.highlighter))
         && (this.cfi == null ? that.cfi == null : this.cfi.equals(that.cfi));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Combines all twenty fields in declaration order through the same multiply-then-XOR step
      // used by the other classes.
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= id == null ? 0 : id.hashCode();
        h$ *= 1000003;
        h$ ^= userId == null ? 0 : userId.hashCode();
        h$ *= 1000003;
        h$ ^= distributionChannelId == null ? 0 : distributionChannelId.hashCode();
        h$ *= 1000003;
        h$ ^= createdAt == null ? 0 : createdAt.hashCode();
        h$ *= 1000003;
        h$ ^= updatedAt == null ? 0 : updatedAt.hashCode();
        h$ *= 1000003;
        h$ ^= deletedAt == null ? 0 : deletedAt.hashCode();
        h$ *= 1000003;
        h$ ^= updatedByUserAt == null ? 0 : updatedByUserAt.hashCode();
        h$ *= 1000003;
        h$ ^= projectId == null ? 0 : projectId.hashCode();
        h$ *= 1000003;
        h$ ^= bookVersion == null ? 0 : bookVersion.hashCode();
        h$ *= 1000003;
        h$ ^= pageId == null ? 0 : pageId.hashCode();
        h$ *= 1000003;
        h$ ^= pageTitle == null ? 0 : pageTitle.hashCode();
        h$ *= 1000003;
        h$ ^= pageNumber == null ? 0 : pageNumber.hashCode();
        h$ *= 1000003;
        h$ ^= pageNumberRef == null ? 0 : pageNumberRef.hashCode();
        h$ *= 1000003;
        h$ ^= brokenStatus == null ? 0 : brokenStatus.hashCode();
        h$ *= 1000003;
        h$ ^= color == null ? 0 : color.hashCode();
        h$ *= 1000003;
        h$ ^= selectedText == null ? 0 : selectedText.hashCode();
        h$ *= 1000003;
        h$ ^= noteText == null ? 0 : noteText.hashCode();
        h$ *= 1000003;
        h$ ^= serializedData == null ? 0 : serializedData.hashCode();
        h$ *= 1000003;
        h$ ^= highlighter == null ? 0 : highlighter.hashCode();
        h$ *= 1000003;
        h$ ^= cfi == null ? 0 : cfi.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }

  /**
   * Name and version pair nested inside each Node1.
   */
  public static class Highlighter {
    public String name;

    public String version;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Highlighter(String name, String version) {
      this.name = name;
      this.version = version;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Highlighter{"
          + "name=" + name + ", "
          + "version=" + version
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Highlighter) {
        Highlighter that = (Highlighter) o;
        return (this.name == null ? that.name == null : this.name.equals(that.name))
         && (this.version == null ? that.version == null : this.version.equals(that.version));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        // Worked example: with name and version both null, the value is 1000003 after the first
        // field, then 1000003 * 1000003 overflows int and wraps to -721379959, which is the hash
        // returned.
        h$ *= 1000003;
        h$ ^= name == null ? 0 : name.hashCode();
        h$ *= 1000003;
        h$ ^= version == null ? 0 : version.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }

  /**
   * Pagination state for the returned page; the cursors are plain Object values whose runtime type
   * is left to the adapter.
   */
  public static class PageInfo {
    /**
     * The cursor corresponding to the last node in edges.
     */
    public Object endCursor;

    /**
     * `true` if the client may be able to fetch more nodes from the server in the forward direction.
     */
    public Boolean hasNextPage;

    /**
     * `true` if the client may be able to fetch more nodes from the server in the backward direction.
     */
    public Boolean hasPreviousPage;

    /**
     * The cursor corresponding to the first node in edges.
     */
    public Object startCursor;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The two Boolean flags are boxed, so a null from the reply is kept as null and not read as
     * false.
     */
    public PageInfo(Object endCursor, Boolean hasNextPage, Boolean hasPreviousPage,
        Object startCursor) {
      this.endCursor = endCursor;
      this.hasNextPage = hasNextPage;
      this.hasPreviousPage = hasPreviousPage;
      this.startCursor = startCursor;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PageInfo{"
          + "endCursor=" + endCursor + ", "
          + "hasNextPage=" + hasNextPage + ", "
          + "hasPreviousPage=" + hasPreviousPage + ", "
          + "startCursor=" + startCursor
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PageInfo) {
        PageInfo that = (PageInfo) o;
        // hasNextPage and hasPreviousPage use Boolean.equals, so null, true and false are three
        // distinct values for equality.
        return (this.endCursor == null ? that.endCursor == null : this.endCursor.equals(that.endCursor))
         && (this.hasNextPage == null ? that.hasNextPage == null : this.hasNextPage.equals(that.hasNextPage))
         && (this.hasPreviousPage == null ? that.hasPreviousPage == null : this.hasPreviousPage.equals(that.hasPreviousPage))
         && (this.startCursor == null ? that.startCursor == null : this.startCursor.equals(that.startCursor));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= endCursor == null ? 0 : endCursor.hashCode();
        h$ *= 1000003;
        h$ ^= hasNextPage == null ? 0 : hasNextPage.hashCode();
        h$ *= 1000003;
        h$ ^= hasPreviousPage == null ? 0 : hasPreviousPage.hashCode();
        h$ *= 1000003;
        // startCursor is mixed in last, so it changes the hash without being multiplied again
        // before the value is cached.
        h$ ^= startCursor == null ? 0 : startCursor.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
  }
}
