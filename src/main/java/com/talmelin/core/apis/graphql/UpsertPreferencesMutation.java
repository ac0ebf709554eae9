/*
 * Describes one GraphQL mutation for the Apollo client. It carries the document text, an operation
 * id, a name and three variables. Serializing those variables and parsing the reply are handed to
 * the adapter classes it refers to. A caller fills a Builder, calls build(), and passes the
 * instance to the client, which calls serializeVariables() for the request and adapter() to turn
 * the reply into Data. The reply nests as Data, then UpsertPreferences, then lists of Preference
 * and UserError, following the field selection in the document. The mutation and each reply class
 * cache their hash code and string form in transient volatile fields after the first call.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.UpsertPreferencesMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.UpsertPreferencesMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.UpsertPreferencesMutationSelections;
import com.talmelin.core.apis.graphql.type.CreateUserPreferenceInput;
import com.talmelin.core.apis.graphql.type.UserPreferenceErrorCode;
import com.talmelin.core.apis.graphql.type.UserPreferenceKey;

import java.io.IOException;
import java.util.List;

public class UpsertPreferencesMutation implements Mutation<UpsertPreferencesMutation.Data> {
  /**
   * The selection here decides which fields the reply holds, so a field added or dropped here
   * needs a matching change in the reply classes below.
   */
  public static final String OPERATION_DOCUMENT = "mutation upsertPreferences($clientMutationId: String, $userId: ID!, $preferences: [CreateUserPreferenceInput!]!) { upsertPreferences(input: { clientMutationId: $clientMutationId userId: $userId preferences: $preferences } ) { clientMutationId preferences { id createdAt updatedAt userId distributionChannelId key value } userErrors { code message path } } }";

  public static final String OPERATION_ID = "11acd60c4032d7756263afe2881c9f6aef556aa65024a96fdf041e640b223d29";

  public static final String OPERATION_NAME = "upsertPreferences";

  /**
   * Absent and present-with-null are different values: the Builder leaves this absent unless
   * clientMutationId() is called, and equals() tells the two apart.
   */
  public final Optional<String> clientMutationId;

  /**
   * The document declares $userId as ID! and $preferences as a non-null list of non-null inputs,
   * but neither the constructor nor the Builder rejects null.
   */
  public final String userId;

  public final List<CreateUserPreferenceInput> preferences;

  public UpsertPreferencesMutation(Optional<String> clientMutationId, String userId,
      List<CreateUserPreferenceInput> preferences) {
    this.clientMutationId = clientMutationId;
    this.userId = userId;
    this.preferences = preferences;
  }

  @Override
  public String document() {
    return OPERATION_DOCUMENT;
  }

  @Override
  public String id() {
    return OPERATION_ID;
  }

  @Override
  public String name() {
    return OPERATION_NAME;
  }

  /**
   * The only way to get a Builder from outside this package, since the Builder constructor is
   * package-private.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Adapter<Data> adapter() {
    // Wraps the response adapter's Data instance so the client gets a parsed Data object from the
    // reply JSON.
    return new ObjectAdapter<Data>(UpsertPreferencesMutation_ResponseAdapter.Data.INSTANCE, false);
  }

  @Override
  public void serializeVariables(JsonWriter writer, CustomScalarAdapters customScalarAdapters) throws
      IOException {
    // Delegates to the variables adapter, passing this instance as the source of the variable
    // values and the custom scalar adapters through unchanged.
    UpsertPreferencesMutation_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  @Override
  public CompiledField rootField() {
    // The schema's Mutation type is written with its full package name because the simple name
    // Mutation is taken by the imported Apollo interface this class implements; the root field
    // data carries the selections for upsertPreferences.
    return new CompiledField.Builder(
        "data",
        com.talmelin.core.apis.graphql.type.Mutation.type
    ).
        selections(UpsertPreferencesMutationSelections.__root).
        build();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UpsertPreferencesMutation) {
      UpsertPreferencesMutation that = (UpsertPreferencesMutation) o;
      // Compares all three variables with null-safe equals; the cached hash and string fields are
      // left out, so two instances with the same values are equal whatever each has cached.
      return (this.clientMutationId == null ? that.clientMutationId == null : this.clientMutationId.equals(that.clientMutationId))
       && (this.userId == null ? that.userId == null : this.userId.equals(that.userId))
       && (this.preferences == null ? that.preferences == null : this.preferences.equals(that.preferences));
    }
    return false;
  }

  /**
   * Cached hash; a separate flag marks it as filled, since a computed hash may itself be 0.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // Multiplying by 1000003 before each XOR makes the result depend on field order, so swapping
      // two field values usually changes the hash; int overflow simply wraps.
      h *= 1000003;
      h ^= this.clientMutationId == null ? 0 : this.clientMutationId.hashCode();
      h *= 1000003;
      h ^= this.userId == null ? 0 : this.userId.hashCode();
      h *= 1000003;
      h ^= this.preferences == null ? 0 : this.preferences.hashCode();
      // The hash is written before the flag, and both are volatile, so a thread that reads the
      // flag as true also sees the stored hash; two threads computing at once get the same value.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  private transient volatile String $toString;

  @Override
  public String toString() {
    // Built once from the field values and reused; the fields are final, so the cached text stays
    // current.
    if ($toString == null) {
      $toString = "UpsertPreferencesMutation{"
        + "clientMutationId=" + clientMutationId + ", "
        + "userId=" + userId + ", "
        + "preferences=" + preferences
        + "}";
    }
    return $toString;
  }

  public static final class Builder {
    /**
     * Defaults to absent so an unset clientMutationId can be told apart from one set to null.
     */
    private Optional<String> clientMutationId = Optional.absent();

    private String userId;

    private List<CreateUserPreferenceInput> preferences;

    Builder() {
    }

    /**
     * Wraps even a null argument as present, so calling clientMutationId(null) gives a mutation
     * that is not equal to one where it was never called.
     */
    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Optional.present(clientMutationId);
      return this;
    }

    public Builder userId(String userId) {
      this.userId = userId;
      return this;
    }

    public Builder preferences(List<CreateUserPreferenceInput> preferences) {
      this.preferences = preferences;
      return this;
    }

    /**
     * Does no checks: userId and preferences stay null if their setters were not called. The list
     * reference is stored as given, so later changes the caller makes to it show up in the
     * mutation.
     */
    public UpsertPreferencesMutation build() {
      return new UpsertPreferencesMutation(clientMutationId, userId, preferences);
    }
  }

  /**
   * Top of the parsed reply; upsertPreferences holds the result object selected under the mutation
   * field.
   */
  public static class Data implements Mutation.Data {
    public UpsertPreferences upsertPreferences;

    public Data(UpsertPreferences upsertPreferences) {
      this.upsertPreferences = upsertPreferences;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.upsertPreferences == null ? that.upsertPreferences == null : this.upsertPreferences.equals(that.upsertPreferences));
      }
      return false;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      // Fields here are public and not final, yet the hash and string are computed once and kept,
      // so a field should not be reassigned after hashCode() or toString() has been called.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.upsertPreferences == null ? 0 : this.upsertPreferences.hashCode();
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
          + "upsertPreferences=" + upsertPreferences
          + "}";
      }
      return $toString;
    }
  }

  /**
   * Mirrors the selection in the document: clientMutationId, the preferences list and the
   * userErrors list, each compared and hashed by its own equals and hashCode.
   */
  public static class UpsertPreferences {
    public String clientMutationId;

    public List<Preference> preferences;

    public List<UserError> userErrors;

    public UpsertPreferences(String clientMutationId, List<Preference> preferences,
        List<UserError> userErrors) {
      this.clientMutationId = clientMutationId;
      this.preferences = preferences;
      this.userErrors = userErrors;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpsertPreferences) {
        UpsertPreferences that = (UpsertPreferences) o;
        return (this.clientMutationId == null ? that.clientMutationId == null : this.clientMutationId.equals(that.clientMutationId))
         && (this.preferences == null ? that.preferences == null : this.preferences.equals(that.preferences))
         && (this.userErrors == null ? that.userErrors == null : this.userErrors.equals(that.userErrors));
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
        h ^= this.clientMutationId == null ? 0 : this.clientMutationId.hashCode();
        h *= 1000003;
        h ^= this.preferences == null ? 0 : this.preferences.hashCode();
        h *= 1000003;
        h ^= this.userErrors == null ? 0 : this.userErrors.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpsertPreferences{"
          + "clientMutationId=" + clientMutationId + ", "
          + "preferences=" + preferences + ", "
          + "userErrors=" + userErrors
          + "}";
      }
      return $toString;
    }
  }

  /**
   * One stored preference from the reply. createdAt, updatedAt and value are typed Object, so
   * equals() and hashCode() depend on whatever objects the response adapter produced for them.
   */
  public static class Preference {
    public String id;

    public Object createdAt;

    public Object updatedAt;

    public String userId;

    public String distributionChannelId;

    public UserPreferenceKey key;

    public Object value;

    public Preference(String id, Object createdAt, Object updatedAt, String userId,
        String distributionChannelId, UserPreferenceKey key, Object value) {
      this.id = id;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
      this.userId = userId;
      this.distributionChannelId = distributionChannelId;
      this.key = key;
      this.value = value;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Preference) {
        Preference that = (Preference) o;
        return (this.id == null ? that.id == null : this.id.equals(that.id))
         && (this.createdAt == null ? that.createdAt == null : this.createdAt.equals(that.createdAt))
         && (this.updatedAt == null ? that.updatedAt == null : this.updatedAt.equals(that.updatedAt))
         && (this.userId == null ? that.userId == null : this.userId.equals(that.userId))
         && (this.distributionChannelId == null ? that.distributionChannelId == null : this.distributionChannelId.equals(that.distributionChannelId))
         && (this.key == null ? that.key == null : this.key.equals(that.key))
         && (this.value == null ? that.value == null : this.value.equals(that.value));
      }
      return false;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      // Seven fields are mixed in declaration order, each preceded by a multiply by 1000003; a
      // null field contributes 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.id == null ? 0 : this.id.hashCode();
        h *= 1000003;
        h ^= this.createdAt == null ? 0 : this.createdAt.hashCode();
        h *= 1000003;
        h ^= this.updatedAt == null ? 0 : this.updatedAt.hashCode();
        h *= 1000003;
        h ^= this.userId == null ? 0 : this.userId.hashCode();
        h *= 1000003;
        h ^= this.distributionChannelId == null ? 0 : this.distributionChannelId.hashCode();
        h *= 1000003;
        h ^= this.key == null ? 0 : this.key.hashCode();
        h *= 1000003;
        h ^= this.value == null ? 0 : this.value.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      // Built on first call and kept; a null field prints as null, and Object fields print through
      // their own toString().
      if ($toString == null) {
        $toString = "Preference{"
          + "id=" + id + ", "
          + "createdAt=" + createdAt + ", "
          + "updatedAt=" + updatedAt + ", "
          + "userId=" + userId + ", "
          + "distributionChannelId=" + distributionChannelId + ", "
          + "key=" + key + ", "
          + "value=" + value
          + "}";
      }
      return $toString;
    }
  }

  /**
   * One entry of userErrors; code, message and path are compared null-safely, and path as a List
   * is equal only when its elements match in order.
   */
  public static class UserError {
    public UserPreferenceErrorCode code;

    public String message;

    public List<String> path;

    public UserError(UserPreferenceErrorCode code, String message, List<String> path) {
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
        return (this.code == null ? that.code == null : this.code.equals(that.code))
         && (this.message == null ? that.message == null : this.message.equals(that.message))
         && (this.path == null ? that.path == null : this.path.equals(that.path));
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
        h ^= this.code == null ? 0 : this.code.hashCode();
        h *= 1000003;
        h ^= this.message == null ? 0 : this.message.hashCode();
        h *= 1000003;
        h ^= this.path == null ? 0 : this.path.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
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
