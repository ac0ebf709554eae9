/*
 * Describes one GraphQL query operation, its variables, and the typed objects its reply is read
 * into, for use through the Apollo runtime's Query interface. A caller wraps a PaginationInput in
 * a BookmarksQuery, either directly or through Builder. The runtime reads id(), document() and
 * name(), writes the variables through serializeVariables, and parses the reply with the adapter
 * from adapter(). That reply becomes a Data whose Bookmarks hold a total count, Edge and Node1
 * lists, and a PageInfo. The query and each model class compare all fields null-safely and cache
 * their toString and hashCode on first call.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Query;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.BookmarksQuery_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.BookmarksQuery_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.BookmarksQuerySelections;
import com.talmelin.core.apis.graphql.type.BrokenStatus;
import com.talmelin.core.apis.graphql.type.PaginationInput;

import java.io.IOException;
import java.util.List;

/**
 * Implementing Query<BookmarksQuery.Data> binds this operation to its response root, so the
 * adapter returned by adapter() has to produce a Data.
 */
public class BookmarksQuery implements Query<BookmarksQuery.Data> {
  /**
   * Returned unchanged by id(); it is an opaque constant, not computed from the document here.
   */
  public static final String OPERATION_ID = "31f3d743f7760986fd753b68999ba8c828cc7acda16e9c3be169af99372678ec";

  /**
   * Returned by document(). The model classes below carry exactly the fields selected here: Edge
   * and Node for edges, Node1 for nodes, and PageInfo for pageInfo. Editing one side alone leaves
   * the two out of step.
   */
  public static final String OPERATION_DOCUMENT =
      "query bookmarks($input: PaginationInput!) { bookmarks(input: $input) { totalCount edges { cursor node { id distributionChannelId projectId pageId pageTitle } } nodes { id userId distributionChannelId createdAt updatedAt deletedAt updatedByUserAt projectId bookVersion pageId pageTitle pageNumber pageNumberRef brokenStatus } pageInfo { endCursor hasNextPage hasPreviousPage startCursor } } }";

  /**
   * Returned by name(); it matches the operation name written at the start of OPERATION_DOCUMENT.
   */
  public static final String OPERATION_NAME = "bookmarks";

  /**
   * The only variable. serializeVariables writes it, and it is also the sole input to equals and
   * hashCode, so two queries with equal inputs behave as the same key.
   */
  public final PaginationInput input;

  /**
   * The three cache fields are transient, so Java serialization skips them. They are volatile, so
   * a value stored by one thread is visible to others.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Gates $hashCode. Once set to true it is never cleared, so the hash is computed at most once
   * per instance in single-threaded use.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Stores input as given, including null. Nothing here checks it against the non-null $input
   * declared in the document.
   */
  public BookmarksQuery(PaginationInput input) {
    this.input = input;
  }

  /**
   * Fluent alternative to the constructor; the package-private Builder constructor makes this the
   * way outside code obtains a builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * id(), document() and name() return the class constants and ignore input, so every instance
   * reports the same operation.
   */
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
  public void serializeVariables(JsonWriter writer, CustomScalarAdapters customScalarAdapters) throws IOException {
    // Hands all variable writing to BookmarksQuery_VariablesAdapter and passes this so it can read
    // input. customScalarAdapters is forwarded for any custom scalar values inside the input.
    BookmarksQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  @Override
  public Adapter<Data> adapter() {
    // Makes a new ObjectAdapter on every call, each wrapping the one shared
    // BookmarksQuery_ResponseAdapter.Data instance.
    return new ObjectAdapter<>(BookmarksQuery_ResponseAdapter.Data.INSTANCE, false);
  }

  @Override
  public CompiledField rootField() {
    // Describes the response root as a field named data of the schema's Query type, with
    // BookmarksQuerySelections.__root as its children. The fully qualified name is needed because
    // the simple name Query already refers to the imported Apollo interface.
    return new CompiledField.Builder(
      "data", com.talmelin.core.apis.graphql.type.Query.type
    ).selections(BookmarksQuerySelections.__root)
        .build();
  }

  @Override
  public String toString() {
    // Built on first call and then reused. If input's contents were changed afterwards, the cached
    // text would still show the old values.
    if (this.$toString == null) {
      this.$toString = "BookmarksQuery{"
        + "input=" + this.input
        + "}";
    }
    return this.$toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BookmarksQuery) {
      BookmarksQuery that = (BookmarksQuery) o;
      // Two queries whose input is null are equal, and a null on one side only makes them unequal.
      // Because the check uses instanceof, a subclass instance can also compare equal.
      return (this.input == null) ? (that.input == null) : this.input.equals(that.input);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      // With a single field there is no multiply step: the result is 1000003 XOR input's hash, or
      // exactly 1000003 when input is null.
      this.$hashCode = 1000003;
      this.$hashCode ^= (this.input == null) ? 0 : this.input.hashCode();
      this.$hashCodeMemoized = true;
    }
    return this.$hashCode;
  }

  /**
   * Mutable holder for input. Each build() makes a new BookmarksQuery from the current value, so
   * one builder can produce several queries.
   */
  public static final class Builder {
    private PaginationInput input;

    Builder() {
    }

    public Builder input(PaginationInput input) {
      this.input = input;
      return this;
    }

    /**
     * Does not check that input() was ever called; a fresh builder yields a query whose input is
     * null.
     */
    public BookmarksQuery build() {
      return new BookmarksQuery(input);
    }
  }

  /**
   * Model class bookmarks for response BookmarksQuery
   */
  public static class Bookmarks {
    /**
     * These four fields are public and non-final, while toString and hashCode cache their first
     * result. Assigning any of them after either call leaves the cached values describing the old
     * contents.
     */
    public Integer totalCount;

    /**
     * One entry per item of the edges selection, each pairing a cursor with a Node.
     */
    public List<Edge> edges;

    /**
     * The nodes selection, read into Node1. It carries far more fields than the Node inside each
     * Edge.
     */
    public List<Node1> nodes;

    public PageInfo pageInfo;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Bookmarks(Integer totalCount, List<Edge> edges,
        List<Node1> nodes, PageInfo pageInfo) {
      this.totalCount = totalCount;
      this.edges = edges;
      this.nodes = nodes;
      this.pageInfo = pageInfo;
    }

    @Override
    public String toString() {
      if (this.$toString == null) {
        this.$toString = "Bookmarks{"
          + "totalCount=" + this.totalCount + ", "
          + "edges=" + this.edges + ", "
          + "nodes=" + this.nodes + ", "
          + "pageInfo=" + this.pageInfo
          + "}";
      }
      return this.$toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Bookmarks) {
        Bookmarks that = (Bookmarks) o;
        // Fields are compared null-safely in declaration order, and && stops at the first
        // mismatch. List.equals compares edges and nodes element by element, which calls
        // Edge.equals and Node1.equals.
        return ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount))
         && ((this.edges == null) ? (that.edges == null) : this.edges.equals(that.edges))
         && ((this.nodes == null) ? (that.nodes == null) : this.nodes.equals(that.nodes))
         && ((this.pageInfo == null) ? (that.pageInfo == null) : this.pageInfo.equals(that.pageInfo));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.$hashCodeMemoized) {
        // Chain used by every multi-field hashCode here: start at 1000003, XOR in a field's hash
        // (0 for null), then multiply by 1000003 before the next field. int multiplication wraps,
        // so two nulls give 1000003 * 1000003 = -721379959. Changing the order of fields changes
        // the result.
        this.$hashCode = 1000003;
        this.$hashCode ^= (this.totalCount == null) ? 0 : this.totalCount.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.edges == null) ? 0 : this.edges.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.nodes == null) ? 0 : this.nodes.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.pageInfo == null) ? 0 : this.pageInfo.hashCode();
        this.$hashCodeMemoized = true;
      }
      return this.$hashCode;
    }
  }

  /**
   * Model class data for response BookmarksQuery
   */
  public static class Data implements Query.Data {
    /**
     * The sole field of the root object returned through adapter(), mirroring the single top-level
     * selection in OPERATION_DOCUMENT.
     */
    public Bookmarks bookmarks;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(Bookmarks bookmarks) {
      this.bookmarks = bookmarks;
    }

    @Override
    public String toString() {
      if (this.$toString == null) {
        this.$toString = "Data{"
          + "bookmarks=" + this.bookmarks
          + "}";
      }
      return this.$toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.bookmarks == null) ? (that.bookmarks == null) : this.bookmarks.equals(that.bookmarks);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.$hashCodeMemoized) {
        this.$hashCode = 1000003;
        // When bookmarks is null the hash is exactly 1000003, the same as a BookmarksQuery with
        // null input.
        this.$hashCode ^= (this.bookmarks == null) ? 0 : this.bookmarks.hashCode();
        this.$hashCodeMemoized = true;
      }
      return this.$hashCode;
    }
  }

  /**
   * Model class edges for response BookmarksQuery
   */
  public static class Edge {
    /**
     * Holds the cursor value from an edges item exactly as the response adapter supplied it.
     * equals compares it element by element through List.equals.
     */
    public List<Object> cursor;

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
      if (this.$toString == null) {
        this.$toString = "Edge{"
          + "cursor=" + this.cursor + ", "
          + "node=" + this.node
          + "}";
      }
      return this.$toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Edge) {
        Edge that = (Edge) o;
        return ((this.cursor == null) ? (that.cursor == null) : this.cursor.equals(that.cursor))
         && ((this.node == null) ? (that.node == null) : this.node.equals(that.node));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.$hashCodeMemoized) {
        // Example with both fields null: 1000003 XOR 0 stays 1000003, multiplying wraps it to
        // -721379959, and XOR 0 leaves -721379959.
        this.$hashCode = 1000003;
        this.$hashCode ^= (this.cursor == null) ? 0 : this.cursor.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.node == null) ? 0 : this.node.hashCode();
        this.$hashCodeMemoized = true;
      }
      return this.$hashCode;
    }
  }

  /**
   * Model class node for response BookmarksQuery
   */
  public static class Node {
    /**
     * Shape of edges.node: five String fields, each also present in Node1 but held in a separate
     * class, so the two are never equal to each other.
     */
    public String id;

    public String distributionChannelId;

    public String projectId;

    public String pageId;

    public String pageTitle;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Node(String id, String distributionChannelId,
        String projectId, String pageId, String pageTitle) {
      this.id = id;
      this.distributionChannelId = distributionChannelId;
      this.projectId = projectId;
      this.pageId = pageId;
      this.pageTitle = pageTitle;
    }

    @Override
    public String toString() {
      if (this.$toString == null) {
        this.$toString = "Node{"
          + "id=" + this.id + ", "
          + "distributionChannelId=" + this.distributionChannelId + ", "
          + "projectId=" + this.projectId + ", "
          + "pageId=" + this.pageId + ", "
          + "pageTitle=" + this.pageTitle
          + "}";
      }
      return this.$toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Node) {
        Node that = (Node) o;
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
      if (!this.$hashCodeMemoized) {
        // Five fields go through the same XOR-then-multiply chain, with four multiplications
        // between them.
        this.$hashCode = 1000003;
        this.$hashCode ^= (this.id == null) ? 0 : this.id.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.distributionChannelId == null) ? 0 : this.distributionChannelId.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.projectId == null) ? 0 : this.projectId.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.pageId == null) ? 0 : this.pageId.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.pageTitle == null) ? 0 : this.pageTitle.hashCode();
        this.$hashCodeMemoized = true;
      }
      return this.$hashCode;
    }
  }

  /**
   * Model class nodes for response BookmarksQuery
   */
  public static class Node1 {
    /**
     * Shape of each nodes item, with all fourteen fields from the nodes selection in the same
     * order as the document.
     */
    public String id;

    public String userId;

    public String distributionChannelId;

    /**
     * The four timestamp-named fields are plain Objects. Their equals, hashCode and toString
     * depend on whatever class the response adapter stores here.
     */
    public Object createdAt;

    public Object updatedAt;

    public Object deletedAt;

    public Object updatedByUserAt;

    public String projectId;

    /**
     * Boxed Integer allows null; equals treats null as matching only null, and hashCode counts it
     * as 0.
     */
    public Integer bookVersion;

    public String pageId;

    public String pageTitle;

    public Integer pageNumber;

    public String pageNumberRef;

    /**
     * Uses the schema's BrokenStatus type and is compared with equals like the other fields.
     */
    public BrokenStatus brokenStatus;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Fourteen positional arguments, many of them String, so swapping two at a call site still
     * compiles.
     */
    public Node1(String id, String userId,
        String distributionChannelId, Object createdAt, Object updatedAt,
        Object deletedAt, Object updatedByUserAt, String projectId,
        Integer bookVersion, String pageId, String pageTitle,
        Integer pageNumber, String pageNumberRef,
        BrokenStatus brokenStatus) {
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
    }

    @Override
    public String toString() {
      if (this.$toString == null) {
        // Caches the full text on first call, including the toString of each timestamp object at
        // that moment.
        this.$toString = "Node1{"
          + "id=" + this.id + ", "
          + "userId=" + this.userId + ", "
          + "distributionChannelId=" + this.distributionChannelId + ", "
          + "createdAt=" + this.createdAt + ", "
          + "updatedAt=" + this.updatedAt + ", "
          + "deletedAt=" + this.deletedAt + ", "
          + "updatedByUserAt=" + this.updatedByUserAt + ", "
          + "projectId=" + this.projectId + ", "
          + "bookVersion=" + this.bookVersion + ", "
          + "pageId=" + this.pageId + ", "
          + "pageTitle=" + this.pageTitle + ", "
          + "pageNumber=" + this.pageNumber + ", "
          + "pageNumberRef=" + this.pageNumberRef + ", "
          + "brokenStatus=" + this.brokenStatus
          + "}";
      }
      return this.$toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Node1) {
        Node1 that = (Node1) o;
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
         && ((this.brokenStatus == null) ? (that.brokenStatus == null) : this.brokenStatus.equals(that.brokenStatus));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.$hashCodeMemoized) {
        // Fourteen fields pass through the chain, so thirteen multiplications happen. A change in
        // any field, such as pageNumber, changes the final value.
        this.$hashCode = 1000003;
        this.$hashCode ^= (this.id == null) ? 0 : this.id.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.userId == null) ? 0 : this.userId.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.distributionChannelId == null) ? 0 : this.distributionChannelId.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.createdAt == null) ? 0 : this.createdAt.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.updatedAt == null) ? 0 : this.updatedAt.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.deletedAt == null) ? 0 : this.deletedAt.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.updatedByUserAt == null) ? 0 : this.updatedByUserAt.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.projectId == null) ? 0 : this.projectId.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.bookVersion == null) ? 0 : this.bookVersion.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.pageId == null) ? 0 : this.pageId.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.pageTitle == null) ? 0 : this.pageTitle.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.pageNumber == null) ? 0 : this.pageNumber.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.pageNumberRef == null) ? 0 : this.pageNumberRef.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.brokenStatus == null) ? 0 : this.brokenStatus.hashCode();
        this.$hashCodeMemoized = true;
      }
      return this.$hashCode;
    }
  }

  /**
   * Model class pageInfo for response BookmarksQuery
   */
  public static class PageInfo {
    /**
     * endCursor and startCursor are untyped Objects, while the two flags are Booleans.
     */
    public Object endCursor;

    /**
     * Boolean rather than boolean, so a value left unset stays null instead of defaulting to
     * false.
     */
    public Boolean hasNextPage;

    public Boolean hasPreviousPage;

    public Object startCursor;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public PageInfo(Object endCursor, Boolean hasNextPage,
        Boolean hasPreviousPage, Object startCursor) {
      this.endCursor = endCursor;
      this.hasNextPage = hasNextPage;
      this.hasPreviousPage = hasPreviousPage;
      this.startCursor = startCursor;
    }

    @Override
    public String toString() {
      if (this.$toString == null) {
        this.$toString = "PageInfo{"
          + "endCursor=" + this.endCursor + ", "
          + "hasNextPage=" + this.hasNextPage + ", "
          + "hasPreviousPage=" + this.hasPreviousPage + ", "
          + "startCursor=" + this.startCursor
          + "}";
      }
      return this.$toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PageInfo) {
        PageInfo that = (PageInfo) o;
        return ((this.endCursor == null) ? (that.endCursor == null) : this.endCursor.equals(that.endCursor))
         && ((this.hasNextPage == null) ? (that.hasNextPage == null) : this.hasNextPage.equals(that.hasNextPage))
         && ((this.hasPreviousPage == null) ? (that.hasPreviousPage == null) : this.hasPreviousPage.equals(that.hasPreviousPage))
         && ((this.startCursor == null) ? (that.startCursor == null) : this.startCursor.equals(that.startCursor));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.$hashCodeMemoized) {
        // Same four-field chain as Bookmarks; with every field null the result is 1000003
        // multiplied by 1000003 three times, wrapping at each step.
        this.$hashCode = 1000003;
        this.$hashCode ^= (this.endCursor == null) ? 0 : this.endCursor.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.hasNextPage == null) ? 0 : this.hasNextPage.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.hasPreviousPage == null) ? 0 : this.hasPreviousPage.hashCode();
        this.$hashCode *= 1000003;
        this.$hashCode ^= (this.startCursor == null) ? 0 : this.startCursor.hashCode();
        this.$hashCodeMemoized = true;
      }
      return this.$hashCode;
    }
  }
}
