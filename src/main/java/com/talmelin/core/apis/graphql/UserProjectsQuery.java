/*
 * Describes one GraphQL query operation for the Apollo runtime and the Java objects its response
 * is read into. A caller builds a UserProjectsQuery from a UserProjectsInput, directly or through
 * Builder. The client then takes the operation text, name and id from it, writes the variables
 * with serializeVariables, and decodes the reply with the adapter from adapter(). Decoding yields
 * a tree: Data holds UserProjects, which holds lists of Edge (each wrapping a Node), a list of
 * Node1 and one PageInfo. Every class compares field by field, treating null as equal only to
 * null, and caches its hashCode and toString after the first call.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Query;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.UserProjectsQuery_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.UserProjectsQuery_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.UserProjectsQuerySelections;
import com.talmelin.core.apis.graphql.type.DistributionAvailability;
import com.talmelin.core.apis.graphql.type.ProjectVersionFormat;
import com.talmelin.core.apis.graphql.type.ProjectVersionProvider;
import com.talmelin.core.apis.graphql.type.ProjectVersionType;
import com.talmelin.core.apis.graphql.type.UserProjectsInput;

import java.io.IOException;
import java.util.List;

/**
 * Typed on Data, so the adapter returned by adapter() must produce a Data and nothing else.
 */
public class UserProjectsQuery implements Query<UserProjectsQuery.Data> {
  /**
   * id() returns this fixed string unchanged; nothing in this class derives it from the document
   * text.
   */
  public static final String OPERATION_ID = "49296e0b2135528c36bd2a420c063d820d1debffed31470cd5e0df107b6733f5";

  /**
   * The selection set here must match UserProjectsQuerySelections and the response adapter field
   * for field. The nodes selection lists the same sixteen fields that Node1 stores, in the same
   * order. The variable is declared non-null (UserProjectsInput!), yet the constructor accepts
   * null without complaint.
   */
  public static final String OPERATION_DOCUMENT = "query userProjects($input: UserProjectsInput!) { userProjects(input: $input) { totalCount edges { cursor node { projectVersionId } } nodes { availability coverUrl description exportAt expiredAt projectId projectVersionId externalId provider title subtitle size type format version metadata } pageInfo { endCursor hasNextPage hasPreviousPage startCursor } } }";

  /**
   * Must match the operation name written after "query" in OPERATION_DOCUMENT.
   */
  public static final String OPERATION_NAME = "userProjects";

  /**
   * The only variable and the only state of the query, so equals, hashCode and toString depend on
   * it alone.
   */
  public final UserProjectsInput input;

  /**
   * Stores the reference as given, with no null check or copy.
   */
  public UserProjectsQuery(UserProjectsInput input) {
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
  public Adapter<Data> adapter() {
    // Wraps the shared Data response adapter, passing false as ObjectAdapter's buffered flag.
    return new ObjectAdapter<>(UserProjectsQuery_ResponseAdapter.Data.INSTANCE, false);
  }

  @Override
  public void serializeVariables(JsonWriter writer, CustomScalarAdapters customScalarAdapters) throws IOException {
    // The variables adapter reads the input field of this instance, so the variables written
    // always reflect the input fixed at construction.
    UserProjectsQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserProjectsQuery) {
      UserProjectsQuery that = (UserProjectsQuery) o;
      // Two queries are equal when both inputs are null or the inputs are equal by their own
      // equals.
      return (this.input == null) ? (that.input == null) : this.input.equals(that.input);
    }
    return false;
  }

  /**
   * Cache for hashCode. It is transient, so it is left out of Java serialization, and volatile, so
   * other threads see it once written.
   */
  private transient volatile int $hashCode;

  /**
   * A separate flag is needed because a computed hash of 0 is a legal value and could not serve as
   * the "not yet computed" marker.
   */
  private transient volatile boolean $hashCodeMemoized;

  @Override
  public int hashCode() {
    // Threads racing here may both compute, but they get the same value since input is final. The
    // hash is stored before the flag, so a thread that sees the flag set also sees the hash. With
    // a null input, h = 1 * 1000003 ^ 0 = 1000003.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= (input == null) ? 0 : input.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  private transient volatile String $toString;

  @Override
  public String toString() {
    // Built on first call and reused afterwards; the text uses input's own toString.
    if ($toString == null) {
      $toString = "UserProjectsQuery{"
        + "input=" + input
      + "}";
    }
    return $toString;
  }

  @Override
  public CompiledField rootField() {
    // Describes the operation's root as a field named "data" on the schema's Query type, with the
    // selections taken from UserProjectsQuerySelections.__root.
    return new CompiledField.Builder(
        "data",
        com.talmelin.core.apis.graphql.type.Query.type
    )
    .selections(UserProjectsQuerySelections.__root)
    .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The constructor is package-private, so outside code creates a Builder only through builder().
   */
  public static final class Builder {
    private UserProjectsInput input;

    Builder() {
    }

    public Builder input(UserProjectsInput input) {
      this.input = input;
      return this;
    }

    /**
     * If input(...) was never called, this builds a query whose input is null.
     */
    public UserProjectsQuery build() {
      return new UserProjectsQuery(input);
    }
  }

  /**
   * Root of a decoded response, holding the single top-level userProjects field.
   */
  public static class Data implements Query.Data {
    /**
     * Public and mutable, but hashCode and toString are cached on first use and not recomputed
     * after a later assignment.
     */
    public UserProjects userProjects;

    public Data(UserProjects userProjects) {
      this.userProjects = userProjects;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.userProjects == null) ? (that.userProjects == null) : this.userProjects.equals(that.userProjects);
      }
      return false;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      // Same scheme as the query: hash and then flag, both volatile, computed once.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (userProjects == null) ? 0 : userProjects.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "userProjects=" + userProjects
        + "}";
      }
      return $toString;
    }
  }

  /**
   * Paged result. totalCount comes from the server. Edges pair a cursor with a reduced node
   * carrying only projectVersionId, nodes carry the full project fields, and pageInfo carries the
   * cursors for moving between pages.
   */
  public static class UserProjects {
    public Integer totalCount;

    public List<Edge> edges;

    public List<Node1> nodes;

    public PageInfo pageInfo;

    public UserProjects(Integer totalCount, List<Edge> edges, List<Node1> nodes,
        PageInfo pageInfo) {
      this.totalCount = totalCount;
      this.edges = edges;
      this.nodes = nodes;
      this.pageInfo = pageInfo;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UserProjects) {
        UserProjects that = (UserProjects) o;
        // Lists are compared with List.equals, so element order and each element's equals decide
        // the result.
        return ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount))
         && ((this.edges == null) ? (that.edges == null) : this.edges.equals(that.edges))
         && ((this.nodes == null) ? (that.nodes == null) : this.nodes.equals(that.nodes))
         && ((this.pageInfo == null) ? (that.pageInfo == null) : this.pageInfo.equals(that.pageInfo));
      }
      return false;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each step multiplies before XOR-ing in the next field, so the same values in different
        // fields give different hashes. The multiplication wraps in int arithmetic, so the result
        // can be negative.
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

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UserProjects{"
          + "totalCount=" + totalCount + ", "
          + "edges=" + edges + ", "
          + "nodes=" + nodes + ", "
          + "pageInfo=" + pageInfo
        + "}";
      }
      return $toString;
    }
  }

  /**
   * One entry of edges, pairing a position cursor with the reduced node it points at.
   */
  public static class Edge {
    public String cursor;

    public Node node;

    public Edge(String cursor, Node node) {
      this.cursor = cursor;
      this.node = node;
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

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // With cursor and node both null, h becomes 1000003 * 1000003 = 1,000,006,000,009, which
        // wraps to -721,379,959 as an int; XOR with 0 leaves it unchanged.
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

    private transient volatile String $toString;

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
   * Reduced node inside an Edge, holding only the project version id selected under edges in the
   * document.
   */
  public static class Node {
    public String projectVersionId;

    public Node(String projectVersionId) {
      this.projectVersionId = projectVersionId;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Node) {
        Node that = (Node) o;
        return (this.projectVersionId == null) ? (that.projectVersionId == null) : this.projectVersionId.equals(that.projectVersionId);
      }
      return false;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (projectVersionId == null) ? 0 : projectVersionId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "projectVersionId=" + projectVersionId
        + "}";
      }
      return $toString;
    }
  }

  /**
   * Full node from the nodes list; its fields mirror the nodes selection in OPERATION_DOCUMENT.
   */
  public static class Node1 {
    public DistributionAvailability availability;

    public String coverUrl;

    public String description;

    /**
     * Typed as Object, as are expiredAt and metadata, so the runtime type is whatever the response
     * adapter produces for these fields.
     */
    public Object exportAt;

    public Object expiredAt;

    public String projectId;

    public String projectVersionId;

    public String externalId;

    public ProjectVersionProvider provider;

    public String title;

    public String subtitle;

    /**
     * Boxed Integer, as are version and the other wrapper fields, so an absent or null value in
     * the response stays null here rather than becoming 0.
     */
    public Integer size;

    public ProjectVersionType type;

    public ProjectVersionFormat format;

    public Integer version;

    public Object metadata;

    public Node1(DistributionAvailability availability, String coverUrl, String description,
        Object exportAt, Object expiredAt, String projectId, String projectVersionId,
        String externalId, ProjectVersionProvider provider, String title, String subtitle,
        Integer size, ProjectVersionType type, ProjectVersionFormat format, Integer version,
        Object metadata) {
      this.availability = availability;
      this.coverUrl = coverUrl;
      this.description = description;
      this.exportAt = exportAt;
      this.expiredAt = expiredAt;
      this.projectId = projectId;
      this.projectVersionId = projectVersionId;
      this.externalId = externalId;
      this.provider = provider;
      this.title = title;
      this.subtitle = subtitle;
      this.size = size;
      this.type = type;
      this.format = format;
      this.version = version;
      this.metadata = metadata;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Node1) {
        Node1 that = (Node1) o;
        // Sixteen null-aware comparisons joined by &&; the first mismatch stops the check. For the
        // Object-typed fields, the equals of the decoded objects decides the outcome.
        return ((this.availability == null) ? (that.availability == null) : this.availability.equals(that.availability))
         && ((this.coverUrl == null) ? (that.coverUrl == null) : this.coverUrl.equals(that.coverUrl))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.exportAt == null) ? (that.exportAt == null) : this.exportAt.equals(that.exportAt))
         && ((this.expiredAt == null) ? (that.expiredAt == null) : this.expiredAt.equals(that.expiredAt))
         && ((this.projectId == null) ? (that.projectId == null) : this.projectId.equals(that.projectId))
         && ((this.projectVersionId == null) ? (that.projectVersionId == null) : this.projectVersionId.equals(that.projectVersionId))
         && ((this.externalId == null) ? (that.externalId == null) : this.externalId.equals(that.externalId))
         && ((this.provider == null) ? (that.provider == null) : this.provider.equals(that.provider))
         && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
         && ((this.subtitle == null) ? (that.subtitle == null) : this.subtitle.equals(that.subtitle))
         && ((this.size == null) ? (that.size == null) : this.size.equals(that.size))
         && ((this.type == null) ? (that.type == null) : this.type.equals(that.type))
         && ((this.format == null) ? (that.format == null) : this.format.equals(that.format))
         && ((this.version == null) ? (that.version == null) : this.version.equals(that.version))
         && ((this.metadata == null) ? (that.metadata == null) : this.metadata.equals(that.metadata));
      }
      return false;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Folds all sixteen fields in declaration order, multiplying by 1000003 before each XOR.
        // Reordering these lines changes every hash value, though equality stays the same.
        int h = 1;
        h *= 1000003;
        h ^= (availability == null) ? 0 : availability.hashCode();
        h *= 1000003;
        h ^= (coverUrl == null) ? 0 : coverUrl.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (exportAt == null) ? 0 : exportAt.hashCode();
        h *= 1000003;
        h ^= (expiredAt == null) ? 0 : expiredAt.hashCode();
        h *= 1000003;
        h ^= (projectId == null) ? 0 : projectId.hashCode();
        h *= 1000003;
        h ^= (projectVersionId == null) ? 0 : projectVersionId.hashCode();
        h *= 1000003;
        h ^= (externalId == null) ? 0 : externalId.hashCode();
        h *= 1000003;
        h ^= (provider == null) ? 0 : provider.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        h *= 1000003;
        h ^= (subtitle == null) ? 0 : subtitle.hashCode();
        h *= 1000003;
        h ^= (size == null) ? 0 : size.hashCode();
        h *= 1000003;
        h ^= (type == null) ? 0 : type.hashCode();
        h *= 1000003;
        h ^= (format == null) ? 0 : format.hashCode();
        h *= 1000003;
        h ^= (version == null) ? 0 : version.hashCode();
        h *= 1000003;
        h ^= (metadata == null) ? 0 : metadata.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        // Lists every field, including the Object-typed ones through their own toString, and is
        // cached after the first call.
        $toString = "Node1{"
          + "availability=" + availability + ", "
          + "coverUrl=" + coverUrl + ", "
          + "description=" + description + ", "
          + "exportAt=" + exportAt + ", "
          + "expiredAt=" + expiredAt + ", "
          + "projectId=" + projectId + ", "
          + "projectVersionId=" + projectVersionId + ", "
          + "externalId=" + externalId + ", "
          + "provider=" + provider + ", "
          + "title=" + title + ", "
          + "subtitle=" + subtitle + ", "
          + "size=" + size + ", "
          + "type=" + type + ", "
          + "format=" + format + ", "
          + "version=" + version + ", "
          + "metadata=" + metadata
        + "}";
      }
      return $toString;
    }
  }

  /**
   * Paging state of the connection: the cursors at both ends of the current page and whether more
   * pages exist on either side.
   */
  public static class PageInfo {
    public String endCursor;

    /**
     * Boxed Boolean, so it has three states; null compares equal only to null in equals.
     */
    public Boolean hasNextPage;

    public Boolean hasPreviousPage;

    public String startCursor;

    public PageInfo(String endCursor, Boolean hasNextPage, Boolean hasPreviousPage,
        String startCursor) {
      this.endCursor = endCursor;
      this.hasNextPage = hasNextPage;
      this.hasPreviousPage = hasPreviousPage;
      this.startCursor = startCursor;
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

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      // Four fields folded in the same multiply-then-XOR order as the other classes; a null
      // Boolean contributes 0.
      if (!$hashCodeMemoized) {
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

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once on first call; later changes to the public fields do not appear in the cached
        // text.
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
