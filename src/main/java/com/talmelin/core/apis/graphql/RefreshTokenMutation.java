/*
 * Describes one refreshToken GraphQL mutation for the Apollo runtime. The constant id, document
 * and name identify the operation, and serializeVariables writes the single input variable through
 * the generated variables adapter. adapter() and rootField() tell Apollo how to parse the reply
 * into Data and its nested RefreshToken. Instances are built directly or through Builder and never
 * change afterwards, while Data and RefreshToken are plain holders filled by the response adapter.
 * equals, hashCode and toString work by value and cache their results on first use.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.RefreshTokenMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.RefreshTokenMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.RefreshTokenMutationSelections;
import com.talmelin.core.apis.graphql.type.RefreshTokenInput;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Apollo mutation exchanging a refresh token for a new access token and refresh token. The whole
 * input object is sent as the single variable input.
 */
public class RefreshTokenMutation implements Mutation<RefreshTokenMutation.Data> {
  /**
   * Persisted-query id: the SHA-256 of OPERATION_DOCUMENT, so the two must change together.
   */
  public static final String OPERATION_ID = "b304fa3d55ace8a029889db63cae12022a2347fd15fe40dafd0122d1318405b9";

  /**
   * Selects the three nullable payload fields only; no error list is requested, so a rejected token
   * shows as null tokens or as a GraphQL error.
   */
  public static final String OPERATION_DOCUMENT = "mutation refreshToken($input: RefreshTokenInput!) { refreshToken(input: $input) { accessToken clientMutationId refreshToken } }";

  /**
   * Must equal the operation name written after the mutation keyword in OPERATION_DOCUMENT.
   */
  public static final String OPERATION_NAME = "refreshToken";

  @NotNull
  public final RefreshTokenInput input;

  public RefreshTokenMutation(@NotNull RefreshTokenInput input) {
    this.input = input;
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
    // Passes this instance to the generated variables adapter, so the adapter, not this class,
    // decides how input becomes the request's variables JSON; Apollo calls this while building the
    // request.
    RefreshTokenMutation_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  @Override
  @NotNull
  public Adapter<RefreshTokenMutation.Data> adapter() {
    // Buffering stays off, so the response adapter reads fields in the order they arrive.
    return new ObjectAdapter<>(RefreshTokenMutation_ResponseAdapter.Data.INSTANCE, false);
  }

  @Override
  @NotNull
  public CompiledField rootField() {
    // The schema's Mutation type is written fully qualified because the simple name Mutation
    // already refers to the imported Apollo interface; the root field is named data, matching the
    // top-level key of a GraphQL response.
    return new CompiledField.Builder(
      "data",
      com.talmelin.core.apis.graphql.type.Mutation.type
    )
    .selections(RefreshTokenMutationSelections.__root)
    .build();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RefreshTokenMutation) {
      RefreshTokenMutation that = (RefreshTokenMutation) o;
      // The null branch is kept even though input is marked NotNull, so an instance from a Builder
      // whose input was never set still compares without throwing.
      return ((this.input == null) ? (that.input == null) : this.input.equals(that.input));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is cached on first use; the fields are final, so it stays valid.
    if (!$hashCodeMemoized) {
      int h = 1;
      // Worked example: with a null input, h becomes 1 times 1000003 and then XOR 0, so the hash
      // is 1000003.
      h *= 1000003;
      h ^= (input == null) ? 0 : input.hashCode();
      $hashCode = h;
      // The flag is written after the hash, and both are volatile, so a thread that sees the flag
      // true also sees the stored hash; a separate flag is needed because a computed hash can be
      // 0.
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  private transient volatile String $toString;

  @Override
  public String toString() {
    // Concurrent first calls may each build the string, but each builds the same text from the
    // final field.
    if ($toString == null) {
      $toString = "RefreshTokenMutation{"
        + "input=" + input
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
    private RefreshTokenInput input;

    /**
     * Package-private, so code outside this package obtains a Builder only through builder().
     */
    Builder() {
    }

    @NotNull
    public Builder input(@NotNull RefreshTokenInput input) {
      this.input = input;
      return this;
    }

    @NotNull
    public RefreshTokenMutation build() {
      return new RefreshTokenMutation(input);
    }
  }

  /**
   * Root of the parsed response; refreshToken is null when the server returns no payload.
   */
  public static class Data implements Mutation.Data {
    /**
     * Assigned by the response adapter when parsing; public and not final, so callers can reassign
     * it, but hashCode and toString keep whatever they computed first.
     */
    @Nullable
    public RefreshToken refreshToken;

    public Data(@Nullable RefreshToken refreshToken) {
      this.refreshToken = refreshToken;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.refreshToken == null) ? (that.refreshToken == null) : this.refreshToken.equals(that.refreshToken));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Unlike the outer class, these fields can change after construction, yet the first computed
      // hash is kept; set refreshToken before any hashCode call, for example before putting Data
      // in a HashSet.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (refreshToken == null) ? 0 : refreshToken.hashCode();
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
          + "refreshToken=" + refreshToken
          + "}";
      }
      return $toString;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;
  }

  /**
   * The new tokens. Both may be null, so callers check them before storing.
   */
  public static class RefreshToken {
    @Nullable
    public String accessToken;

    @Nullable
    public String clientMutationId;

    @Nullable
    public String refreshToken;

    public RefreshToken(@Nullable String accessToken, @Nullable String clientMutationId,
        @Nullable String refreshToken) {
      this.accessToken = accessToken;
      this.clientMutationId = clientMutationId;
      this.refreshToken = refreshToken;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RefreshToken) {
        RefreshToken that = (RefreshToken) o;
        // Compares all three strings, so two payloads differing only in clientMutationId are
        // unequal.
        return ((this.accessToken == null) ? (that.accessToken == null) : this.accessToken.equals(that.accessToken))
         && ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
         && ((this.refreshToken == null) ? (that.refreshToken == null) : this.refreshToken.equals(that.refreshToken));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each field is folded in the same order equals checks them: multiply by 1000003, then XOR
        // the field's hash, with int overflow wrapping silently.
        h *= 1000003;
        h ^= (accessToken == null) ? 0 : accessToken.hashCode();
        h *= 1000003;
        h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
        h *= 1000003;
        h ^= (refreshToken == null) ? 0 : refreshToken.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "RefreshToken{"
          + "accessToken=" + accessToken
          + ", clientMutationId=" + clientMutationId
          + ", refreshToken=" + refreshToken
          + "}";
      }
      return $toString;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;
  }
}
