/*
 * Describes the resendActivationCode GraphQL mutation for Apollo. clientMutationId,
 * distributionChannelId and email sit in final fields, and serializeVariables passes them to the
 * variables adapter. adapter() and rootField() parse the reply into Data, whose
 * ResendActivationCode payload holds a list of UserError values. Builder collects the fields, and
 * build() passes them on without checks. All classes compare, hash and print by value and cache
 * the hash and string on first use; because the payload and error classes have public mutable
 * fields, those cached values reflect the fields as they were at that first use.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.ResendActivationCodeMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.ResendActivationCodeMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.ResendActivationCodeMutationSelections;
import com.talmelin.core.apis.graphql.type.ResendActivationCodeErrorCode;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Apollo mutation asking the server to send the account activation code to email again, within one
 * distribution channel.
 */
public class ResendActivationCodeMutation implements Mutation<ResendActivationCodeMutation.Data> {
  /**
   * Persisted-query id: the SHA-256 of OPERATION_DOCUMENT, so the two must change together.
   */
  public static final String OPERATION_ID = "cb06ee8c3af3a81da3ca7000396ae4eee86b91cf75e02d05ff00ab88dbff4bd3";

  /**
   * This selection set includes userErrors { code message path }; the response adapter and
   * UserError must keep the same fields.
   */
  public static final String OPERATION_DOCUMENT = "mutation resendActivationCode($clientMutationId: String, $distributionChannelId: String!, $email: String!) { resendActivationCode(input: { clientMutationId: $clientMutationId distributionChannelId: $distributionChannelId email: $email } ) { clientMutationId userErrors { code message path } } }";

  /**
   * Has to match the operation name following the mutation keyword in OPERATION_DOCUMENT.
   */
  public static final String OPERATION_NAME = "resendActivationCode";

  /**
   * Absent leaves the variable out of the request; present(null) sends an explicit null.
   */
  @NotNull
  public final Optional<String> clientMutationId;

  /**
   * Declared String! in the document; a null value here makes the server reject the variables.
   */
  @NotNull
  public final String distributionChannelId;

  @NotNull
  public final String email;

  /**
   * Same argument order as build() uses; two of the three are String, so swapping
   * distributionChannelId and email compiles unnoticed.
   */
  public ResendActivationCodeMutation(@NotNull Optional<String> clientMutationId,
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
    // Apollo calls this while building the request body; the generated adapter, not this class,
    // turns each field into JSON and handles an absent clientMutationId.
    ResendActivationCodeMutation_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
  }

  @Override
  @NotNull
  public Adapter<ResendActivationCodeMutation.Data> adapter() {
    // Buffering stays off, so the response adapter reads fields in the order they arrive.
    return new ObjectAdapter<>(ResendActivationCodeMutation_ResponseAdapter.Data.INSTANCE, false);
  }

  @Override
  @NotNull
  public CompiledField rootField() {
    // Roots the selection tree at data with the schema's Mutation type, spelled in full because
    // the short name Mutation refers to the Apollo interface.
    return new CompiledField.Builder(
      "data",
      com.talmelin.core.apis.graphql.type.Mutation.type
    )
    .selections(ResendActivationCodeMutationSelections.__root)
    .build();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ResendActivationCodeMutation) {
      ResendActivationCodeMutation that = (ResendActivationCodeMutation) o;
      // Every field uses the same null-tolerant comparison, so a mutation from a Builder left
      // without email still compares without throwing.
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
      h *= 1000003;
      // Worked example: if all three fields were null, h would go from 1 to 1000003 and then be
      // multiplied by 1000003 twice more, with XOR 0 in between, wrapping past the int range.
      h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
      h *= 1000003;
      h ^= (distributionChannelId == null) ? 0 : distributionChannelId.hashCode();
      h *= 1000003;
      h ^= (email == null) ? 0 : email.hashCode();
      $hashCode = h;
      // Written after the hash, and both are volatile, so a reader seeing true sees the hash; a
      // flag is needed because 0 can be a genuine hash.
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  private transient volatile String $toString;

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "ResendActivationCodeMutation{"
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
    /**
     * Absent by default: if clientMutationId() is never called, the request carries no such
     * variable.
     */
    private @NotNull
    Optional<String> clientMutationId = Optional.absent();

    private String distributionChannelId;

    private String email;

    Builder() {
    }

    @NotNull
    public Builder clientMutationId(@Nullable String clientMutationId) {
      // present() is used even for null, so calling this with null sends an explicit null.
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
    public ResendActivationCodeMutation build() {
      // No checks run; a missing distributionChannelId or email arrives as a null field despite
      // its NotNull mark.
      return new ResendActivationCodeMutation(clientMutationId, distributionChannelId, email);
    }
  }

  /**
   * Root of the parsed response; resendActivationCode may be null.
   */
  public static class Data implements Mutation.Data {
    /**
     * Reassignable public field; hashCode and toString freeze whatever value it has at their first
     * call.
     */
    @Nullable
    public ResendActivationCode resendActivationCode;

    public Data(@Nullable ResendActivationCode resendActivationCode) {
      this.resendActivationCode = resendActivationCode;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.resendActivationCode == null) ? (that.resendActivationCode == null) : this.resendActivationCode.equals(that.resendActivationCode));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (resendActivationCode == null) ? 0 : resendActivationCode.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    @Override
    public String toString() {
      // Nests the payload's string, so printing Data shows every UserError too.
      if ($toString == null) {
        $toString = "Data{"
          + "resendActivationCode=" + resendActivationCode
          + "}";
      }
      return $toString;
    }

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;
  }

  /**
   * An empty userErrors list means the server reported no problem.
   */
  public static class ResendActivationCode {
    @Nullable
    public String clientMutationId;

    /**
     * Never null per the schema, so callers can test isEmpty() directly without a null check; each
     * entry's code identifies the failure.
     */
    @NotNull
    public List<UserError> userErrors;

    public ResendActivationCode(@Nullable String clientMutationId,
        @NotNull List<UserError> userErrors) {
      this.clientMutationId = clientMutationId;
      this.userErrors = userErrors;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ResendActivationCode) {
        ResendActivationCode that = (ResendActivationCode) o;
        // userErrors uses List.equals, so the same errors in another order make two payloads
        // unequal.
        return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
         && ((this.userErrors == null) ? (that.userErrors == null) : this.userErrors.equals(that.userErrors));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds clientMutationId and then userErrors; the list hash covers every UserError, each of
      // which caches its own hash.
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
        $toString = "ResendActivationCode{"
          + "clientMutationId=" + clientMutationId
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
     * Typed by ResendActivationCodeErrorCode, a different type from the one
     * RegisterMutation.UserError uses, so the two error classes are not interchangeable.
     */
    @NotNull
    public ResendActivationCodeErrorCode code;

    @NotNull
    public String message;

    /**
     * Null or a list of segments; equals and hashCode use the list's own, so segment order
     * matters.
     */
    @Nullable
    public List<String> path;

    /**
     * Stores the path list reference as given; no copy is made.
     */
    public UserError(@NotNull ResendActivationCodeErrorCode code, @NotNull String message,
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
        // Compares code, message and path in the same order hashCode folds them.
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
        // Prints the server's message verbatim, so logging a UserError records that text.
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
