/*
 * Describes one GraphQL mutation that sends OIDC callback data and reads back tokens. An instance
 * holds the five variables. It returns a fixed document text, id and name from id(), document()
 * and name(), and supplies the adapters and root field used to write the variables and read the
 * reply. Callers build an instance through Builder. A client then calls serializeVariables to
 * write the variables and adapter() to parse the reply into Data, which wraps one ConnectWithOidc
 * result holding the echoed client mutation id, access and refresh tokens and a list of UserError
 * entries. Each value class caches its hash code and string form on first use.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.ConnectWithOidcMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.ConnectWithOidcMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.ConnectWithOidcMutationSelections;
import com.talmelin.core.apis.graphql.type.LoginErrorCode;
import com.talmelin.core.apis.graphql.type.OidcCallbackChecks;
import com.talmelin.core.apis.graphql.type.OidcCallbackParams;

import java.io.IOException;
import java.util.List;

/**
 * Connect with Oidc provider
 */
public class ConnectWithOidcMutation implements Mutation<ConnectWithOidcMutation.Data> {
  /**
   * The text declares clientMutationId as the only nullable variable, marks the other four
   * non-null, and its selection set fixes which fields ConnectWithOidc and UserError carry.
   */
  public static final String OPERATION_DOCUMENT = "mutation connectWithOidc($clientMutationId: String, $distributionChannelId: String!, $redirectUri: String!, $callbackParams: OidcCallbackParams!, $callbackChecks: OidcCallbackChecks!) { connectWithOidc(input: { clientMutationId: $clientMutationId distributionChannelId: $distributionChannelId redirectUri: $redirectUri callbackParams: $callbackParams callbackChecks: $callbackChecks } ) { clientMutationId accessToken refreshToken userErrors { code message path } } }";

  public static final String OPERATION_ID = "02f2e7fef6f7fd8aea9cbfd179478bf520dc673245d7c3e34c66a4e7e5ec4328";

  public static final String OPERATION_NAME = "connectWithOidc";

  /**
   * Optional rather than a nullable String, so an unset value can be told apart from one set
   * explicitly, including one set to null.
   */
  public final Optional<String> clientMutationId;

  public final String distributionChannelId;

  public final String redirectUri;

  public final OidcCallbackParams callbackParams;

  public final OidcCallbackChecks callbackChecks;

  /**
   * Caches toString's output; null means it has not been built yet.
   */
  private transient volatile String $toString;

  /**
   * Holds the memoized hash, which is valid only once $hashCodeMemoized is true, since zero is
   * also a legal hash.
   */
  private transient volatile int $hashCode;

  /**
   * Written after $hashCode, so through volatile ordering a thread that reads true also sees the
   * stored hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Stores the arguments as given, with no null checks; Builder is the usual way in.
   */
  public ConnectWithOidcMutation(Optional<String> clientMutationId, String distributionChannelId,
      String redirectUri, OidcCallbackParams callbackParams, OidcCallbackChecks callbackChecks) {
    this.clientMutationId = clientMutationId;
    this.distributionChannelId = distributionChannelId;
    this.redirectUri = redirectUri;
    this.callbackParams = callbackParams;
    this.callbackChecks = callbackChecks;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String id() {
    return OPERATION_ID;
  }

  @Override
  public String document() {
    return OPERATION_DOCUMENT;
  }

  @Override
  public String name() {
    return OPERATION_NAME;
  }

  @Override
  public Adapter<Data> adapter() {
    // Wraps the Data response adapter so that reading the reply yields a Data instance.
    return new ObjectAdapter<>(ConnectWithOidcMutation_ResponseAdapter.Data.INSTANCE, false);
  }

  @Override
  public void serializeVariables(JsonWriter writer,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // Passes this whole instance to the variables adapter, which writes the variables through the
    // given writer.
    ConnectWithOidcMutation_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  @Override
  public CompiledField rootField() {
    // Describes the response tree rooted at a field named data of the schema's Mutation type, with
    // child selections taken from ConnectWithOidcMutationSelections.
    return new CompiledField.Builder("data", com.talmelin.core.apis.graphql.type.Mutation.type)
    .selections(ConnectWithOidcMutationSelections.__root)
        .build();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ConnectWithOidcMutation) {
      ConnectWithOidcMutation that = (ConnectWithOidcMutation) o;
      // Compares each field with a null-safe check: two nulls match, and otherwise equals on this
      // side decides.
      return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
       && ((this.distributionChannelId == null) ? (that.distributionChannelId == null) : this.distributionChannelId.equals(that.distributionChannelId))
       && ((this.redirectUri == null) ? (that.redirectUri == null) : this.redirectUri.equals(that.redirectUri))
       && ((this.callbackParams == null) ? (that.callbackParams == null) : this.callbackParams.equals(that.callbackParams))
       && ((this.callbackChecks == null) ? (that.callbackChecks == null) : this.callbackChecks.equals(that.callbackChecks));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computed once and stored; because every field is final, the cached value cannot go stale,
    // and two threads racing here compute the same number.
    if (!$hashCodeMemoized) {
      // Multiplies by 1000003 before folding in each field with XOR, so field order changes the
      // result; int overflow wraps silently.
      int h = 1;
      h *= 1000003;
      h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
      h *= 1000003;
      h ^= (distributionChannelId == null) ? 0 : distributionChannelId.hashCode();
      h *= 1000003;
      h ^= (redirectUri == null) ? 0 : redirectUri.hashCode();
      h *= 1000003;
      h ^= (callbackParams == null) ? 0 : callbackParams.hashCode();
      h *= 1000003;
      h ^= (callbackChecks == null) ? 0 : callbackChecks.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public String toString() {
    // Built once and reused; the five final fields keep the text accurate.
    if ($toString == null) {
      $toString = "ConnectWithOidcMutation{"
        + "clientMutationId=" + clientMutationId + ", "
        + "distributionChannelId=" + distributionChannelId + ", "
        + "redirectUri=" + redirectUri + ", "
        + "callbackParams=" + callbackParams + ", "
        + "callbackChecks=" + callbackChecks
        + "}";
    }
    return $toString;
  }

  public static final class Builder {
    /**
     * Starts absent, so a mutation built without calling clientMutationId(...) leaves that
     * variable unset.
     */
    private Optional<String> clientMutationId = Optional.absent();

    /**
     * The remaining fields default to null and build() does not check them, even though the
     * document declares them non-null.
     */
    private String distributionChannelId;

    private String redirectUri;

    private OidcCallbackParams callbackParams;

    private OidcCallbackChecks callbackChecks;

    Builder() {
    }

    public Builder clientMutationId(String clientMutationId) {
      // Wraps even a null argument in present, which marks the value as set.
      this.clientMutationId = Optional.present(clientMutationId);
      return this;
    }

    public Builder distributionChannelId(String distributionChannelId) {
      this.distributionChannelId = distributionChannelId;
      return this;
    }

    public Builder redirectUri(String redirectUri) {
      this.redirectUri = redirectUri;
      return this;
    }

    public Builder callbackParams(OidcCallbackParams callbackParams) {
      this.callbackParams = callbackParams;
      return this;
    }

    public Builder callbackChecks(OidcCallbackChecks callbackChecks) {
      this.callbackChecks = callbackChecks;
      return this;
    }

    public ConnectWithOidcMutation build() {
      // Each call returns a new instance from the builder's current values, so a builder can be
      // reused after one field is changed.
      return new ConnectWithOidcMutation(clientMutationId, distributionChannelId, redirectUri, callbackParams, callbackChecks);
    }
  }

  /**
   * Top-level reply object holding the single connectWithOidc field selected by the document.
   */
  public static class Data implements Mutation.Data {
    public ConnectWithOidc connectWithOidc;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(ConnectWithOidc connectWithOidc) {
      this.connectWithOidc = connectWithOidc;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.connectWithOidc == null) ? (that.connectWithOidc == null) : this.connectWithOidc.equals(that.connectWithOidc));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Unlike the mutation, this class has public non-final fields, so the cached hash holds the
      // values at the first call and is not refreshed if a field is reassigned later. With a null
      // connectWithOidc the hash is 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (connectWithOidc == null) ? 0 : connectWithOidc.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      // Cached under the same rule as the hash, so a later change to connectWithOidc is not
      // reflected.
      if ($toString == null) {
        $toString = "Data{"
          + "connectWithOidc=" + connectWithOidc
          + "}";
      }
      return $toString;
    }
  }

  /**
   * Result of the connectWithOidc field: the echoed client mutation id, the access and refresh
   * tokens, and any user errors, each as read from the reply.
   */
  public static class ConnectWithOidc {
    public String clientMutationId;

    public String accessToken;

    public String refreshToken;

    public List<UserError> userErrors;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ConnectWithOidc(String clientMutationId, String accessToken, String refreshToken,
        List<UserError> userErrors) {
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
      if (o instanceof ConnectWithOidc) {
        ConnectWithOidc that = (ConnectWithOidc) o;
        return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
         && ((this.accessToken == null) ? (that.accessToken == null) : this.accessToken.equals(that.accessToken))
         && ((this.refreshToken == null) ? (that.refreshToken == null) : this.refreshToken.equals(that.refreshToken))
         && ((this.userErrors == null) ? (that.userErrors == null) : this.userErrors.equals(that.userErrors));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Reassigning a public field after the first call leaves this cached hash unchanged, as in
      // Data.
      if (!$hashCodeMemoized) {
        // Four fields fold in here, so a fully null instance hashes to 1000003 raised to the
        // fourth power, wrapped to int.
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

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ConnectWithOidc{"
          + "clientMutationId=" + clientMutationId + ", "
          + "accessToken=" + accessToken + ", "
          + "refreshToken=" + refreshToken + ", "
          + "userErrors=" + userErrors
          + "}";
      }
      return $toString;
    }
  }

  /**
   * One entry of userErrors, with an error code from LoginErrorCode, a message, and its path as a
   * list of strings.
   */
  public static class UserError {
    public LoginErrorCode code;

    public String message;

    public List<String> path;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UserError(LoginErrorCode code, String message, List<String> path) {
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
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Compound assignment binds loosest, so the conditional is evaluated first and this
        // matches the parenthesized form used for the other fields.
        h ^= code == null ? 0 : code.hashCode();
        h *= 1000003;
        h ^= (message == null) ? 0 : message.hashCode();
        h *= 1000003;
        h ^= (path == null) ? 0 : path.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      // Cached like the hash, so later changes to code, message or path do not show up here.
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
