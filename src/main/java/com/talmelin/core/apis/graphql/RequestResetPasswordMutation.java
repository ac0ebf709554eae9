/*
 * Describes the requestResetPassword GraphQL mutation for Apollo. Three variables are held in
 * final fields and written by the variables adapter, and the reply is parsed through adapter() and
 * rootField() into Data holding a RequestResetPassword payload. Builder gathers the fields, and
 * build() hands them to the constructor without checks. The typed reply carries only
 * clientMutationId, so the only outcome signals it offers are GraphQL errors and whether the
 * payload is null.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.RequestResetPasswordMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.RequestResetPasswordMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.RequestResetPasswordMutationSelections;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Apollo mutation asking the server to send a password reset message to email within one
 * distribution channel.
 */
public class RequestResetPasswordMutation implements Mutation<RequestResetPasswordMutation.Data> {
  /**
   * Persisted-query id: the SHA-256 of OPERATION_DOCUMENT, so the two must change together.
   */
  public static final String OPERATION_ID = "79753111bd9cb432f1f7dcdd061219666cadcf2c1eea59c3b37aba63f63aebf1";

  /**
   * Only clientMutationId is selected, so the payload carries no per-field errors.
   */
  public static final String OPERATION_DOCUMENT = "mutation requestResetPassword($clientMutationId: String, $distributionChannelId: String!, $email: String!) { requestResetPassword(input: { clientMutationId: $clientMutationId distributionChannelId: $distributionChannelId email: $email } ) { clientMutationId } }";

  /**
   * Must stay equal to the operation name in OPERATION_DOCUMENT.
   */
  public static final String OPERATION_NAME = "requestResetPassword";

  /**
   * Absent leaves the variable out of the request; present(null) sends an explicit null.
   */
  @NotNull
  public final Optional<String> clientMutationId;

  /**
   * Declared String! in the document, so a null value here makes the server reject the request.
   */
  @NotNull
  public final String distributionChannelId;

  @NotNull
  public final String email;

  /**
   * Arguments follow the document's variable order; distributionChannelId and email are both
   * String, so swapping them still compiles.
   */
  public RequestResetPasswordMutation(@NotNull Optional<String> clientMutationId,
      @NotNull String distributionChannelId, @NotNull String email) {
    this.clientMutationId = clientMutationId;
    this.distributionChannelId = distributionChannelId;
    this.email = email;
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
    // Hands this instance to the generated variables adapter, which decides how each field,
    // including an absent clientMutationId, becomes JSON.
    RequestResetPasswordMutation_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  @Override
  @NotNull
  public Adapter<RequestResetPasswordMutation.Data> adapter() {
    // Buffering stays off, so the response adapter reads fields in the order they arrive.
    return new ObjectAdapter<>(RequestResetPasswordMutation_ResponseAdapter.Data.INSTANCE, false);
  }

  @Override
  @NotNull
  public CompiledField rootField() {
    // The root field is named data and typed with the schema's Mutation type, written in full
    // because the short name belongs to the imported Apollo interface.
    return new CompiledField.Builder(
      "data",
      com.talmelin.core.apis.graphql.type.Mutation.type
    )
    .selections(RequestResetPasswordMutationSelections.__root)
    .build();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RequestResetPasswordMutation) {
      RequestResetPasswordMutation that = (RequestResetPasswordMutation) o;
      // Optional's own equals decides the clientMutationId comparison, so whether absent and
      // present(null) match depends on that type, not on this code.
      return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
       && ((this.distributionChannelId == null) ? (that.distributionChannelId == null) : this.distributionChannelId.equals(that.distributionChannelId))
       && ((this.email == null) ? (that.email == null) : this.email.equals(that.email));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is cached on first use; the fields are final, so it stays valid.
    if (!$hashCodeMemoized) {
      int h = 1;
      // Worked example: with all three fields null the hash is 1 * 1000003 * 1000003 * 1000003
      // with int wraparound, since each XOR with 0 leaves h unchanged.
      h *= 1000003;
      h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
      h *= 1000003;
      h ^= (distributionChannelId == null) ? 0 : distributionChannelId.hashCode();
      h *= 1000003;
      h ^= (email == null) ? 0 : email.hashCode();
      $hashCode = h;
      // Set after the hash, so any thread that reads the flag as true reads the finished hash; a
      // separate flag is used because 0 can be a real hash.
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  private transient volatile String $toString;

  @Override
  public String toString() {
    if ($toString == null) {
      // Unlike RegisterMutation's string this holds no password, but it does include the email.
      $toString = "RequestResetPasswordMutation{"
        + "clientMutationId=" + clientMutationId
        + ", distributionChannelId=" + distributionChannelId
        + ", email=" + email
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

    private String distributionChannelId;

    private String email;

    Builder() {
    }

    @NotNull
    public Builder clientMutationId(@Nullable String clientMutationId) {
      // Wraps even a null argument in present, turning it into an explicit null instead of an
      // absent variable.
      this.clientMutationId = Optional.present(clientMutationId);
      return this;
    }

    @NotNull
    public Builder distributionChannelId(@NotNull String distributionChannelId) {
      this.distributionChannelId = distributionChannelId;
      return this;
    }

    @NotNull
    public Builder email(@NotNull String email) {
      this.email = email;
      return this;
    }

    @NotNull
    public RequestResetPasswordMutation build() {
      // No required field is checked here; an unset email or distributionChannelId reaches the
      // constructor as null.
      return new RequestResetPasswordMutation(clientMutationId, distributionChannelId, email);
    }
  }

  /**
   * Root of the parsed response; requestResetPassword may be null.
   */
  public static class Data implements Mutation.Data {
    /**
     * Public and reassignable, but hashCode and toString keep the result of their first call, so
     * set it before either is used.
     */
    @Nullable
    public RequestResetPassword requestResetPassword;

    public Data(@Nullable RequestResetPassword requestResetPassword) {
      this.requestResetPassword = requestResetPassword;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.requestResetPassword == null) ? (that.requestResetPassword == null) : this.requestResetPassword.equals(that.requestResetPassword));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (requestResetPassword == null) ? 0 : requestResetPassword.hashCode();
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
          + "requestResetPassword=" + requestResetPassword
          + "}";
      }
      return $toString;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;
  }

  /**
   * Payload of the mutation; clientMutationId is the only field the document selects, and it may
   * be null.
   */
  public static class RequestResetPassword {
    @Nullable
    public String clientMutationId;

    public RequestResetPassword(@Nullable String clientMutationId) {
      this.clientMutationId = clientMutationId;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RequestResetPassword) {
        RequestResetPassword that = (RequestResetPassword) o;
        return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null clientMutationId this returns 1000003, since h = 1 * 1000003 and XOR with 0
      // changes nothing.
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
      // Caches the text on first call; later assignments to the public field are not reflected.
      if ($toString == null) {
        $toString = "RequestResetPassword{"
          + "clientMutationId=" + clientMutationId
          + "}";
      }
      return $toString;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;
  }
}
