/*
 * Describes a GraphQL mutation that asks the server to delete the account with a given ID, for use
 * with the Apollo runtime. Callers build an instance, usually through Builder, holding the
 * required id and an optional clientMutationId. Apollo then calls serializeVariables to write
 * those values as the variables of OPERATION_DOCUMENT, and uses adapter() and rootField() to turn
 * the JSON reply into Data, whose RequestAccountDeletion holds the returned clientMutationId. The
 * request and response objects each cache their hash code and string form on first use.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.RequestAccountDeletionMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.RequestAccountDeletionMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.RequestAccountDeletionMutationSelections;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RequestAccountDeletionMutation implements Mutation<RequestAccountDeletionMutation.Data> {
  /**
   * Returned by id() as this operation's identifier, alongside the query text returned by
   * document().
   */
  public static final String OPERATION_ID = "6cc97b67902a99f013be9045f45f295f6eb955341ed1c5b6d2fc80122f09c618";

  /**
   * The query declares $id as non-null ID and $clientMutationId as nullable String;
   * serializeVariables fills both from this object's fields, and the selection asks only for
   * clientMutationId back.
   */
  public static final String OPERATION_DOCUMENT = "mutation requestAccountDeletion($clientMutationId: String, $id: ID!) { requestAccountDeletion(input: { clientMutationId: $clientMutationId id: $id } ) { clientMutationId } }";

  public static final String OPERATION_NAME = "requestAccountDeletion";

  /**
   * Optional keeps an unset value (absent) apart from an explicitly set null (present holding
   * null); Builder starts it as absent.
   */
  @NotNull
  public final Optional<String> clientMutationId;

  @NotNull
  public final String id;

  public RequestAccountDeletionMutation(@NotNull Optional<String> clientMutationId,
      @NotNull String id) {
    this.clientMutationId = clientMutationId;
    this.id = id;
  }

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
    // Delegates to the generated variables adapter, which reads id and clientMutationId from this
    // instance.
    RequestAccountDeletionMutation_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  @Override
  @NotNull
  public Adapter<RequestAccountDeletionMutation.Data> adapter() {
    // Wraps the generated Data adapter so the reply's data object parses into Data.
    return new ObjectAdapter<>(RequestAccountDeletionMutation_ResponseAdapter.Data.INSTANCE, false);
  }

  @Override
  @NotNull
  public CompiledField rootField() {
    // Describes the reply tree as a root field named data of the schema's Mutation type, with its
    // sub-selections taken from the generated selections class.
    return new CompiledField.Builder(
      "data",
      com.talmelin.core.apis.graphql.type.Mutation.type
    )
    .selections(RequestAccountDeletionMutationSelections.__root)
    .build();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RequestAccountDeletionMutation) {
      RequestAccountDeletionMutation that = (RequestAccountDeletionMutation) o;
      // Compares field by field with null checks, so two instances built from the same values are
      // equal; the null branch for id matters because Builder never checks that id was set.
      return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computes once and caches; the fields here are final, so the cache cannot go stale. $hashCode
    // is written before the volatile flag, so a thread that sees the flag set also sees the stored
    // hash, and two racing threads just compute the same value.
    if (!$hashCodeMemoized) {
      int h = 1;
      // Starts at 1, multiplies by 1000003 before XOR-ing in each field's hash; a null field
      // contributes 0.
      h *= 1000003;
      h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  private transient volatile String $toString;

  @Override
  public String toString() {
    // Built lazily and cached; with final fields the text never changes, and concurrent callers at
    // worst build the same string twice.
    if ($toString == null) {
      $toString = "RequestAccountDeletionMutation{"
        + "clientMutationId=" + clientMutationId
        + ", id=" + id
        + "}";
    }
    return $toString;
  }

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  @NotNull
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private @NotNull
    Optional<String> clientMutationId = Optional.absent();

    private String id;

    Builder() {
    }

    @NotNull
    public Builder clientMutationId(@Nullable String clientMutationId) {
      // Wraps even a null argument as present, so calling clientMutationId(null) differs from
      // never calling it, which keeps the absent default.
      this.clientMutationId = Optional.present(clientMutationId);
      return this;
    }

    @NotNull
    public Builder id(@NotNull String id) {
      this.id = id;
      return this;
    }

    @NotNull
    public RequestAccountDeletionMutation build() {
      return new RequestAccountDeletionMutation(clientMutationId, id);
    }
  }

  /**
   * Parsed reply root, produced by the adapter returned from adapter().
   */
  public static class Data implements Mutation.Data {
    @NotNull
    public RequestAccountDeletion requestAccountDeletion;

    public Data(@NotNull RequestAccountDeletion requestAccountDeletion) {
      this.requestAccountDeletion = requestAccountDeletion;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.requestAccountDeletion == null) ? (that.requestAccountDeletion == null) : this.requestAccountDeletion.equals(that.requestAccountDeletion);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same caching as the outer class, but requestAccountDeletion is public and non-final, so
      // reassigning it after the first hashCode call leaves the cached hash stale. Example with a
      // null payload: h = 1 * 1000003 = 1000003, and XOR with 0 keeps 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (requestAccountDeletion == null) ? 0 : requestAccountDeletion.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      // Cached like hashCode, so reassigning requestAccountDeletion later does not change the text
      // returned.
      if ($toString == null) {
        $toString = "Data{"
          + "requestAccountDeletion=" + requestAccountDeletion
          + "}";
      }
      return $toString;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;
  }

  /**
   * Payload of the requestAccountDeletion field; holds the clientMutationId the reply returns,
   * which may be null.
   */
  public static class RequestAccountDeletion {
    @Nullable
    public String clientMutationId;

    public RequestAccountDeletion(@Nullable String clientMutationId) {
      this.clientMutationId = clientMutationId;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RequestAccountDeletion) {
        RequestAccountDeletion that = (RequestAccountDeletion) o;
        return (this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Cached on first call; clientMutationId is public and mutable, so changing it afterwards
      // does not update this value or the cached toString.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "RequestAccountDeletion{"
          + "clientMutationId=" + clientMutationId
          + "}";
      }
      return $toString;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;
  }
}
