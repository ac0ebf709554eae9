/*
 * Builds and describes the GraphQL trackEvents mutation for the Apollo client. The whole request
 * goes in a single TrackEventsInput variable set through Builder, and serializeVariables writes it
 * out as JSON. adapter() parses the reply into Data, which holds TrackEvents with the returned
 * clientMutationId and any UserError entries, each carrying a TrackEventsErrorCode. Equality,
 * hashCode and toString follow the same null-tolerant, cached pattern throughout.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.TrackEventsMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.TrackEventsMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.TrackEventsMutationSelections;
import com.talmelin.core.apis.graphql.type.TrackEventsErrorCode;
import com.talmelin.core.apis.graphql.type.TrackEventsInput;

import java.io.IOException;
import java.util.List;

public class TrackEventsMutation implements Mutation<TrackEventsMutation.Data> {
  public static final String OPERATION_ID = "d0f7a951104d7030dd8d189c6fae0e45def64dc650d6ea41da7a7edf343b2da8";

  /**
   * The single variable is required (TrackEventsInput!), and the reply selects only
   * clientMutationId and userErrors, so Data can hold nothing else.
   */
  public static final String OPERATION_DOCUMENT = "mutation trackEvents($input: TrackEventsInput!) { trackEvents(input: $input) { clientMutationId userErrors { message code path } } }";

  public static final String OPERATION_NAME = "trackEvents";

  /**
   * The only variable, so the mutation's equality and hash depend entirely on TrackEventsInput's
   * own equals and hashCode.
   */
  public final TrackEventsInput input;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public TrackEventsMutation(TrackEventsInput input) {
    this.input = input;
  }

  public static Builder builder() {
    return new Builder();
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

  @Override
  public Adapter<Data> adapter() {
    // Wraps the Data response adapter in an ObjectAdapter, which Apollo uses to read the data
    // object of the reply.
    return new ObjectAdapter<>(TrackEventsMutation_ResponseAdapter.Data.INSTANCE, false);
  }

  @Override
  public void serializeVariables(JsonWriter jsonWriter,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // Writes the input variable as JSON through the variables adapter. customScalarAdapters is
    // passed on for any scalars inside the input.
    TrackEventsMutation_VariablesAdapter.INSTANCE.toJson(jsonWriter, customScalarAdapters, this);
  }

  @Override
  public CompiledField rootField() {
    // Root field tree for the Mutation type, with selections matching OPERATION_DOCUMENT, for
    // library code that walks the response structure.
    return new CompiledField.Builder(
          "data",
          com.talmelin.core.apis.graphql.type.Mutation.type).
        selections(TrackEventsMutationSelections.__root).
        build();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TrackEventsMutation) {
      TrackEventsMutation that = (TrackEventsMutation) o;
      return ((this.input == null) ? (that.input == null) : this.input.equals(that.input));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With input null, the hash is 1000003 (1 times 1000003, XOR 0); otherwise it is 1000003 XOR
    // input.hashCode(). The value is stored before the flag, so readers that see the flag also see
    // the value.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= ((input == null) ? 0 : input.hashCode());
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  private transient volatile String $toString;

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "TrackEventsMutation{"
        + "input=" + input
        + "}";
    }
    return $toString;
  }

  public static final class Builder {
    private TrackEventsInput input;

    Builder() {
    }

    /**
     * build() copies the field as is, so a Builder whose input(...) was never called yields a
     * mutation with null input, even though the document declares the variable non-null.
     */
    public Builder input(TrackEventsInput input) {
      this.input = input;
      return this;
    }

    public TrackEventsMutation build() {
      return new TrackEventsMutation(input);
    }
  }

  public static class Data implements Mutation.Data {
    public TrackEvents trackEvents;

    public Data(TrackEvents trackEvents) {
      this.trackEvents = trackEvents;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.trackEvents == null) ? (that.trackEvents == null) : this.trackEvents.equals(that.trackEvents));
      }
      return false;
    }

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile int $hashCode;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= ((trackEvents == null) ? 0 : trackEvents.hashCode());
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
          + "trackEvents=" + trackEvents
          + "}";
      }
      return $toString;
    }
  }

  /**
   * An error the server reports for the submitted input. code is compared through its own equals,
   * so two errors with the same message and path but different codes are unequal.
   */
  public static class UserError {
    public String message;

    public TrackEventsErrorCode code;

    public List<String> path;

    public UserError(String message, TrackEventsErrorCode code, List<String> path) {
      this.message = message;
      this.code = code;
      this.path = path;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UserError) {
        UserError that = (UserError) o;
        return ((this.message == null) ? (that.message == null) : this.message.equals(that.message)) && ((this.code == null) ? (that.code == null) : this.code.equals(that.code)) && ((this.path == null) ? (that.path == null) : this.path.equals(that.path));
      }
      return false;
    }

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile int $hashCode;

    @Override
    public int hashCode() {
      // Multiply-and-XOR over message, code and path, in that order. Reordering the steps would
      // change every hash value, but not which objects are equal.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= ((message == null) ? 0 : message.hashCode());
        h *= 1000003;
        h ^= ((code == null) ? 0 : code.hashCode());
        h *= 1000003;
        h ^= ((path == null) ? 0 : path.hashCode());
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
          + "message=" + message + ", "
          + "code=" + code + ", "
          + "path=" + path
          + "}";
      }
      return $toString;
    }
  }

  /**
   * Payload of trackEvents. It holds only the returned clientMutationId and the error list,
   * because those are the only fields the query selects.
   */
  public static class TrackEvents {
    public String clientMutationId;

    public List<UserError> userErrors;

    public TrackEvents(String clientMutationId, List<UserError> userErrors) {
      this.clientMutationId = clientMutationId;
      this.userErrors = userErrors;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof TrackEvents) {
        TrackEvents that = (TrackEvents) o;
        return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId)) && ((this.userErrors == null) ? (that.userErrors == null) : this.userErrors.equals(that.userErrors));
      }
      return false;
    }

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile int $hashCode;

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= ((clientMutationId == null) ? 0 : clientMutationId.hashCode());
        h *= 1000003;
        h ^= ((userErrors == null) ? 0 : userErrors.hashCode());
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "TrackEvents{"
          + "clientMutationId=" + clientMutationId + ", "
          + "userErrors=" + userErrors
          + "}";
      }
      return $toString;
    }
  }
}
