/*
 * Describes a GraphQL mutation that asks the server to change an account's email from email to
 * newEmail within a distribution channel, for use with the Apollo runtime. An instance, usually
 * made through Builder, holds three required strings and an optional clientMutationId.
 * serializeVariables writes these as the variables of OPERATION_DOCUMENT, and adapter() with
 * rootField() parse the reply into Data. Besides clientMutationId, the reply selects userErrors, a
 * list whose entries each carry a code of type RequestChangeEmailErrorCode, a message and a path.
 * Request and response objects cache their hash code and string form on first use.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.RequestChangeEmailMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.RequestChangeEmailMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.RequestChangeEmailMutationSelections;
import com.talmelin.core.apis.graphql.type.RequestChangeEmailErrorCode;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RequestChangeEmailMutation implements Mutation<RequestChangeEmailMutation.Data> {
  /**
   * Returned by id() as this operation's identifier, alongside the query text returned by
   * document().
   */
  public static final String OPERATION_ID = "63bcda1d918e9dc8b0baa18f9f56cfcc76fe9fe9ce25d831317d60436bf0fe79";

  /**
   * Declares distributionChannelId, email and newEmail as non-null String and clientMutationId as
   * nullable; the selection asks for clientMutationId plus code, message and path of each user
   * error.
   */
  public static final String OPERATION_DOCUMENT = "mutation requestChangeEmail($clientMutationId: String, $distributionChannelId: String!, $email: String!, $newEmail: String!) { requestChangeEmail(input: { clientMutationId: $clientMutationId distributionChannelId: $distributionChannelId email: $email newEmail: $newEmail } ) { clientMutationId userErrors { code message path } } }";

  public static final String OPERATION_NAME = "requestChangeEmail";

  /**
   * Optional keeps an unset value (absent) apart from an explicitly set null (present holding
   * null); Builder starts it as absent.
   */
  @NotNull
  public final Optional<String> clientMutationId;

  /**
   * Required by the document, but nothing here checks for null, so a null left by Builder reaches
   * the variables adapter as is.
   */
  @NotNull
  public final String distributionChannelId;

  @NotNull
  public final String email;

  @NotNull
  public final String newEmail;

  public RequestChangeEmailMutation(@NotNull Optional<String> clientMutationId,
      @NotNull String distributionChannelId, @NotNull String email, @NotNull String newEmail) {
    this.clientMutationId = clientMutationId;
    this.distributionChannelId = distributionChannelId;
    this.email = email;
    this.newEmail = newEmail;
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
    // Delegates to the generated variables adapter, which reads all four fields from this
    // instance.
    RequestChangeEmailMutation_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  @Override
  @NotNull
  public Adapter<RequestChangeEmailMutation.Data> adapter() {
    // Wraps the generated Data adapter so the reply's data object parses into Data, including the
    // nested userErrors list.
    return new ObjectAdapter<>(RequestChangeEmailMutation_ResponseAdapter.Data.INSTANCE, false);
  }

  @Override
  @NotNull
  public CompiledField rootField() {
    // Describes the reply tree as a root field named data of the schema's Mutation type, with
    // sub-selections from the generated selections class.
    return new CompiledField.Builder(
      "data",
      com.talmelin.core.apis.graphql.type.Mutation.type
    )
    .selections(RequestChangeEmailMutationSelections.__root)
    .build();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RequestChangeEmailMutation) {
      RequestChangeEmailMutation that = (RequestChangeEmailMutation) o;
      // All four fields must match, each compared with a null check, since Builder can leave any
      // of the three required strings null.
      return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
       && ((this.distributionChannelId == null) ? (that.distributionChannelId == null) : this.distributionChannelId.equals(that.distributionChannelId))
       && ((this.email == null) ? (that.email == null) : this.email.equals(that.email))
       && ((this.newEmail == null) ? (that.newEmail == null) : this.newEmail.equals(that.newEmail));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computed once and cached, with the flag written after $hashCode so a reader that sees it set
    // also sees the hash. Each field is mixed in after a multiply by 1000003, so order matters:
    // swapping the email and newEmail values generally gives a different hash.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
      h *= 1000003;
      h ^= (distributionChannelId == null) ? 0 : distributionChannelId.hashCode();
      h *= 1000003;
      h ^= (email == null) ? 0 : email.hashCode();
      h *= 1000003;
      h ^= (newEmail == null) ? 0 : newEmail.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  private transient volatile String $toString;

  @Override
  public String toString() {
    // Built lazily and cached; the fields are final, so the text never changes.
    if ($toString == null) {
      $toString = "RequestChangeEmailMutation{"
        + "clientMutationId=" + clientMutationId
        + ", distributionChannelId=" + distributionChannelId
        + ", email=" + email
        + ", newEmail=" + newEmail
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

    /**
     * distributionChannelId, email and newEmail have no defaults; any left unset becomes null in
     * build().
     */
    private String distributionChannelId;

    private String email;

    private String newEmail;

    Builder() {
    }

    @NotNull
    public Builder clientMutationId(@Nullable String clientMutationId) {
      // Wraps even a null argument as present, so calling clientMutationId(null) differs from
      // never calling it.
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
    public Builder newEmail(@NotNull String newEmail) {
      this.newEmail = newEmail;
      return this;
    }

    @NotNull
    public RequestChangeEmailMutation build() {
      // Passes fields in constructor order; three parameters share the String type, so swapping
      // them would still compile.
      return new RequestChangeEmailMutation(clientMutationId, distributionChannelId, email, newEmail);
    }
  }

  /**
   * Parsed reply root, produced by the adapter returned from adapter().
   */
  public static class Data implements Mutation.Data {
    @NotNull
    public RequestChangeEmail requestChangeEmail;

    public Data(@NotNull RequestChangeEmail requestChangeEmail) {
      this.requestChangeEmail = requestChangeEmail;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.requestChangeEmail == null) ? (that.requestChangeEmail == null) : this.requestChangeEmail.equals(that.requestChangeEmail);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Cached on first call; requestChangeEmail is public and non-final, so reassigning it later
      // leaves this value and the cached toString out of date.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (requestChangeEmail == null) ? 0 : requestChangeEmail.hashCode();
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
          + "requestChangeEmail=" + requestChangeEmail
          + "}";
      }
      return $toString;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;
  }

  /**
   * Payload of requestChangeEmail; userErrors is nullable, so code reading it has to handle both
   * null and an empty list.
   */
  public static class RequestChangeEmail {
    @Nullable
    public String clientMutationId;

    @Nullable
    public List<UserError> userErrors;

    public RequestChangeEmail(@Nullable String clientMutationId,
        @Nullable List<UserError> userErrors) {
      this.clientMutationId = clientMutationId;
      this.userErrors = userErrors;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RequestChangeEmail) {
        RequestChangeEmail that = (RequestChangeEmail) o;
        // List equality is element-wise and order-sensitive, so the same errors in a different
        // order compare unequal.
        return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
         && ((this.userErrors == null) ? (that.userErrors == null) : this.userErrors.equals(that.userErrors));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Cached on first call; both fields are public and mutable, and a userErrors list changed in
      // place afterwards also leaves the cached hash out of date.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
        h *= 1000003;
        h ^= (userErrors == null) ? 0 : userErrors.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "RequestChangeEmail{"
          + "clientMutationId=" + clientMutationId
          + ", userErrors=" + userErrors
          + "}";
      }
      return $toString;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;
  }

  public static class UserError {
    @NotNull
    public RequestChangeEmailErrorCode code;

    @Nullable
    public String message;

    @Nullable
    public List<String> path;

    public UserError(@NotNull RequestChangeEmailErrorCode code, @Nullable String message,
        @Nullable List<String> path) {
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
        return ((this.code == null) ? (that.code == null) : this.code.equals(that.code))
         && ((this.message == null) ? (that.message == null) : this.message.equals(that.message))
         && ((this.path == null) ? (that.path == null) : this.path.equals(that.path));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example with message and path null and a code whose hash is c: h becomes 1000003 ^ c, then
      // is multiplied by 1000003 twice with XOR 0 in between.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= (message == null) ? 0 : message.hashCode();
        h *= 1000003;
        h ^= (path == null) ? 0 : path.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      // Cached like hashCode, so later changes to code, message or path do not show in the
      // returned text.
      if ($toString == null) {
        $toString = "UserError{"
          + "code=" + code
          + ", message=" + message
          + ", path=" + path
          + "}";
      }
      return $toString;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;
  }
}
