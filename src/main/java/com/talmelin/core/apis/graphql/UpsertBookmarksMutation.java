/*
 * Describes the upsertBookmarks GraphQL mutation for the Apollo client library. It carries one
 * UpsertBookmarkInput variable and returns the operation's id, text and name. It also supplies the
 * adapters that write the variables as JSON and read the reply into nested value classes: Data
 * holds UpsertBookmarks, which holds a list of Bookmark rows and a list of UserError entries.
 * Every class compares and hashes by all of its fields, with a null field matching only null. Each
 * also caches its hash code and string form on first use, so a field changed after that is not
 * reflected in either.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.UpsertBookmarksMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.UpsertBookmarksMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.UpsertBookmarksMutationSelections;
import com.talmelin.core.apis.graphql.type.UpsertBookmarkInput;
import com.talmelin.core.apis.graphql.type.UserDataErrorCode;

import java.io.IOException;
import java.util.List;

public class UpsertBookmarksMutation implements Mutation<UpsertBookmarksMutation.Data> {
  /**
   * Returned unchanged by id(); it is a constant and is not computed from OPERATION_DOCUMENT here,
   * so editing the document text does not change it.
   */
  public static final String OPERATION_ID = "7c302af0e83d2137c775dd9350c8265e0aa22ab593c65416e2cc963b5fff91ae";

  /**
   * Full operation text returned by document(); it declares one non-null variable, $input, and
   * selects the fields held by the Data, UpsertBookmarks, Bookmark and UserError classes below,
   * one class per selection level.
   */
  public static final String OPERATION_DOCUMENT = "mutation upsertBookmarks($input: UpsertBookmarkInput!) { upsertBookmarks(input: $input) { clientMutationId bookmarks { id userId distributionChannelId createdAt updatedAt deletedAt updatedByUserAt projectId bookVersion pageId pageTitle pageNumber pageNumberRef } userErrors { code message path } } }";

  public static final String OPERATION_NAME = "upsertBookmarks";

  /**
   * The only variable; serializeVariables writes it from here, and equals, hashCode and toString
   * depend on it alone.
   */
  public final UpsertBookmarkInput input;

  /**
   * Cache for hashCode(), meaningful only once $hashCodeMemoized is true; transient keeps it out
   * of Java serialization, and volatile makes a write visible to other threads.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Cache for toString(); null means the text has not been built yet.
   */
  private transient volatile String $toString;

  public UpsertBookmarksMutation(UpsertBookmarkInput input) {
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
    // Wraps the shared Data response adapter in a new ObjectAdapter on each call; the library uses
    // the result to turn the response JSON into a Data object.
    return new ObjectAdapter<>(UpsertBookmarksMutation_ResponseAdapter.Data.INSTANCE,  false);
  }

  @Override
  public void serializeVariables(JsonWriter writer, CustomScalarAdapters customScalarAdapters) throws
      IOException {
    // Passes this to the shared variables adapter so it can read input, along with the custom
    // scalar adapters for any custom scalars inside the input.
    UpsertBookmarksMutation_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  @Override
  public CompiledField rootField() {
    // Builds a new root field named data, typed as the schema's Mutation type and carrying the
    // prebuilt selection tree, so the response shape is described as objects here and as text in
    // OPERATION_DOCUMENT.
    return new CompiledField.Builder("data", com.talmelin.core.apis.graphql.type.Mutation.type)
      .selections(UpsertBookmarksMutationSelections.__root)
      .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UpsertBookmarksMutation) {
      UpsertBookmarksMutation that = (UpsertBookmarksMutation) o;
      // Two mutations are equal when their inputs are equal or both null; two built from equal
      // UpsertBookmarkInput values are equal even though they are different objects.
      return (this.input == null) ? (that.input == null) : this.input.equals(that.input);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computed once and then cached. With a null input, h = 1 * 1000003 = 1000003, and the XOR
    // with 0 leaves 1000003.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= (this.input == null) ? 0 : this.input.hashCode();
      // The hash is stored before the flag is set, and both fields are volatile. A thread that
      // reads the flag as true therefore also sees the stored hash. Two threads racing here just
      // compute the same value.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public String toString() {
    // Built once on first call, with input formatted through its own toString; a null input prints
    // as input=null. A later change inside the input object does not update the cached text.
    if ($toString == null) {
      $toString = "UpsertBookmarksMutation{"
        + "input=" + input
        + "}";
    }
    return $toString;
  }

  /**
   * Sets the input step by step; the package-private constructor means code outside the package
   * gets a Builder only through builder().
   */
  public static final class Builder {
    private UpsertBookmarkInput input;

    Builder() {
    }

    public Builder input(UpsertBookmarkInput input) {
      this.input = input;
      return this;
    }

    /**
     * Does not check input, so calling build() without input(...) first yields a mutation whose
     * input is null.
     */
    public UpsertBookmarksMutation build() {
      return new UpsertBookmarksMutation(input);
    }
  }

  /**
   * Root of the decoded reply, holding the single field selected on the Mutation type.
   */
  public static class Data implements Mutation.Data {
    /**
     * Public and non-final, so it can be reassigned. hashCode and toString keep their first
     * results and do not reflect such a change.
     */
    public UpsertBookmarks upsertBookmarks;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    public Data(UpsertBookmarks upsertBookmarks) {
      this.upsertBookmarks = upsertBookmarks;
    }
    
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.upsertBookmarks == null) ? (that.upsertBookmarks == null) : this.upsertBookmarks.equals(that.upsertBookmarks);
      }
      return false;
    }
    
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (this.upsertBookmarks == null) ? 0 : this.upsertBookmarks.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
    
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "upsertBookmarks=" + upsertBookmarks
          + "}";
      }
      return $toString;
    }

  }

  /**
   * Payload of upsertBookmarks, holding clientMutationId, the bookmarks list and the userErrors
   * list as selected in the document.
   */
  public static class UpsertBookmarks {
    public String clientMutationId;

    public List<Bookmark> bookmarks;

    public List<UserError> userErrors;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    public UpsertBookmarks(String clientMutationId, List<Bookmark> bookmarks,
        List<UserError> userErrors) {
      this.clientMutationId = clientMutationId;
      this.bookmarks = bookmarks;
      this.userErrors = userErrors;
    }
    
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpsertBookmarks) {
        UpsertBookmarks that = (UpsertBookmarks) o;
        // Compares field by field and stops at the first mismatch. Lists use List.equals, so
        // element order matters and each pair of elements is compared with Bookmark.equals or
        // UserError.equals.
        return (this.clientMutationId == null ? that.clientMutationId == null : this.clientMutationId.equals(that.clientMutationId))
         && (this.bookmarks == null ? that.bookmarks == null : this.bookmarks.equals(that.bookmarks))
         && (this.userErrors == null ? that.userErrors == null : this.userErrors.equals(that.userErrors));
      }
      return false;
    }
    
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each field is folded in by multiplying by 1000003 and then XORing its hash. With all
        // three fields null, h is 1000003 after the first field. After the second, 1000003 *
        // 1000003 wraps around in int arithmetic to -721379959, and the third step multiplies once
        // more.
        h *= 1000003;
        h ^= (this.clientMutationId == null) ? 0 : this.clientMutationId.hashCode();
        h *= 1000003;
        h ^= (this.bookmarks == null) ? 0 : this.bookmarks.hashCode();
        h *= 1000003;
        h ^= (this.userErrors == null) ? 0 : this.userErrors.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
    
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpsertBookmarks{"
          + "clientMutationId=" + clientMutationId + ", "
          + "bookmarks=" + bookmarks + ", "
          + "userErrors=" + userErrors
          + "}";
      }
      return $toString;
    }

  }

  /**
   * One bookmark row, with its thirteen fields declared in the order the document selects them.
   */
  public static class Bookmark {
    public String id;

    public String userId;

    public String distributionChannelId;

    /**
     * The four timestamp fields are typed Object, so equals, hashCode and toString below use
     * whatever class the stored value has.
     */
    public Object createdAt;

    public Object updatedAt;

    public Object deletedAt;

    public Object updatedByUserAt;

    public String projectId;

    /**
     * Integer rather than int, so an absent value is null; null is compared and hashed the same
     * way as in the other fields.
     */
    public Integer bookVersion;

    public String pageId;

    public String pageTitle;

    public Integer pageNumber;

    public String pageNumberRef;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    public Bookmark(String id, String userId, String distributionChannelId,
        Object createdAt, Object updatedAt, Object deletedAt,
        Object updatedByUserAt, String projectId, Integer bookVersion,
        String pageId, String pageTitle, Integer pageNumber,
        String pageNumberRef) {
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
    }
    
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Bookmark) {
        Bookmark that = (Bookmark) o;
        // Compares all thirteen fields in declaration order, with a null field matching only null.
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
         && (this.pageNumberRef == null ? that.pageNumberRef == null : this.pageNumberRef.equals(that.pageNumberRef));
      }
      return false;
    }
    
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Uses the same multiply-then-XOR chain, one step per field in declaration order. Swapping
        // two steps would change the hash value without affecting equality.
        h *= 1000003;
        h ^= (this.id == null) ? 0 : this.id.hashCode();
        h *= 1000003;
        h ^= (this.userId == null) ? 0 : this.userId.hashCode();
        h *= 1000003;
        h ^= (this.distributionChannelId == null) ? 0 : this.distributionChannelId.hashCode();
        h *= 1000003;
        h ^= (this.createdAt == null) ? 0 : this.createdAt.hashCode();
        h *= 1000003;
        h ^= (this.updatedAt == null) ? 0 : this.updatedAt.hashCode();
        h *= 1000003;
        h ^= (this.deletedAt == null) ? 0 : this.deletedAt.hashCode();
        h *= 1000003;
        h ^= (this.updatedByUserAt == null) ? 0 : this.updatedByUserAt.hashCode();
        h *= 1000003;
        h ^= (this.projectId == null) ? 0 : this.projectId.hashCode();
        h *= 1000003;
        h ^= (this.bookVersion == null) ? 0 : this.bookVersion.hashCode();
        h *= 1000003;
        h ^= (this.pageId == null) ? 0 : this.pageId.hashCode();
        h *= 1000003;
        h ^= (this.pageTitle == null) ? 0 : this.pageTitle.hashCode();
        h *= 1000003;
        h ^= (this.pageNumber == null) ? 0 : this.pageNumber.hashCode();
        h *= 1000003;
        h ^= (this.pageNumberRef == null) ? 0 : this.pageNumberRef.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
    
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Bookmark{"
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
          + "pageNumberRef=" + pageNumberRef
          + "}";
      }
      return $toString;
    }

  }

  /**
   * One entry of userErrors, holding a UserDataErrorCode, a message and a path given as a list of
   * strings.
   */
  public static class UserError {
    public UserDataErrorCode code;

    public String message;

    public List<String> path;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    public UserError(UserDataErrorCode code, String message,
        List<String> path) {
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
        // All three fields must match, and path is compared with List.equals, so the order of its
        // entries matters.
        return (this.code == null ? that.code == null : this.code.equals(that.code))
         && (this.message == null ? that.message == null : this.message.equals(that.message))
         && (this.path == null ? that.path == null : this.path.equals(that.path));
      }
      return false;
    }
    
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (this.code == null) ? 0 : this.code.hashCode();
        h *= 1000003;
        h ^= (this.message == null) ? 0 : this.message.hashCode();
        h *= 1000003;
        h ^= (this.path == null) ? 0 : this.path.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
    
    @Override
    public String toString() {
      // Cached after the first call; path prints through the list's own toString.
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
