/*
 * Describes one GraphQL mutation for the Apollo client runtime. An instance carries the four
 * variables, supplies the operation id, name and text, and hands its variables to
 * RemoveContentInfosMutation_VariablesAdapter for writing. The reply is decoded through the
 * ObjectAdapter returned by adapter() into a tree: Data holds RemoveContentInfos, which holds a
 * list of UserError. That tree follows the selection in OPERATION_DOCUMENT and the one given to
 * rootField. The operation and each result class cache their hash code and string form in
 * transient volatile fields on first use.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.RemoveContentInfosMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.RemoveContentInfosMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.RemoveContentInfosMutationSelections;
import com.talmelin.core.apis.graphql.type.UserContentInfoErrorCode;

import java.io.IOException;
import java.util.List;

public class RemoveContentInfosMutation implements Mutation<RemoveContentInfosMutation.Data> {
  public static final String OPERATION_ID = "cd799ef69f536bddc911a24c6cb2618a0e94633c28274b22dcc53c8ba5dd1103";
  public static final String OPERATION_NAME = "removeContentInfos";
  /**
   * The text declares $userId, $distributionChannelId and $remove as non-null and
   * $clientMutationId as nullable, and packs all four into one input object; the reply fields it
   * selects must stay in step with the response adapter and the selections class.
   */
  public static final String OPERATION_DOCUMENT = "mutation removeContentInfos($clientMutationId: String, $userId: ID!, $distributionChannelId: ID!, $remove: [ID!]!) { removeContentInfos(input: { clientMutationId: $clientMutationId userId: $userId distributionChannelId: $distributionChannelId remove: $remove } ) { clientMutationId userErrors { code message path } } }";

  /**
   * Caches for hashCode and toString; transient keeps them out of Java serialization, and volatile
   * makes a value written by one thread visible to the others.
   */
  private transient volatile int hashCodeValue;
  private transient volatile boolean hashCodeMemoized;
  private transient volatile String toStringValue;

  public final Optional<String> clientMutationId;

  public final String userId;

  public final String distributionChannelId;

  // ids of the content infos to remove
  public final List<String> remove;

  /**
   * Stores each argument as given, including the list reference; nothing is checked here.
   */
  public RemoveContentInfosMutation(Optional<String> clientMutationId, String userId,
      String distributionChannelId, List<String> remove) {
    this.clientMutationId = clientMutationId;
    this.userId = userId;
    this.distributionChannelId = distributionChannelId;
    this.remove = remove;
  }

  @Override
  public String id() {
    return OPERATION_ID;
  }

  @Override
  public String name() {
    return OPERATION_NAME;
  }

  @Override
  public String document() {
    return OPERATION_DOCUMENT;
  }

  /**
   *
   * @return [Data] return type
   */
  @Override
  public Adapter<Data> adapter() {
    // Decoding of the reply is delegated to the generated Data response adapter, wrapped in an
    // ObjectAdapter; no reply parsing happens in this class.
    return new ObjectAdapter<>(RemoveContentInfosMutation_ResponseAdapter.Data.INSTANCE,false);
  }

  /**
   * Serializes the variables of this operation
   *
   * @param writer the writer
   * @param customScalarAdapters the custom scalar adapters
   */
  @Override public void serializeVariables(JsonWriter writer,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // Writing the variables is delegated entirely to the generated variables adapter, which is
    // handed this instance.
    RemoveContentInfosMutation_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters,
        this);
  }

  @Override
  public CompiledField rootField() {
    // Builds the compiled root field named "data" of the schema's Mutation type, carrying the
    // generated selection tree from RemoveContentInfosMutationSelections.
    return new CompiledField.Builder(
          "data",
          com.talmelin.core.apis.graphql.type.Mutation.type
        ).selections(RemoveContentInfosMutationSelections.__root)
         .build();
  }

  /**
   * @return a new {@link RemoveContentInfosMutation.Builder}
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builder is a builder for the [RemoveContentInfosMutation]
   */
  public static final class Builder {
    /**
     * Starts absent, so an operation built without calling clientMutationId(...) carries
     * Optional.absent() rather than a present value.
     */
    private Optional<String> clientMutationId = Optional.absent();

    private String userId;

    private String distributionChannelId;

    private List<String> remove;

    Builder() {
    }

    /**
     * Wraps the argument in Optional.present, so calling this marks the variable as supplied.
     */
    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Optional.present(clientMutationId);
      return this;
    }

    public Builder userId(String userId) {
      this.userId = userId;
      return this;
    }

    public Builder distributionChannelId(String distributionChannelId) {
      this.distributionChannelId = distributionChannelId;
      return this;
    }

    public Builder remove(List<String> remove) {
      this.remove = remove;
      return this;
    }

    /**
     * No field is checked, so a userId, distributionChannelId or remove left unset reaches the
     * operation as null.
     */
    public RemoveContentInfosMutation build() {
      return new RemoveContentInfosMutation(clientMutationId, userId, distributionChannelId, remove);
    }
  }

  /**
   * Compares this instance to another, taking into account properties
   * @param o instance to be compared with
   * @return {@code true} if to instances are equal, {@code false} otherwise.
   */
  @SuppressWarnings("SimplifiableIfStatement")
  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RemoveContentInfosMutation) {
      RemoveContentInfosMutation that = (RemoveContentInfosMutation) o;
      // Compares the four variables field by field, treating two nulls as equal; clientMutationId
      // is compared through Optional's own equals.
      return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
       && ((this.userId == null) ? (that.userId == null) : this.userId.equals(that.userId))
       && ((this.distributionChannelId == null) ? (that.distributionChannelId == null) : this.distributionChannelId.equals(that.distributionChannelId))
       && ((this.remove == null) ? (that.remove == null) : this.remove.equals(that.remove));
    }
    return false;
  }

  /**
   * Combines the property hashcodes, computed once and memoized
   * @return hashcode
   */
  @Override public int hashCode() {
    // On the first call the hash is computed from all four variables and cached; hashCodeValue is
    // written before hashCodeMemoized is set, so a thread that sees the flag true also sees the
    // finished value. Two threads racing here may both compute it and get the same result.
    if (!hashCodeMemoized) {
      int h = 1;
      // Each step multiplies the running value by 1000003 in int arithmetic, wrapping on overflow,
      // then XORs in one field's hash, with null counting as 0. With clientMutationId null, the
      // first step gives 1000003, and the next multiply gives 1000003 squared wrapped to
      // -721379959.
      h *= 1000003;
      h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
      h *= 1000003;
      h ^= (userId == null) ? 0 : userId.hashCode();
      h *= 1000003;
      h ^= (distributionChannelId == null) ? 0 : distributionChannelId.hashCode();
      h *= 1000003;
      h ^= (remove == null) ? 0 : remove.hashCode();
      hashCodeValue = h;
      hashCodeMemoized = true;
    }
    return hashCodeValue;
  }

  @Override
  public String toString() {
    // Built once on first call and reused; the fields are final, so the cached text still matches
    // them.
    if (toStringValue == null) {
      toStringValue = "RemoveContentInfosMutation{"
          + "clientMutationId=" + clientMutationId + ", "
          + "userId=" + userId + ", "
          + "distributionChannelId=" + distributionChannelId + ", "
          + "remove=" + remove
          + "}";
    }
    return toStringValue;
  }

  /**
   * RemoveContentInfosMutation results
   */
  public static class Data implements Mutation.Data {
    private transient volatile int hashCodeValue;
    private transient volatile boolean hashCodeMemoized;
    private transient volatile String toStringValue;

    public RemoveContentInfos removeContentInfos;

    /**
     * Holds the decoded removeContentInfos object; a null value is handled by equals, hashCode and
     * toString.
     */
    public Data(RemoveContentInfos removeContentInfos) {
      this.removeContentInfos = removeContentInfos;
    }

    /**
     * Compares this instance to another, taking into account properties
     * @param o instance to be compared with
     * @return {@code true} if to instances are equal, {@code false} otherwise.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two Data objects are equal when both payloads are null or the payloads are equal by
        // RemoveContentInfos.equals.
        return (this.removeContentInfos == null) ? (that.removeContentInfos == null) : this.removeContentInfos.equals(that.removeContentInfos);
      }
      return false;
    }

    @Override public int hashCode() {
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With a null payload the hash is 1 times 1000003 XOR 0, that is 1000003.
        h ^= (removeContentInfos == null) ? 0 : removeContentInfos.hashCode();
        hashCodeValue = h;
        hashCodeMemoized = true;
      }
      return hashCodeValue;
    }

    /**
     * @return a [String] representation of this result
     */
    @Override
    public String toString() {
      if (toStringValue == null) {
        toStringValue = "Data{"
            + "removeContentInfos=" + removeContentInfos
            + "}";
      }
      return toStringValue;
    }
  }

  /**
   * RemoveContentInfosMutation result
   */
  public static class RemoveContentInfos {
    private transient volatile int hashCodeValue;
    private transient volatile boolean hashCodeMemoized;
    private transient volatile String toStringValue;

    /**
     * clientMutationId as read from the reply; a plain String here, while the request side wraps
     * it in Optional.
     */
    public String clientMutationId;

    // The list of mutation errors
    public List<UserError> userErrors;

    /**
     * Keeps the given error list reference; equals treats an empty list and null as different.
     */
    public RemoveContentInfos(String clientMutationId, List<UserError> userErrors) {
      this.clientMutationId = clientMutationId;
      this.userErrors = userErrors;
    }

    /**
     * Compares this instance to another, taking into account properties
     * @param o instance to be compared with
     * @return {@code true} if to instances are equal, {@code false} otherwise.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RemoveContentInfos) {
        RemoveContentInfos that = (RemoveContentInfos) o;
        // Equal only when clientMutationId and userErrors both match, the list compared element by
        // element through List.equals and so through UserError.equals.
        return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
         && ((this.userErrors == null) ? (that.userErrors == null) : this.userErrors.equals(that.userErrors));
      }
      return false;
    }

    /**
     * Combines the property hashcodes, computed once and memoized
     * @return hashcode
     */
    @Override public int hashCode() {
      // The public fields are not final, yet the hash is cached after the first call, so it is not
      // recomputed if a field is reassigned later. With both fields null it is -721379959, as in
      // the first two steps of the operation's own hash.
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
        h *= 1000003;
        h ^= (userErrors == null) ? 0 : userErrors.hashCode();
        hashCodeValue = h;
        hashCodeMemoized = true;
      }
      return hashCodeValue;
    }

    /**
     * @return a [String] representation of this result
     */
    @Override
    public String toString() {
      // Cached the same way; the text embeds each UserError's own toString.
      if (toStringValue == null) {
        toStringValue = "RemoveContentInfos{"
            + "clientMutationId=" + clientMutationId + ", "
            + "userErrors=" + userErrors
            + "}";
      }
      return toStringValue;
    }
  }

  /**
   * One entry of the reply's userErrors list, holding the code, message and path fields selected
   * in OPERATION_DOCUMENT.
   */
  public static class UserError {
    private transient volatile int hashCodeValue;
    private transient volatile boolean hashCodeMemoized;
    private transient volatile String toStringValue;

    /**
     * Decoded into the generated UserContentInfoErrorCode type; equals compares it with its equals
     * method.
     */
    public UserContentInfoErrorCode code;

    public String message;

    public List<String> path;

    public UserError(UserContentInfoErrorCode code, String message,
        List<String> path) {
      this.code = code;
      this.message = message;
      this.path = path;
    }

    /**
     * Compares this instance to another, taking into account properties
     * @param o instance to be compared with
     * @return {@code true} if to instances are equal, {@code false} otherwise.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UserError) {
        UserError that = (UserError) o;
        // Equal only when code, message and path all match; path lists are compared element by
        // element, so their order matters.
        return ((this.code == null) ? (that.code == null) : this.code.equals(that.code))
         && ((this.message == null) ? (that.message == null) : this.message.equals(that.message))
         && ((this.path == null) ? (that.path == null) : this.path.equals(that.path));
      }
      return false;
    }

    /**
     * Combines the property hashcodes, computed once and memoized
     * @return hashcode
     */
    @Override public int hashCode() {
      // Same mix as the outer hash, applied to code, message and path in that order; changing the
      // order changes every computed value.
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= (message == null) ? 0 : message.hashCode();
        h *= 1000003;
        h ^= (path == null) ? 0 : path.hashCode();
        hashCodeValue = h;
        hashCodeMemoized = true;
      }
      return hashCodeValue;
    }

    /**
     * @return a [String] representation of this result
     */
    @Override
    public String toString() {
      // Built once on first call; message is included as received.
      if (toStringValue == null) {
        toStringValue = "UserError{"
            + "code=" + code + ", "
            + "message=" + message + ", "
            + "path=" + path
            + "}";
      }
      return toStringValue;
    }
  }
}
