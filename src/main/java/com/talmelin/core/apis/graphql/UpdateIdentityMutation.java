/*
 * Defines a GraphQL mutation that sets a user's first and last name, and models its reply. A
 * caller fills the four variables through the constructor or the Builder. The Apollo runtime then
 * takes the fixed document, id and name, writes the variables through the generated variables
 * adapter, and parses the reply through adapter() into nested Data, UpdateIdentity and User
 * objects. rootField() gives the same selection as a compiled tree. Each class caches its hash
 * code and string form in transient volatile fields that are filled on first call.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.UpdateIdentityMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.UpdateIdentityMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.UpdateIdentityMutationSelections;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Apollo mutation changing the first and last name of the user with the given id; the payload
 * returns the updated user.
 */
public class UpdateIdentityMutation implements Mutation<UpdateIdentityMutation.Data> {
  /**
   * Persisted-query id: the SHA-256 of OPERATION_DOCUMENT, so the two must change together.
   */
  public static final String OPERATION_ID = "5cbdbd0cb4eb21760af88edefc1aa489dce4ff96349e14d347ff0880f03d2b60";

  /**
   * The user selection must match what UpdateIdentityMutation_ResponseAdapter.User reads, in the
   * same field order.
   */
  public static final String OPERATION_DOCUMENT = "mutation updateIdentity($clientMutationId: String, $id: ID!, $firstName: String!, $lastName: String!) { updateIdentity(input: { clientMutationId: $clientMutationId id: $id firstName: $firstName lastName: $lastName } ) { clientMutationId user { id createdAt email firstName isActivated lastName updatedAt watermark workspaceId } } }";

  /**
   * Equal to the operation name written after the mutation keyword in OPERATION_DOCUMENT, so
   * renaming one without the other makes them disagree.
   */
  public static final String OPERATION_NAME = "updateIdentity";

  /**
   * Absent leaves the variable out of the request; present(null) sends an explicit null.
   */
  @NotNull
  public final Optional<String> clientMutationId;

  /**
   * Sent as the ID! variable that chooses which user is renamed.
   */
  @NotNull
  public final String id;

  /**
   * Like lastName, this is declared String! in the document, so the server requires a value here
   * and does not accept null.
   */
  @NotNull
  public final String firstName;

  @NotNull
  public final String lastName;

  /**
   * Stores the four values as given without checking them; the annotations state the contract, but
   * nothing here enforces it.
   */
  public UpdateIdentityMutation(@NotNull Optional<String> clientMutationId, @NotNull String id,
      @NotNull String firstName, @NotNull String lastName) {
    this.clientMutationId = clientMutationId;
    this.id = id;
    this.firstName = firstName;
    this.lastName = lastName;
  }

  /**
   * Gives the same id for every instance whatever its variables, because the id depends only on
   * the document text.
   */
  @Override
  @NotNull
  public String id() {
    return OPERATION_ID;
  }

  @Override
  @NotNull
  public String document() {
    return OPERATION_DOCUMENT;
  }

  @Override
  @NotNull
  public String name() {
    return OPERATION_NAME;
  }

  @Override
  public void serializeVariables(@NotNull JsonWriter writer,
      @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    UpdateIdentityMutation_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  /**
   * Each call wraps the shared singleton Data adapter in a new ObjectAdapter.
   */
  @Override
  @NotNull
  public Adapter<UpdateIdentityMutation.Data> adapter() {
    // Buffering stays off, so the response adapter reads fields in the order they arrive.
    return new ObjectAdapter<>(UpdateIdentityMutation_ResponseAdapter.Data.INSTANCE, false);
  }

  /**
   * Describes the reply's selection as a tree rooted at a field named data of the schema's
   * Mutation type. The selections in UpdateIdentityMutationSelections.__root must describe the
   * same fields as OPERATION_DOCUMENT.
   */
  @Override
  @NotNull
  public CompiledField rootField() {
    return new CompiledField.Builder(
      "data",
      com.talmelin.core.apis.graphql.type.Mutation.type
    )
    .selections(UpdateIdentityMutationSelections.__root)
    .build();
  }

  /**
   * Compares all four variables, and compares the Optional by its own equals, so an absent
   * clientMutationId and one present with null make unequal operations. Because the check uses
   * instanceof, a subclass instance with the same values also compares equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UpdateIdentityMutation) {
      UpdateIdentityMutation that = (UpdateIdentityMutation) o;
      return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.firstName == null) ? (that.firstName == null) : this.firstName.equals(that.firstName))
       && ((this.lastName == null) ? (that.lastName == null) : this.lastName.equals(that.lastName));
    }
    return false;
  }

  /**
   * Folds in each field in declaration order by multiplying h by 1000003 and then XOR-ing in the
   * field's hash, with int overflow wrapping silently; a null field adds 0. The first step always
   * turns h from 1 into 1000003 before clientMutationId is mixed in.
   */
  @Override
  public int hashCode() {
    // The hash is cached on first use; the fields are final, so it stays valid.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (firstName == null) ? 0 : firstName.hashCode();
      h *= 1000003;
      h ^= (lastName == null) ? 0 : lastName.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Null until toString() first runs. volatile makes the built string visible across threads, and
   * if two threads race, both build the same text.
   */
  private transient volatile String $toString;

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "UpdateIdentityMutation{"
        + "clientMutationId=" + clientMutationId
        + ", id=" + id
        + ", firstName=" + firstName
        + ", lastName=" + lastName
        + "}";
    }
    return $toString;
  }

  private transient volatile int $hashCode;

  /**
   * Needed beside $hashCode because 0 is a valid hash, so $hashCode alone could not show that
   * nothing has been computed yet; transient keeps both fields out of Java serialization.
   */
  private transient volatile boolean $hashCodeMemoized;

  @NotNull
  public static Builder builder() {
    return new Builder();
  }

  /**
   * A mutable collector for the constructor's arguments, with no synchronization. clientMutationId
   * starts absent, while id, firstName and lastName start null and reach the constructor as they
   * are if never set.
   */
  public static final class Builder {
    private @NotNull
    Optional<String> clientMutationId = Optional.absent();

    private String id;

    private String firstName;

    private String lastName;

    Builder() {
    }

    @NotNull
    public Builder clientMutationId(@Nullable String clientMutationId) {
      // Any call, even with null, moves the variable from absent to present, so the request then
      // carries it.
      this.clientMutationId = Optional.present(clientMutationId);
      return this;
    }

    @NotNull
    public Builder id(@NotNull String id) {
      this.id = id;
      return this;
    }

    @NotNull
    public Builder firstName(@NotNull String firstName) {
      this.firstName = firstName;
      return this;
    }

    @NotNull
    public Builder lastName(@NotNull String lastName) {
      this.lastName = lastName;
      return this;
    }

    @NotNull
    public UpdateIdentityMutation build() {
      // Reads the current values on each call, so one Builder can make several operations, and
      // later setter calls do not change operations already built.
      return new UpdateIdentityMutation(clientMutationId, id, firstName, lastName);
    }
  }

  /**
   * Root of the parsed response; updateIdentity may be null.
   */
  public static class Data implements Mutation.Data {
    /**
     * Public and not final, so it can be reassigned after parsing.
     */
    @Nullable
    public UpdateIdentity updateIdentity;

    public Data(@Nullable UpdateIdentity updateIdentity) {
      this.updateIdentity = updateIdentity;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.updateIdentity == null) ? (that.updateIdentity == null) : this.updateIdentity.equals(that.updateIdentity));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With updateIdentity null, the fold gives h = 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (updateIdentity == null) ? 0 : updateIdentity.hashCode();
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
          + "updateIdentity=" + updateIdentity
          + "}";
      }
      return $toString;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;
  }

  /**
   * A payload always carries the updated user.
   */
  public static class UpdateIdentity {
    /**
     * The clientMutationId read from the payload: a plain nullable String rather than the Optional
     * used on the request side.
     */
    @Nullable
    public String clientMutationId;

    /**
     * Annotated non-null, yet equals, hashCode and toString below still handle a null value.
     */
    @NotNull
    public User user;

    public UpdateIdentity(@Nullable String clientMutationId, @NotNull User user) {
      this.clientMutationId = clientMutationId;
      this.user = user;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateIdentity) {
        UpdateIdentity that = (UpdateIdentity) o;
        return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
         && ((this.user == null) ? (that.user == null) : this.user.equals(that.user));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
        h *= 1000003;
        h ^= (user == null) ? 0 : user.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateIdentity{"
          + "clientMutationId=" + clientMutationId
          + ", user=" + user
          + "}";
      }
      return $toString;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;
  }

  /**
   * The updated user. createdAt and updatedAt are Date scalars read untyped, as the JSON holds them
   * (an ISO-8601 string).
   */
  public static class User {
    @NotNull
    public String id;

    /**
     * Typed Object, so callers must cast or parse it themselves; equals and hashCode use the raw
     * value's own methods.
     */
    @NotNull
    public Object createdAt;

    @NotNull
    public String email;

    @Nullable
    public String firstName;

    /**
     * Boxed, so a null in the reply stays distinct from false.
     */
    @Nullable
    public Boolean isActivated;

    @Nullable
    public String lastName;

    @NotNull
    public Object updatedAt;

    @Nullable
    public String watermark;

    @Nullable
    public String workspaceId;

    /**
     * Parameters follow the field order of the user selection in OPERATION_DOCUMENT, from id to
     * workspaceId.
     */
    public User(@NotNull String id, @NotNull Object createdAt, @NotNull String email,
        @Nullable String firstName, @Nullable Boolean isActivated, @Nullable String lastName,
        @NotNull Object updatedAt, @Nullable String watermark, @Nullable String workspaceId) {
      this.id = id;
      this.createdAt = createdAt;
      this.email = email;
      this.firstName = firstName;
      this.isActivated = isActivated;
      this.lastName = lastName;
      this.updatedAt = updatedAt;
      this.watermark = watermark;
      this.workspaceId = workspaceId;
    }

    /**
     * Equal only when all nine fields match, so the same user read again with a changed updatedAt
     * or watermark compares unequal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof User) {
        User that = (User) o;
        return ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
         && ((this.email == null) ? (that.email == null) : this.email.equals(that.email))
         && ((this.firstName == null) ? (that.firstName == null) : this.firstName.equals(that.firstName))
         && ((this.isActivated == null) ? (that.isActivated == null) : this.isActivated.equals(that.isActivated))
         && ((this.lastName == null) ? (that.lastName == null) : this.lastName.equals(that.lastName))
         && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
         && ((this.watermark == null) ? (that.watermark == null) : this.watermark.equals(that.watermark))
         && ((this.workspaceId == null) ? (that.workspaceId == null) : this.workspaceId.equals(that.workspaceId));
      }
      return false;
    }

    /**
     * Uses the same multiply-by-1000003-then-XOR fold as the outer classes, over nine fields in
     * declaration order; reordering the steps changes every hash.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        h *= 1000003;
        h ^= (firstName == null) ? 0 : firstName.hashCode();
        h *= 1000003;
        h ^= (isActivated == null) ? 0 : isActivated.hashCode();
        h *= 1000003;
        h ^= (lastName == null) ? 0 : lastName.hashCode();
        h *= 1000003;
        h ^= (updatedAt == null) ? 0 : updatedAt.hashCode();
        h *= 1000003;
        h ^= (watermark == null) ? 0 : watermark.hashCode();
        h *= 1000003;
        h ^= (workspaceId == null) ? 0 : workspaceId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User{"
          + "id=" + id
          + ", createdAt=" + createdAt
          + ", email=" + email
          + ", firstName=" + firstName
          + ", isActivated=" + isActivated
          + ", lastName=" + lastName
          + ", updatedAt=" + updatedAt
          + ", watermark=" + watermark
          + ", workspaceId=" + workspaceId
          + "}";
      }
      return $toString;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;
  }
}
