/*
 * Describes the GraphQL query that reads the stored preferences for one user and one distribution
 * channel, for the Apollo client. A caller supplies the two IDs through the Builder or the
 * constructor. The client calls serializeVariables() to send them and adapter() to turn the reply
 * into Data, whose list holds one UserPreference per returned item. The query and its reply
 * classes cache their hash codes and string forms after the first call.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Query;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.UserPreferencesQuery_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.UserPreferencesQuery_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.UserPreferencesQuerySelections;
import com.talmelin.core.apis.graphql.type.UserPreferenceKey;

import java.io.IOException;
import java.util.List;

public class UserPreferencesQuery implements Query<UserPreferencesQuery.Data> {
  /**
   * The field list in this document matches the UserPreference fields below, so changing one side
   * needs the same change on the other.
   */
  public static final String OPERATION_DOCUMENT = "query userPreferences($userId: ID!, $distributionChannelId: ID!) { userPreferences(userId: $userId, distributionChannelId: $distributionChannelId) { id createdAt updatedAt userId distributionChannelId key value } }";

  public static final String OPERATION_ID = "0b68e8c9ae292df7a94494863947d1495980997c017e7c4ba7bc2ed1f4a805a1";

  public static final String OPERATION_NAME = "userPreferences";

  /**
   * Both IDs are declared ID! in the document, yet nothing here rejects null; the instance is
   * passed to the variables adapter as it is.
   */
  public final String userId;

  public final String distributionChannelId;

  public UserPreferencesQuery(String userId, String distributionChannelId) {
    this.userId = userId;
    this.distributionChannelId = distributionChannelId;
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

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Adapter<Data> adapter() {
    // Wraps the response adapter's Data instance so a reply is parsed into Data.
    return new ObjectAdapter<Data>(UserPreferencesQuery_ResponseAdapter.Data.INSTANCE, false);
  }

  @Override
  public void serializeVariables(JsonWriter writer, CustomScalarAdapters customScalarAdapters) throws
      IOException {
    UserPreferencesQuery_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  @Override
  public CompiledField rootField() {
    // The schema's Query type is written with its full package name because the imported Apollo
    // Query interface already uses that simple name; the root field data carries the selections
    // for userPreferences.
    return new CompiledField.Builder(
        "data",
        com.talmelin.core.apis.graphql.type.Query.type
    ).
        selections(UserPreferencesQuerySelections.__root).
        build();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserPreferencesQuery) {
      UserPreferencesQuery that = (UserPreferencesQuery) o;
      // Two queries are equal when both IDs match, with null matching null; equal queries also get
      // equal hash codes because hashCode() mixes the same two fields.
      return (this.userId == null ? that.userId == null : this.userId.equals(that.userId))
       && (this.distributionChannelId == null ? that.distributionChannelId == null : this.distributionChannelId.equals(that.distributionChannelId));
    }
    return false;
  }

  /**
   * Cached hash; the separate flag below marks it as filled, since a computed hash may itself be
   * 0.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  @Override
  public int hashCode() {
    // Worked example with both IDs null: h starts at 1 and becomes 1000003, and XOR 0 leaves it
    // there. Multiplying again overflows int to -721379959, and XOR 0 leaves -721379959. That
    // value is stored, and only then is the flag set.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.userId == null ? 0 : this.userId.hashCode();
      h *= 1000003;
      h ^= this.distributionChannelId == null ? 0 : this.distributionChannelId.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  private transient volatile String $toString;

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "UserPreferencesQuery{"
        + "userId=" + userId + ", "
        + "distributionChannelId=" + distributionChannelId
        + "}";
    }
    return $toString;
  }

  public static final class Builder {
    private String userId;

    private String distributionChannelId;

    /**
     * Package-private, so code in other packages obtains a Builder only through builder().
     */
    Builder() {
    }

    public Builder userId(String userId) {
      this.userId = userId;
      return this;
    }

    public Builder distributionChannelId(String distributionChannelId) {
      this.distributionChannelId = distributionChannelId;
      return this;
    }

    /**
     * No checks: an ID whose setter was not called stays null.
     */
    public UserPreferencesQuery build() {
      return new UserPreferencesQuery(userId, distributionChannelId);
    }
  }

  public static class Data implements Query.Data {
    /**
     * Holds the list as parsed by the response adapter; its order and contents are whatever the
     * reply carried.
     */
    public List<UserPreference> userPreferences;

    public Data(List<UserPreference> userPreferences) {
      this.userPreferences = userPreferences;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.userPreferences == null ? that.userPreferences == null : this.userPreferences.equals(that.userPreferences));
      }
      return false;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public int hashCode() {
      // The field is public and not final, but the hash is kept once computed, so the list should
      // not be replaced or changed after hashCode() has been called.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.userPreferences == null ? 0 : this.userPreferences.hashCode();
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
          + "userPreferences=" + userPreferences
          + "}";
      }
      return $toString;
    }
  }

  /**
   * One preference from the reply, with the same fields as the mutation's Preference but as a
   * separate class. createdAt, updatedAt and value are typed Object, so equals() and hashCode()
   * depend on the objects the response adapter built.
   */
  public static class UserPreference {
    public String id;

    public Object createdAt;

    public Object updatedAt;

    public String userId;

    public String distributionChannelId;

    public UserPreferenceKey key;

    public Object value;

    public UserPreference(String id, Object createdAt, Object updatedAt, String userId,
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
      if (o instanceof UserPreference) {
        UserPreference that = (UserPreference) o;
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
      // null field contributes 0, and the flag is set only after the hash is stored.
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
      // Built once on first call and kept; a null field prints as null.
      if ($toString == null) {
        $toString = "UserPreference{"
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
}
