/*
 * Describes one paginated GraphQL read of content records and holds the shape of its reply. A
 * caller makes the query from a PaginationInput, either through the constructor or through
 * Builder. The client then reads the fixed text, id and name from the getters, writes the input
 * with serializeVariables, and parses the reply with the adapter from adapter() into a Data tree.
 * That tree runs from Data to ContentInfos, which holds a count, an Edge list whose Node carries
 * only an id, a Node1 list of full records with LastOpenPage and Accessibility, and a PageInfo.
 * Every class except Builder compares all its fields with null-safe equality and caches hashCode
 * and toString on first use.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Query;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.ContentInfosQuery_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.ContentInfosQuery_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.ContentInfosQuerySelections;
import com.talmelin.core.apis.graphql.type.PaginationInput;

import java.io.IOException;
import java.util.List;

public class ContentInfosQuery implements Query<ContentInfosQuery.Data> {
  /**
   * Returned by id(), so the client can name the operation by this value instead of by its text.
   * It belongs with the exact text in OPERATION_DOCUMENT and is kept paired with it.
   */
  public static final String OPERATION_ID = "5c7e07c4ce5674781e4447175b3ea68f076d456c0d650a2f373781508c417228";

  /**
   * Query text returned by document(). It declares one required variable, $input of type
   * PaginationInput, which serializeVariables fills from the input field. Its selections must line
   * up with what the response adapter reads and the nested classes hold: under edges only cursor
   * and node id are asked for, while nodes asks for the full record with its two nested objects.
   */
  public static final String OPERATION_DOCUMENT = "query contentInfos($input: PaginationInput!) { contentInfos(input: $input) { totalCount edges { cursor node { id } } nodes { id createdAt updatedAt userId distributionChannelId projectId favorite lastOpenPage { date pageId pageTitle } accessibility { contrastName fontName fontSize volume speechRate altMediaEnabled } } pageInfo { endCursor hasNextPage hasPreviousPage startCursor } } }";

  /**
   * Matches the operation name declared in the document text above and is returned by name().
   */
  public static final String OPERATION_NAME = "contentInfos";

  /**
   * Sole variable of the operation and the only field that equals, hashCode and toString use, so
   * two queries with equal inputs are interchangeable as keys.
   */
  public final PaginationInput input;

  public ContentInfosQuery(PaginationInput input) {
    this.input = input;
  }

  /**
   * Alternative to the constructor; the returned Builder holds a null input until input() is
   * called.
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

  @Override
  public Adapter<Data> adapter() {
    // Parses the reply JSON into Data by wrapping the shared Data adapter instance; a fresh
    // wrapper is made on each call, while the inner adapter is a single shared instance.
    return new ObjectAdapter<>(ContentInfosQuery_ResponseAdapter.Data.INSTANCE, false);
  }

  @Override
  public void serializeVariables(JsonWriter writer,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // Passes the whole query to the shared variables adapter, which writes the variables object
    // from the input field.
    ContentInfosQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  @Override
  public CompiledField rootField() {
    // Gives the root of the selection tree as a field named data of the schema's Query type, with
    // child selections from ContentInfosQuerySelections. The type is written with its full package
    // name because the simple name Query here means the imported Apollo interface.
    return new CompiledField.Builder(
        "data",
        com.talmelin.core.apis.graphql.type.Query.type
    ) .selections(ContentInfosQuerySelections.__root)
    .build();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ContentInfosQuery) {
      ContentInfosQuery that = (ContentInfosQuery) o;
      // Null-safe: two null inputs are equal, and a null input never equals a non-null one.
      return (this.input == null) ? (that.input == null) : this.input.equals(that.input);
    }
    return false;
  }

  /**
   * Cached toString text, built on the first call. Transient keeps it out of Java serialization,
   * and volatile makes the stored reference visible to other threads.
   */
  private volatile transient String $toString;

  private volatile transient int $hashCode;

  /**
   * Needed as a separate marker because 0 is a valid hash and cannot stand for not yet computed.
   */
  private volatile transient boolean $hashCodeMemoized;

  @Override
  public int hashCode() {
    // Computed once and then reused, so later assignments to input are not reflected. The hash is
    // written before the flag and both are volatile, so a thread that sees the flag true also sees
    // the hash; two threads racing here store the same value.
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      // With one field the result is 1000003 XOR input.hashCode(); for a null input it is 1000003
      // ^ 0 = 1000003.
      h$ ^= input == null ? 0 : input.hashCode();
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public String toString() {
    if ($toString == null) {
      // Built once from input's own toString; a null input prints as input=null.
      $toString = "ContentInfosQuery{"
          + "input=" + input
          + "}";
    }
    return $toString;
  }

  /**
   * Mutable helper that holds input until build(). Its constructor is package-private, so code
   * outside the package starts through builder().
   */
  public static final class Builder {
    private PaginationInput input;

    Builder() {
    }

    public Builder input(PaginationInput input) {
      this.input = input;
      return this;
    }

    public ContentInfosQuery build() {
      // Each call makes a new query from the current input, so one builder can yield several
      // queries, and later input() calls do not touch queries already built.
      return new ContentInfosQuery(input);
    }
  }

  /**
   * Top of the parsed reply; contentInfos is filled by the adapter from adapter() and may be null.
   */
  public static class Data implements Query.Data {
    public ContentInfosQuery.ContentInfos contentInfos;

    public Data(ContentInfosQuery.ContentInfos contentInfos) {
      this.contentInfos = contentInfos;
    }

    @Override
    public boolean equals(Object o) {
      // Same pattern as the outer equals: identity first, then a null-safe comparison of the
      // single field, which compares the whole nested tree.
      if (o == this) {
        return true;
      }
      if (o instanceof ContentInfosQuery.Data) {
        ContentInfosQuery.Data that = (ContentInfosQuery.Data) o;
        return (this.contentInfos == null) ? (that.contentInfos == null) : this.contentInfos.equals(that.contentInfos);
      }
      return false;
    }

    private volatile transient String $toString;

    private volatile transient int $hashCode;

    private volatile transient boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      // Cached like the outer query's hash; because contentInfos hashes its nested objects, the
      // first call walks the whole tree and caches every level.
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= contentInfos == null ? 0 : contentInfos.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
            + "contentInfos=" + contentInfos
            + "}";
      }
      return $toString;
    }
  }

  /**
   * One page of results. The four fields mirror the four selections under contentInfos and are
   * stored without any checks, so any of them may be null.
   */
  public static class ContentInfos {
    public Integer totalCount;

    /**
     * Edges pair a cursor with a Node that has only an id, while nodes carries the full records.
     * The two lists come from separate selections, and nothing here ties their lengths or order
     * together.
     */
    public List<ContentInfosQuery.Edge> edges;

    public List<ContentInfosQuery.Node1> nodes;

    public ContentInfosQuery.PageInfo pageInfo;

    public ContentInfos(Integer totalCount,
        List<ContentInfosQuery.Edge> edges,
        List<ContentInfosQuery.Node1> nodes,
        ContentInfosQuery.PageInfo pageInfo) {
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
      if (o instanceof ContentInfosQuery.ContentInfos) {
        ContentInfosQuery.ContentInfos that = (ContentInfosQuery.ContentInfos) o;
        // List equality goes element by element in order, so two pages holding the same records in
        // a different order are not equal.
        return ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount))
         && ((this.edges == null) ? (that.edges == null) : this.edges.equals(that.edges))
         && ((this.nodes == null) ? (that.nodes == null) : this.nodes.equals(that.nodes))
         && ((this.pageInfo == null) ? (that.pageInfo == null) : this.pageInfo.equals(that.pageInfo));
      }
      return false;
    }

    private volatile transient String $toString;

    private volatile transient int $hashCode;

    private volatile transient boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      // Each step multiplies by 1000003 and XORs in one field's hash, with int overflow wrapping.
      // Field order matters: swapping two fields' values changes the result.
      if (!$hashCodeMemoized) {
        int h$ = 1;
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

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ContentInfos{"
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
     * Held as Object, so equals and hashCode depend on whatever class the parsed value has.
     */
    public Object cursor;

    public ContentInfosQuery.Node node;

    public Edge(Object cursor, ContentInfosQuery.Node node) {
      this.cursor = cursor;
      this.node = node;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ContentInfosQuery.Edge) {
        ContentInfosQuery.Edge that = (ContentInfosQuery.Edge) o;
        return ((this.cursor == null) ? (that.cursor == null) : this.cursor.equals(that.cursor))
         && ((this.node == null) ? (that.node == null) : this.node.equals(that.node));
      }
      return false;
    }

    private volatile transient String $toString;

    private volatile transient int $hashCode;

    private volatile transient boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      // Trace with both fields null: 1 * 1000003 = 1000003, XOR 0 stays 1000003, then times
      // 1000003 is 1000006000009, which wraps in int to -721379959, and XOR 0 leaves -721379959.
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
   * Record as reached through an edge; it carries only the id selected under edges.node, unlike
   * Node1.
   */
  public static class Node {
    public String id;

    public Node(String id) {
      this.id = id;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ContentInfosQuery.Node) {
        ContentInfosQuery.Node that = (ContentInfosQuery.Node) o;
        // Compares only the id, since that is the only field this class holds.
        return (this.id == null) ? (that.id == null) : this.id.equals(that.id);
      }
      return false;
    }

    private volatile transient String $toString;

    private volatile transient int $hashCode;

    private volatile transient boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= id == null ? 0 : id.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
            + "id=" + id
            + "}";
      }
      return $toString;
    }
  }

  /**
   * Full record from the nodes list. The timestamps are held as Object, and lastOpenPage and
   * accessibility are nested objects that may be null.
   */
  public static class Node1 {
    public String id;

    public Object createdAt;

    public Object updatedAt;

    public String userId;

    public String distributionChannelId;

    public String projectId;

    public Boolean favorite;

    public ContentInfosQuery.LastOpenPage lastOpenPage;

    public ContentInfosQuery.Accessibility accessibility;

    public Node1(String id, Object createdAt,
        Object updatedAt, String userId, String distributionChannelId,
        String projectId, Boolean favorite,
        ContentInfosQuery.LastOpenPage lastOpenPage,
        ContentInfosQuery.Accessibility accessibility) {
      this.id = id;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
      this.userId = userId;
      this.distributionChannelId = distributionChannelId;
      this.projectId = projectId;
      this.favorite = favorite;
      this.lastOpenPage = lastOpenPage;
      this.accessibility = accessibility;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ContentInfosQuery.Node1) {
        ContentInfosQuery.Node1 that = (ContentInfosQuery.Node1) o;
        // All nine fields must match. The nested objects compare through their own equals, so
        // equality is deep rather than by reference.
        return ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
         && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
         && ((this.userId == null) ? (that.userId == null) : this.userId.equals(that.userId))
         && ((this.distributionChannelId == null) ? (that.distributionChannelId == null) : this.distributionChannelId.equals(that.distributionChannelId))
         && ((this.projectId == null) ? (that.projectId == null) : this.projectId.equals(that.projectId))
         && ((this.favorite == null) ? (that.favorite == null) : this.favorite.equals(that.favorite))
         && ((this.lastOpenPage == null) ? (that.lastOpenPage == null) : this.lastOpenPage.equals(that.lastOpenPage))
         && ((this.accessibility == null) ? (that.accessibility == null) : this.accessibility.equals(that.accessibility));
      }
      return false;
    }

    private volatile transient String $toString;

    private volatile transient int $hashCode;

    private volatile transient boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= id == null ? 0 : id.hashCode();
        h$ *= 1000003;
        h$ ^= createdAt == null ? 0 : createdAt.hashCode();
        h$ *= 1000003;
        h$ ^= updatedAt == null ? 0 : updatedAt.hashCode();
        h$ *= 1000003;
        h$ ^= userId == null ? 0 : userId.hashCode();
        h$ *= 1000003;
        h$ ^= distributionChannelId == null ? 0 : distributionChannelId.hashCode();
        h$ *= 1000003;
        h$ ^= projectId == null ? 0 : projectId.hashCode();
        h$ *= 1000003;
        h$ ^= favorite == null ? 0 : favorite.hashCode();
        h$ *= 1000003;
        // Nested objects contribute their own cached hashes, so hashing a Node1 also computes and
        // stores those of its lastOpenPage and accessibility.
        h$ ^= lastOpenPage == null ? 0 : lastOpenPage.hashCode();
        h$ *= 1000003;
        h$ ^= accessibility == null ? 0 : accessibility.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Nested objects print through their own cached toString, so the text holds the whole
        // record on one line.
        $toString = "Node1{"
            + "id=" + id + ", "
            + "createdAt=" + createdAt + ", "
            + "updatedAt=" + updatedAt + ", "
            + "userId=" + userId + ", "
            + "distributionChannelId=" + distributionChannelId + ", "
            + "projectId=" + projectId + ", "
            + "favorite=" + favorite + ", "
            + "lastOpenPage=" + lastOpenPage + ", "
            + "accessibility=" + accessibility
            + "}";
      }
      return $toString;
    }
  }

  /**
   * Holds the three fields selected under lastOpenPage. The date is held as Object, so its
   * equality depends on the parsed value's class.
   */
  public static class LastOpenPage {
    public Object date;

    public String pageId;

    public String pageTitle;

    public LastOpenPage(Object date, String pageId,
        String pageTitle) {
      this.date = date;
      this.pageId = pageId;
      this.pageTitle = pageTitle;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ContentInfosQuery.LastOpenPage) {
        ContentInfosQuery.LastOpenPage that = (ContentInfosQuery.LastOpenPage) o;
        return ((this.date == null) ? (that.date == null) : this.date.equals(that.date))
         && ((this.pageId == null) ? (that.pageId == null) : this.pageId.equals(that.pageId))
         && ((this.pageTitle == null) ? (that.pageTitle == null) : this.pageTitle.equals(that.pageTitle));
      }
      return false;
    }

    private volatile transient String $toString;

    private volatile transient int $hashCode;

    private volatile transient boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= date == null ? 0 : date.hashCode();
        h$ *= 1000003;
        h$ ^= pageId == null ? 0 : pageId.hashCode();
        h$ *= 1000003;
        h$ ^= pageTitle == null ? 0 : pageTitle.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "LastOpenPage{"
            + "date=" + date + ", "
            + "pageId=" + pageId + ", "
            + "pageTitle=" + pageTitle
            + "}";
      }
      return $toString;
    }
  }

  /**
   * Six fields selected under accessibility. Numbers and the flag are boxed, so a missing value
   * stays null instead of becoming 0 or false.
   */
  public static class Accessibility {
    public String contrastName;

    public String fontName;

    public Integer fontSize;

    public Double volume;

    public Double speechRate;

    public Boolean altMediaEnabled;

    public Accessibility(String contrastName, String fontName,
        Integer fontSize, Double volume, Double speechRate,
        Boolean altMediaEnabled) {
      this.contrastName = contrastName;
      this.fontName = fontName;
      this.fontSize = fontSize;
      this.volume = volume;
      this.speechRate = speechRate;
      this.altMediaEnabled = altMediaEnabled;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ContentInfosQuery.Accessibility) {
        ContentInfosQuery.Accessibility that = (ContentInfosQuery.Accessibility) o;
        return ((this.contrastName == null) ? (that.contrastName == null) : this.contrastName.equals(that.contrastName))
         && ((this.fontName == null) ? (that.fontName == null) : this.fontName.equals(that.fontName))
         && ((this.fontSize == null) ? (that.fontSize == null) : this.fontSize.equals(that.fontSize))
         && ((this.volume == null) ? (that.volume == null) : this.volume.equals(that.volume))
         && ((this.speechRate == null) ? (that.speechRate == null) : this.speechRate.equals(that.speechRate))
         && ((this.altMediaEnabled == null) ? (that.altMediaEnabled == null) : this.altMediaEnabled.equals(that.altMediaEnabled));
      }
      return false;
    }

    private volatile transient String $toString;

    private volatile transient int $hashCode;

    private volatile transient boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= contrastName == null ? 0 : contrastName.hashCode();
        h$ *= 1000003;
        h$ ^= fontName == null ? 0 : fontName.hashCode();
        h$ *= 1000003;
        h$ ^= fontSize == null ? 0 : fontSize.hashCode();
        h$ *= 1000003;
        h$ ^= volume == null ? 0 : volume.hashCode();
        h$ *= 1000003;
        // Double.hashCode mixes both halves of the 64-bit pattern, so volumes or rates that differ
        // only in low bits still change the hash.
        h$ ^= speechRate == null ? 0 : speechRate.hashCode();
        h$ *= 1000003;
        h$ ^= altMediaEnabled == null ? 0 : altMediaEnabled.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Accessibility{"
            + "contrastName=" + contrastName + ", "
            + "fontName=" + fontName + ", "
            + "fontSize=" + fontSize + ", "
            + "volume=" + volume + ", "
            + "speechRate=" + speechRate + ", "
            + "altMediaEnabled=" + altMediaEnabled
            + "}";
      }
      return $toString;
    }
  }

  /**
   * The four fields selected under pageInfo: two cursors held as Object and two boxed flags.
   */
  public static class PageInfo {
    public Object endCursor;

    public Boolean hasNextPage;

    public Boolean hasPreviousPage;

    public Object startCursor;

    public PageInfo(Object endCursor, Boolean hasNextPage,
        Boolean hasPreviousPage, Object startCursor) {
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
      if (o instanceof ContentInfosQuery.PageInfo) {
        ContentInfosQuery.PageInfo that = (ContentInfosQuery.PageInfo) o;
        // The cursors compare with their own class's equals, and the flags compare as Boolean
        // values, with null equal only to null.
        return ((this.endCursor == null) ? (that.endCursor == null) : this.endCursor.equals(that.endCursor))
         && ((this.hasNextPage == null) ? (that.hasNextPage == null) : this.hasNextPage.equals(that.hasNextPage))
         && ((this.hasPreviousPage == null) ? (that.hasPreviousPage == null) : this.hasPreviousPage.equals(that.hasPreviousPage))
         && ((this.startCursor == null) ? (that.startCursor == null) : this.startCursor.equals(that.startCursor));
      }
      return false;
    }

    private volatile transient String $toString;

    private volatile transient int $hashCode;

    private volatile transient boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= endCursor == null ? 0 : endCursor.hashCode();
        h$ *= 1000003;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so flipping either flag changes
        // the cached hash.
        h$ ^= hasNextPage == null ? 0 : hasNextPage.hashCode();
        h$ *= 1000003;
        h$ ^= hasPreviousPage == null ? 0 : hasPreviousPage.hashCode();
        h$ *= 1000003;
        h$ ^= startCursor == null ? 0 : startCursor.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once by string concatenation, so null cursors or flags print as null rather than
        // throwing.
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
