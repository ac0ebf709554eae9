/*
 * Sends the removeBookmarks GraphQL mutation through the Apollo runtime, using the same layout as
 * the annotations mutation but with bookmark result types. An instance holds one
 * RemoveUserDataInput. The runtime gets the fixed id, document text and name from it, has
 * RemoveBookmarksMutation_VariablesAdapter write that input as variables, and has
 * RemoveBookmarksMutation_ResponseAdapter build Data from the reply. Data wraps RemoveBookmarks,
 * which holds Bookmark and UserError lists that mirror OPERATION_DOCUMENT's selection set. Every
 * class uses null-safe field equality and lazily caches hashCode and toString.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.RemoveBookmarksMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.RemoveBookmarksMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.RemoveBookmarksMutationSelections;
import com.talmelin.core.apis.graphql.type.RemoveUserDataInput;
import com.talmelin.core.apis.graphql.type.UserDataErrorCode;

import java.io.IOException;
import java.util.List;

public class RemoveBookmarksMutation implements Mutation<RemoveBookmarksMutation.Data> {
  /**
   * Identifier handed to the runtime by id(); it belongs to OPERATION_DOCUMENT and should change
   * only together with it.
   */
  public static final String OPERATION_ID = "b51f2b4e24523d76a3441185b30c213f6c83b7da479af66716cf328c411826c9";

  /**
   * Any field added or removed here needs a matching change in RemoveBookmarks, Bookmark,
   * UserError and the generated adapters.
   */
  public static final String OPERATION_DOCUMENT =
      "mutation removeBookmarks($input: RemoveUserDataInput!) { removeBookmarks(input: $input) { clientMutationId bookmarks { id deletedAt } userErrors { code message path } } }";

  public static final String OPERATION_NAME = "removeBookmarks";

  /**
   * Bound to the non-null $input variable in the document; the constructor accepts null without
   * complaint.
   */
  public final RemoveUserDataInput input;

  public RemoveBookmarksMutation(RemoveUserDataInput input) {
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

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Adapter<Data> adapter() {
    // The generated Data adapter performs the actual field reads, and ObjectAdapter wraps it with
    // its flag set to false.
    return new ObjectAdapter<>(RemoveBookmarksMutation_ResponseAdapter.Data.INSTANCE, false);
  }

  @Override
  public void serializeVariables(JsonWriter writer, CustomScalarAdapters customScalarAdapters) throws IOException {
    // The variables adapter pulls input from this instance, so the field must be set before the
    // operation is serialized.
    RemoveBookmarksMutation_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  @Override
  public CompiledField rootField() {
    // Fully qualified to tell the schema's Mutation root type apart from the imported Apollo
    // Mutation interface; the selections give the runtime the compiled field tree under "data".
    return new CompiledField.Builder("data", com.talmelin.core.apis.graphql.type.Mutation.type)
        .selections(RemoveBookmarksMutationSelections.__root)
        .build();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (o instanceof RemoveBookmarksMutation) {
      RemoveBookmarksMutation that = (RemoveBookmarksMutation) o;
      // Equality rests on input alone, and null matches null.
      return (this.input == null) ? (that.input == null) : this.input.equals(that.input);
    }
    return false;
  }

  /**
   * Meaningful only after $hashCodeMemoized becomes true.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  @Override
  public int hashCode() {
    // Writing $hashCode before the volatile flag makes a set flag imply a visible hash; racing
    // threads at worst both compute it.
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      // Example: a null input gives 1 * 1000003 ^ 0 = 1000003.
      h$ ^= (input == null) ? 0 : input.hashCode();
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public String toString() {
    // Computed on first use and then returned unchanged.
    if ($toString == null) {
      $toString = "RemoveBookmarksMutation{"
          + "input=" + input
          + "}";
    }
    return $toString;
  }

  private transient volatile String $toString;

  public static final class Builder {
    private RemoveUserDataInput input;

    Builder() {
    }

    public Builder input(RemoveUserDataInput input) {
      this.input = input;
      return this;
    }

    public RemoveBookmarksMutation build() {
      // Passes whatever input was set, possibly null, straight to the constructor.
      return new RemoveBookmarksMutation(input);
    }
  }

  /**
   * Top of the parsed response; removeBookmarks is null if the reply holds no value for it.
   */
  public static class Data implements Mutation.Data {
    public RemoveBookmarks removeBookmarks;

    public Data(RemoveBookmarks removeBookmarks) {
      this.removeBookmarks = removeBookmarks;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.removeBookmarks == null) ? (that.removeBookmarks == null) : this.removeBookmarks.equals(that.removeBookmarks);
      }
      return false;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        // A null removeBookmarks hashes to 1000003, as in the outer class.
        h$ ^= (removeBookmarks == null) ? 0 : removeBookmarks.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "removeBookmarks=" + removeBookmarks
          + "}";
      }
      return $toString;
    }

    private transient volatile String $toString;
  }

  /**
   * Result of the mutation: clientMutationId as returned, the affected bookmarks, and the
   * userErrors list, each possibly null.
   */
  public static class RemoveBookmarks {
    public String clientMutationId;

    public List<Bookmark> bookmarks;

    public List<UserError> userErrors;

    public RemoveBookmarks(String clientMutationId, List<Bookmark> bookmarks,
        List<UserError> userErrors) {
      this.clientMutationId = clientMutationId;
      this.bookmarks = bookmarks;
      this.userErrors = userErrors;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (o instanceof RemoveBookmarks) {
        RemoveBookmarks that = (RemoveBookmarks) o;
        // Both lists must hold equal elements in the same order for two payloads to be equal.
        return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
         && ((this.bookmarks == null) ? (that.bookmarks == null) : this.bookmarks.equals(that.bookmarks))
         && ((this.userErrors == null) ? (that.userErrors == null) : this.userErrors.equals(that.userErrors));
      }
      return false;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each step multiplies by 1000003 and XORs one field's hash, and int overflow wraps
        // without error: all-null fields give 1000003, then -721379959 after the second multiply.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
        h$ *= 1000003;
        h$ ^= (bookmarks == null) ? 0 : bookmarks.hashCode();
        h$ *= 1000003;
        h$ ^= (userErrors == null) ? 0 : userErrors.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "RemoveBookmarks{"
          + "clientMutationId=" + clientMutationId + ", "
          + "bookmarks=" + bookmarks + ", "
          + "userErrors=" + userErrors
          + "}";
      }
      return $toString;
    }

    private transient volatile String $toString;
  }

  public static class Bookmark {
    public String id;

    /**
     * Declared as Object, so its equals and hashCode come from the runtime value the response
     * adapter placed here.
     */
    public Object deletedAt;

    public Bookmark(String id, Object deletedAt) {
      this.id = id;
      this.deletedAt = deletedAt;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (o instanceof Bookmark) {
        Bookmark that = (Bookmark) o;
        return ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.deletedAt == null) ? (that.deletedAt == null) : this.deletedAt.equals(that.deletedAt));
      }
      return false;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (id == null) ? 0 : id.hashCode();
        h$ *= 1000003;
        h$ ^= (deletedAt == null) ? 0 : deletedAt.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Bookmark{"
          + "id=" + id + ", "
          + "deletedAt=" + deletedAt
          + "}";
      }
      return $toString;
    }

    private transient volatile String $toString;
  }

  public static class UserError {
    /**
     * Error entry with a UserDataErrorCode, a human-readable message and a path split into string
     * segments.
     */
    public UserDataErrorCode code;

    public String message;

    public List<String> path;

    public UserError(UserDataErrorCode code, String message, List<String> path) {
      this.code = code;
      this.message = message;
      this.path = path;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (o instanceof UserError) {
        UserError that = (UserError) o;
        // Each of the three fields must match, and a null field matches only a null field.
        return ((this.code == null) ? (that.code == null) : this.code.equals(that.code))
         && ((this.message == null) ? (that.message == null) : this.message.equals(that.message))
         && ((this.path == null) ? (that.path == null) : this.path.equals(that.path));
      }
      return false;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (code == null) ? 0 : code.hashCode();
        h$ *= 1000003;
        h$ ^= (message == null) ? 0 : message.hashCode();
        h$ *= 1000003;
        h$ ^= (path == null) ? 0 : path.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      // Cached on the first call, so later edits to these public fields do not appear in the
      // returned text.
      if ($toString == null) {
        $toString = "UserError{"
          + "code=" + code + ", "
          + "message=" + message + ", "
          + "path=" + path
          + "}";
      }
      return $toString;
    }

    private transient volatile String $toString;
  }
}
