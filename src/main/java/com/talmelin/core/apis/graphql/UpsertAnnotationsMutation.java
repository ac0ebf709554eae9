/*
 * Defines the upsertAnnotations GraphQL mutation for the Apollo runtime. It carries one
 * UpsertAnnotationInput and gives the runtime the operation text, name and id, and it writes its
 * variables through a generated variables adapter. Replies are read by a generated response
 * adapter into nested value classes: Data, then UpsertAnnotations, then Annotation, Highlighter
 * and UserError. Their fields follow the selection set in OPERATION_DOCUMENT, in the same order. A
 * caller creates the mutation with the constructor or builder(); the runtime then calls
 * serializeVariables to send it and adapter() to parse the response. Every class compares and
 * hashes by value and caches its hashCode and toString after the first call.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.UpsertAnnotationsMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.UpsertAnnotationsMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.UpsertAnnotationsMutationSelections;
import com.talmelin.core.apis.graphql.type.BrokenStatus;
import com.talmelin.core.apis.graphql.type.UpsertAnnotationInput;
import com.talmelin.core.apis.graphql.type.UserDataErrorCode;

import java.io.IOException;
import java.util.List;

/**
 * The type argument Data ties this operation to the response tree below, so the runtime hands back
 * a Data when it parses the reply.
 */
public class UpsertAnnotationsMutation implements Mutation<UpsertAnnotationsMutation.Data> {
  /**
   * The selection set must stay in step with the response classes: each field listed here has a
   * public field of the same name, in the same order, in Annotation, Highlighter,
   * UpsertAnnotations or UserError. Adding a field here without updating those classes and their
   * adapters would leave the parsed result out of step with the request.
   */
  public static final String OPERATION_DOCUMENT =
      "mutation upsertAnnotations($input: UpsertAnnotationInput!) { upsertAnnotations(input: $input) { clientMutationId annotations { id userId distributionChannelId createdAt updatedAt updatedByUserAt projectId bookVersion pageId pageTitle pageNumber pageNumberRef brokenStatus color selectedText noteText serializedData highlighter { name version } cfi } userErrors { code message path } } }";

  /**
   * Returned unchanged by id(); the runtime can use it to refer to this operation without sending
   * the full document.
   */
  public static final String OPERATION_ID =
      "03317d044aa57eda6017e94258254ea00187e1218852a6a5d7642c2718e323ce";

  public static final String OPERATION_NAME = "upsertAnnotations";

  /**
   * The three transient volatile fields cache hashCode and toString; being transient, they are
   * never serialized and are rebuilt on first use.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  private transient volatile String $toString;

  /**
   * The only variable of the operation; it is sent as $input and is the only field compared by
   * equals and hashCode.
   */
  public final UpsertAnnotationInput input;

  public UpsertAnnotationsMutation(UpsertAnnotationInput input) {
    this.input = input;
  }

  @Override
  public String name() {
    return OPERATION_NAME;
  }

  @Override
  public String id() {
    return OPERATION_ID;
  }

  @Override
  public String document() {
    return OPERATION_DOCUMENT;
  }

  /**
   * Wraps the generated Data adapter in an ObjectAdapter; the false flag tells it not to buffer
   * the response before reading it.
   */
  @Override
  public Adapter<Data> adapter() {
    return new ObjectAdapter<>(UpsertAnnotationsMutation_ResponseAdapter.Data.INSTANCE, false);
  }

  /**
   * Delegates to the generated variables adapter, which reads the input from this instance and
   * writes it as JSON; custom scalar values inside the input are written through
   * customScalarAdapters.
   */
  @Override
  public void serializeVariables(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters)
      throws IOException {
    UpsertAnnotationsMutation_VariablesAdapter.INSTANCE.toJson(jsonWriter, customScalarAdapters, this);
  }

  /**
   * Two mutations are equal when their inputs are equal, and two null inputs also count as equal;
   * no other state takes part.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UpsertAnnotationsMutation) {
      UpsertAnnotationsMutation that = (UpsertAnnotationsMutation) o;
      return (this.input == null) ? (that.input == null) : this.input.equals(that.input);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // On the first call the hash is computed and then flagged as memoized, and later calls return
    // the stored value. With a null input, h = 1 * 1000003, and XOR with 0 leaves 1000003.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= (input == null) ? 0 : input.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public String toString() {
    // Built once from input's own toString and then reused; a null input prints as input=null.
    if ($toString == null) {
      $toString = "UpsertAnnotationsMutation{"
        + "input=" + input
        + "}";
    }
    return $toString;
  }

  /**
   * Describes the root of the response as a field named data of the schema's Mutation type, with
   * the generated root selections below it; it mirrors the structure of OPERATION_DOCUMENT.
   */
  @Override
  public CompiledField rootField() {
    return new CompiledField.Builder(
        "data",
        com.talmelin.core.apis.graphql.type.Mutation.type
    ).selections(UpsertAnnotationsMutationSelections.__root)
    .build();
  }

  /**
   * The Builder constructor is package-private, so code outside this package gets a Builder only
   * through this method.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private UpsertAnnotationInput input;

    Builder() {
    }

    public Builder input(UpsertAnnotationInput input) {
      this.input = input;
      return this;
    }

    /**
     * Passes input through as it was set, or null if input() was never called; the document marks
     * $input as required with !, so callers are expected to set it first.
     */
    public UpsertAnnotationsMutation build() {
      return new UpsertAnnotationsMutation(input);
    }
  }

  /**
   * Top of the parsed response; it holds the payload of the single upsertAnnotations root field.
   */
  public static class Data implements Mutation.Data {
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    /**
     * Left public and not final, like every response field here; the constructor sets it from the
     * parsed JSON.
     */
    public UpsertAnnotations upsertAnnotations;

    public Data(UpsertAnnotations upsertAnnotations) {
      this.upsertAnnotations = upsertAnnotations;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        // Null-safe comparison: two Data objects with null payloads are equal, and a null payload
        // never equals a non-null one.
        return this.upsertAnnotations == null ? ((Data) o).upsertAnnotations == null : this.upsertAnnotations.equals(((Data) o).upsertAnnotations);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (upsertAnnotations == null) ? 0 : upsertAnnotations.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "upsertAnnotations=" + upsertAnnotations
          + "}";
      }
      return $toString;
    }
  }

  /**
   * Payload of the mutation: the affected annotations together with any user-level errors, echoing
   * the client mutation id from the request.
   */
  public static class UpsertAnnotations {
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    public String clientMutationId;

    /**
     * List equality in equals and hashCode is order-sensitive, so the same annotations in a
     * different order make two payloads unequal.
     */
    public List<Annotation> annotations;

    /**
     * Separate from transport-level GraphQL errors; each entry is a UserError with a code, message
     * and path.
     */
    public List<UserError> userErrors;

    public UpsertAnnotations(String clientMutationId, List<Annotation> annotations,
        List<UserError> userErrors) {
      this.clientMutationId = clientMutationId;
      this.annotations = annotations;
      this.userErrors = userErrors;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpsertAnnotations) {
        UpsertAnnotations that = (UpsertAnnotations) o;
        // All three fields must match, and each is compared null-safely, so null only equals null.
        return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
         && ((this.annotations == null) ? (that.annotations == null) : this.annotations.equals(that.annotations))
         && ((this.userErrors == null) ? (that.userErrors == null) : this.userErrors.equals(that.userErrors));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field is folded in by multiplying the running hash by 1000003 and then XORing in the
      // field's hash, with 0 for null. Because of this, field order matters, and the int
      // arithmetic wraps around silently on overflow.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
        h *= 1000003;
        h ^= (annotations == null) ? 0 : annotations.hashCode();
        h *= 1000003;
        h ^= (userErrors == null) ? 0 : userErrors.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpsertAnnotations{"
          + "clientMutationId=" + clientMutationId + ", "
          + "annotations=" + annotations + ", "
          + "userErrors=" + userErrors
          + "}";
      }
      return $toString;
    }
  }

  /**
   * One annotation as returned by the server, with one field per leaf of the annotations
   * selection; highlighter is the only nested object.
   */
  public static class Annotation {
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    public String id;

    public String userId;

    public String distributionChannelId;

    /**
     * Declared as Object, so equals, hashCode and toString for the three timestamp fields depend
     * on whatever type the response adapter stores in them.
     */
    public Object createdAt;

    public Object updatedAt;

    public Object updatedByUserAt;

    public String projectId;

    /**
     * Integer rather than int, so a missing value stays null; the null-safe checks in equals and
     * hashCode treat null as a distinct value.
     */
    public Integer bookVersion;

    public String pageId;

    public String pageTitle;

    public Integer pageNumber;

    public String pageNumberRef;

    public BrokenStatus brokenStatus;

    public String color;

    public String selectedText;

    public String noteText;

    public String serializedData;

    public Highlighter highlighter;

    public String cfi;

    /**
     * Parameters follow the same order as the annotations selection in OPERATION_DOCUMENT, which
     * keeps positional construction aligned with the JSON fields.
     */
    public Annotation(String id, String userId, String distributionChannelId, Object createdAt,
        Object updatedAt, Object updatedByUserAt, String projectId, Integer bookVersion,
        String pageId, String pageTitle, Integer pageNumber, String pageNumberRef,
        BrokenStatus brokenStatus, String color, String selectedText, String noteText,
        String serializedData, Highlighter highlighter, String cfi) {
      this.id = id;
      this.userId = userId;
      this.distributionChannelId = distributionChannelId;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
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
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Annotation) {
        Annotation that = (Annotation) o;
        // Nineteen null-safe field comparisons joined with &&, so evaluation stops at the first
        // field that differs.
        return ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.userId == null) ? (that.userId == null) : this.userId.equals(that.userId))
         && ((this.distributionChannelId == null) ? (that.distributionChannelId == null) : this.distributionChannelId.equals(that.distributionChannelId))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
         && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
         && ((this.updatedByUserAt == null) ? (that.updatedByUserAt == null) : this.updatedByUserAt.equals(that.updatedByUserAt))
         && ((this.projectId == null) ? (that.projectId == null) : this.projectId.equals(that.projectId))
         && ((this.bookVersion == null) ? (that.bookVersion == null) : this.bookVersion.equals(that.bookVersion))
         && ((this.pageId == null) ? (that.pageId == null) : this.pageId.equals(that.pageId))
         && ((this.pageTitle == null) ? (that.pageTitle == null) : this.pageTitle.equals(that.pageTitle))
         && ((this.pageNumber == null) ? (that.pageNumber == null) : this.pageNumber.equals(that.pageNumber))
         && ((this.pageNumberRef == null) ? (that.pageNumberRef == null) : this.pageNumberRef.equals(that.pageNumberRef))
         && ((this.brokenStatus == null) ? (that.brokenStatus == null) : this.brokenStatus.equals(that.brokenStatus))
         && ((this.color == null) ? (that.color == null) : this.color.equals(that.color))
         && ((this.selectedText == null) ? (that.selectedText == null) : this.selectedText.equals(that.selectedText))
         && ((this.noteText == null) ? (that.noteText == null) : this.noteText.equals(that.noteText))
         && ((this.serializedData == null) ? (that.serializedData == null) : this.serializedData.equals(that.serializedData))
         && ((this.highlighter == null) ? (that.highlighter == null) : this.highlighter.equals(that.highlighter))
         && ((this.cfi == null) ? (that.cfi == null) : this.cfi.equals(that.cfi));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-then-XOR fold over all nineteen fields in declaration order; swapping two
      // fields' values generally changes the hash.
      if (!$hashCodeMemoized) {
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
        h ^= (color == null) ? 0 : color.hashCode();
        h *= 1000003;
        h ^= (selectedText == null) ? 0 : selectedText.hashCode();
        h *= 1000003;
        h ^= (noteText == null) ? 0 : noteText.hashCode();
        h *= 1000003;
        h ^= (serializedData == null) ? 0 : serializedData.hashCode();
        h *= 1000003;
        h ^= (highlighter == null) ? 0 : highlighter.hashCode();
        h *= 1000003;
        h ^= (cfi == null) ? 0 : cfi.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      // Built once and cached; every field is printed, including selectedText and noteText.
      if ($toString == null) {
        $toString = "Annotation{"
          + "id=" + id + ", "
          + "userId=" + userId + ", "
          + "distributionChannelId=" + distributionChannelId + ", "
          + "createdAt=" + createdAt + ", "
          + "updatedAt=" + updatedAt + ", "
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
  }

  /**
   * The nested highlighter object of an annotation, holding its name and version strings.
   */
  public static class Highlighter {
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    public String name;

    public String version;

    public Highlighter(String name, String version) {
      this.name = name;
      this.version = version;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Highlighter) {
        Highlighter that = (Highlighter) o;
        return ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.version == null) ? (that.version == null) : this.version.equals(that.version));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With both fields null, h becomes 1000003 after the first step. Multiplying by 1000003
      // again gives 1000006000009, which wraps in int arithmetic to -721379959, and XOR with 0
      // leaves that as the hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (version == null) ? 0 : version.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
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
  }

  /**
   * One user-facing error from the mutation payload; code is the generated UserDataErrorCode enum.
   */
  public static class UserError {
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    public UserDataErrorCode code;

    public String message;

    /**
     * A list of strings naming where the error applies; lists are compared element by element, in
     * order.
     */
    public List<String> path;

    public UserError(UserDataErrorCode code, String message, List<String> path) {
      this.code = code;
      this.message = message;
      this.path = path;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UserError) {
        UserError that = (UserError) o;
        // The code, message and path must all match, each compared null-safely.
        return ((this.code == null) ? (that.code == null) : this.code.equals(that.code))
         && ((this.message == null) ? (that.message == null) : this.message.equals(that.message))
         && ((this.path == null) ? (that.path == null) : this.path.equals(that.path));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The same memoized fold as in the other classes: code, then message, then path.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= (message == null) ? 0 : message.hashCode();
        h *= 1000003;
        h ^= (path == null) ? 0 : path.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      // Cached after the first call, in the same format as the other toString methods in this
      // file.
      if ($toString == null) {
        $toString = "UserError{"
          + "code=" + code + ", "
          + "message=" + message + ", "
          + "path=" + path
          + "}";
      }
      return $toString;
    }
  }
}
