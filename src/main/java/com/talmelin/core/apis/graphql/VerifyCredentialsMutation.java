/*
 * Defines a GraphQL mutation that checks an email and password against a user id and a
 * distribution channel, and models its reply of two tokens and a list of user errors. A caller
 * fills the five variables through the constructor or the Builder. The Apollo runtime then sends
 * the fixed document, id and name, writes the variables through the generated variables adapter,
 * and parses the reply through adapter() into Data, VerifyCredentials and UserError objects.
 * rootField() mirrors that selection as a compiled tree. Every class fills its cached hash and
 * string fields only on first call.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.VerifyCredentialsMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.VerifyCredentialsMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.VerifyCredentialsMutationSelections;
import com.talmelin.core.apis.graphql.type.VerifyCredentialsErrorCode;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Apollo mutation re-checking the signed-in user's email and password; on success it returns fresh
 * tokens, otherwise the reason in userErrors.
 */
public class VerifyCredentialsMutation implements Mutation<VerifyCredentialsMutation.Data> {
  /**
   * Persisted-query id: the SHA-256 of OPERATION_DOCUMENT, so the two must change together.
   */
  public static final String OPERATION_ID = "28f0cc49878ca34247cb3ed073e1ea2e48cf93bf54e65c77f932f155524c6607";

  /**
   * Variable names here must match the keys VerifyCredentialsMutation_VariablesAdapter writes, and
   * the selected fields must match what VerifyCredentialsMutation_ResponseAdapter reads.
   */
  public static final String OPERATION_DOCUMENT = "mutation verifyCredentials($clientMutationId: String, $distributionChannelId: String!, $userId: ID!, $email: String!, $password: String!) { verifyCredentials(input: { clientMutationId: $clientMutationId distributionChannelId: $distributionChannelId userId: $userId email: $email password: $password } ) { clientMutationId accessToken refreshToken userErrors { code message path } } }";

  /**
   * Equal both to the name after the mutation keyword in OPERATION_DOCUMENT and to the selected
   * field verifyCredentials.
   */
  public static final String OPERATION_NAME = "verifyCredentials";

  /**
   * Absent leaves the variable out of the request; present(null) sends an explicit null.
   */
  @NotNull
  public final Optional<String> clientMutationId;

  /**
   * A required String! variable, passed into the mutation's input object next to the credentials.
   */
  @NotNull
  public final String distributionChannelId;

  /**
   * The ID! variable naming the account that the email and password are checked against.
   */
  @NotNull
  public final String userId;

  @NotNull
  public final String email;

  /**
   * Part of equals and hashCode, so two operations that differ only by password are unequal.
   */
  @NotNull
  public final String password;

  /**
   * Stores the five values as given, with no checks on them.
   */
  public VerifyCredentialsMutation(@NotNull Optional<String> clientMutationId,
      @NotNull String distributionChannelId, @NotNull String userId, @NotNull String email,
      @NotNull String password) {
    this.clientMutationId = clientMutationId;
    this.distributionChannelId = distributionChannelId;
    this.userId = userId;
    this.email = email;
    this.password = password;
  }

  /**
   * Returns the same id for every instance whatever its variables, because it identifies only the
   * document text.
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

  /**
   * Hands this whole operation to the shared variables adapter, which writes the variables object
   * into writer; an IOException from the writer passes straight out.
   */
  @Override
  public void serializeVariables(@NotNull JsonWriter writer,
      @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    VerifyCredentialsMutation_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  /**
   * Each call wraps the shared singleton Data adapter in a fresh ObjectAdapter.
   */
  @Override
  @NotNull
  public Adapter<VerifyCredentialsMutation.Data> adapter() {
    // Buffering stays off, so the response adapter reads fields in the order they arrive.
    return new ObjectAdapter<>(VerifyCredentialsMutation_ResponseAdapter.Data.INSTANCE, false);
  }

  /**
   * Builds the selection tree rooted at a field named data of the schema's Mutation type.
   * VerifyCredentialsMutationSelections.__root must list the same fields as OPERATION_DOCUMENT, or
   * the tree and the document describe different replies.
   */
  @Override
  @NotNull
  public CompiledField rootField() {
    return new CompiledField.Builder(
      "data",
      com.talmelin.core.apis.graphql.type.Mutation.type
    )
    .selections(VerifyCredentialsMutationSelections.__root)
    .build();
  }

  /**
   * Compares all five variables, password included. An absent clientMutationId and a present null
   * one differ, because Optional treats them as different values, and instanceof lets a subclass
   * with equal values match.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VerifyCredentialsMutation) {
      VerifyCredentialsMutation that = (VerifyCredentialsMutation) o;
      return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
       && ((this.distributionChannelId == null) ? (that.distributionChannelId == null) : this.distributionChannelId.equals(that.distributionChannelId))
       && ((this.userId == null) ? (that.userId == null) : this.userId.equals(that.userId))
       && ((this.email == null) ? (that.email == null) : this.email.equals(that.email))
       && ((this.password == null) ? (that.password == null) : this.password.equals(that.password));
    }
    return false;
  }

  /**
   * h starts at 1, and each field is folded in, in declaration order, as h = h * 1000003 ^ hash,
   * with int overflow wrapping. A null field adds 0, and the first step always makes h 1000003
   * before clientMutationId's hash is mixed in.
   */
  @Override
  public int hashCode() {
    // The hash is cached on first use; the fields are final, so it stays valid.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
      h *= 1000003;
      h ^= (distributionChannelId == null) ? 0 : distributionChannelId.hashCode();
      h *= 1000003;
      h ^= (userId == null) ? 0 : userId.hashCode();
      h *= 1000003;
      h ^= (email == null) ? 0 : email.hashCode();
      h *= 1000003;
      h ^= (password == null) ? 0 : password.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Null until the first toString() call. If two threads build it at once, both produce the same
   * text from the final fields.
   */
  private transient volatile String $toString;

  @Override
  public String toString() {
    // The string includes the password, so logging this object records the credentials.
    if ($toString == null) {
      $toString = "VerifyCredentialsMutation{"
        + "clientMutationId=" + clientMutationId
        + ", distributionChannelId=" + distributionChannelId
        + ", userId=" + userId
        + ", email=" + email
        + ", password=" + password
        + "}";
    }
    return $toString;
  }

  private transient volatile int $hashCode;

  /**
   * Kept separate from $hashCode because a computed hash may be 0, so 0 cannot mean "not yet
   * computed"; transient leaves both out of Java serialization.
   */
  private transient volatile boolean $hashCodeMemoized;

  @NotNull
  public static Builder builder() {
    return new Builder();
  }

  /**
   * A mutable, unsynchronized collector. clientMutationId starts absent, and the four required
   * values start null and are passed on unchanged by build() if never set.
   */
  public static final class Builder {
    private @NotNull
    Optional<String> clientMutationId = Optional.absent();

    private String distributionChannelId;

    private String userId;

    private String email;

    private String password;

    Builder() {
    }

    @NotNull
    public Builder clientMutationId(@Nullable String clientMutationId) {
      // Calling this even with null switches the variable from absent to present, so the request
      // then carries the key.
      this.clientMutationId = Optional.present(clientMutationId);
      return this;
    }

    @NotNull
    public Builder distributionChannelId(@NotNull String distributionChannelId) {
      this.distributionChannelId = distributionChannelId;
      return this;
    }

    @NotNull
    public Builder userId(@NotNull String userId) {
      this.userId = userId;
      return this;
    }

    @NotNull
    public Builder email(@NotNull String email) {
      this.email = email;
      return this;
    }

    @NotNull
    public Builder password(@NotNull String password) {
      this.password = password;
      return this;
    }

    /**
     * Uses the current values on each call, so later setter calls leave operations already built
     * unchanged.
     */
    @NotNull
    public VerifyCredentialsMutation build() {
      return new VerifyCredentialsMutation(clientMutationId, distributionChannelId, userId, email, password);
    }
  }

  /**
   * Root of the parsed response; verifyCredentials may be null.
   */
  public static class Data implements Mutation.Data {
    /**
     * Public and not final, so code holding the reply can reassign it.
     */
    @Nullable
    public VerifyCredentials verifyCredentials;

    public Data(@Nullable VerifyCredentials verifyCredentials) {
      this.verifyCredentials = verifyCredentials;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.verifyCredentials == null) ? (that.verifyCredentials == null) : this.verifyCredentials.equals(that.verifyCredentials));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With verifyCredentials null, the fold yields h = 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (verifyCredentials == null) ? 0 : verifyCredentials.hashCode();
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
          + "verifyCredentials=" + verifyCredentials
          + "}";
      }
      return $toString;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;
  }

  /**
   * Both tokens are null when verification fails; the reason is then in userErrors.
   */
  public static class VerifyCredentials {
    /**
     * Read from the payload as a plain nullable String, unlike the Optional used for the request
     * variable.
     */
    @Nullable
    public String clientMutationId;

    @Nullable
    public String accessToken;

    @Nullable
    public String refreshToken;

    /**
     * Annotated non-null. List equality is order-sensitive, so the same errors in another order
     * compare unequal.
     */
    @NotNull
    public List<UserError> userErrors;

    public VerifyCredentials(@Nullable String clientMutationId, @Nullable String accessToken,
        @Nullable String refreshToken, @NotNull List<UserError> userErrors) {
      this.clientMutationId = clientMutationId;
      this.accessToken = accessToken;
      this.refreshToken = refreshToken;
      this.userErrors = userErrors;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof VerifyCredentials) {
        VerifyCredentials that = (VerifyCredentials) o;
        return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
         && ((this.accessToken == null) ? (that.accessToken == null) : this.accessToken.equals(that.accessToken))
         && ((this.refreshToken == null) ? (that.refreshToken == null) : this.refreshToken.equals(that.refreshToken))
         && ((this.userErrors == null) ? (that.userErrors == null) : this.userErrors.equals(that.userErrors));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A four-field fold in declaration order; userErrors contributes List.hashCode, which
      // combines each UserError's own hash in order.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
        h *= 1000003;
        h ^= (accessToken == null) ? 0 : accessToken.hashCode();
        h *= 1000003;
        h ^= (refreshToken == null) ? 0 : refreshToken.hashCode();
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
        // The text includes both tokens in full, as well as each user error.
        $toString = "VerifyCredentials{"
          + "clientMutationId=" + clientMutationId
          + ", accessToken=" + accessToken
          + ", refreshToken=" + refreshToken
          + ", userErrors=" + userErrors
          + "}";
      }
      return $toString;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;
  }

  /**
   * One validation problem reported by the server. code and message are required; path names the
   * input field at fault, as a list of segments.
   */
  public static class UserError {
    /**
     * Typed by VerifyCredentialsErrorCode, so callers can branch on a code rather than on message
     * text.
     */
    @NotNull
    public VerifyCredentialsErrorCode code;

    @NotNull
    public String message;

    /**
     * Nullable; equals keeps a null path distinct from an empty list.
     */
    @Nullable
    public List<String> path;

    /**
     * Parameters follow the field order code, message, path of the userErrors selection in
     * OPERATION_DOCUMENT.
     */
    public UserError(@NotNull VerifyCredentialsErrorCode code, @NotNull String message,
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
      // With path null, the last step XORs in 0, so h ends as ((1000003 ^ code hash) * 1000003 ^
      // message hash) * 1000003.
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
