/*
 * Describes the login mutation for an Apollo GraphQL client. Each instance carries the five input
 * variables, and the operation's id, document text and name are fixed constants returned by id(),
 * document() and name(). When the request is sent, serializeVariables hands this object to
 * LoginMutation_VariablesAdapter. On the way back, adapter() and rootField() supply the response
 * adapter and compiled selection tree that read the reply into Data, Login and UserError. Builder
 * is the usual way to make an instance and starts the two optional inputs as absent. Every class
 * here caches its toString and hashCode on first call.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.LoginMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.LoginMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.LoginMutationSelections;
import com.talmelin.core.apis.graphql.type.LoginErrorCode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.List;

public class LoginMutation implements Mutation<LoginMutation.Data> {
    public static final String OPERATION_ID = "724067bcf3c1dd61b149f86199da9d43ea2c56e4b2aa591e1a360ea0f2c0f69c";
    /**
     * The document marks email, password and distributionChannelId as non-null String! and the
     * other two variables as nullable, matching the plain String and Optional field types below.
     * Its selection asks for clientMutationId, both tokens and userErrors with code, message and
     * path, which are the fields Login and UserError hold.
     */
    public static final String OPERATION_DOCUMENT =
            "mutation login($clientMutationId: String, $email: String!, $password: String!, $distributionChannelId: String!, $linkToDistributionChannel: Boolean) { login(input: { clientMutationId: $clientMutationId email: $email password: $password distributionChannelId: $distributionChannelId linkToDistributionChannel: $linkToDistributionChannel } ) { clientMutationId accessToken refreshToken userErrors { code message path } } }";
    public static final String OPERATION_NAME = "login";

    /**
     * Optional keeps a variable that was never set (absent) apart from one that was set, even to
     * null (present); Builder starts this one absent.
     */
    public final @NotNull Optional<String> clientMutationId;

    public final @NotNull String email;

    public final @NotNull String password;

    public final @NotNull String distributionChannelId;

    /**
     * Same absent-or-present rule as clientMutationId, for a nullable Boolean variable.
     */
    public final @NotNull Optional<Boolean> linkToDistributionChannel;

    public LoginMutation(@NotNull Optional<String> clientMutationId, @NotNull String email,
                         @NotNull String password, @NotNull String distributionChannelId,
                         @NotNull Optional<Boolean> linkToDistributionChannel) {
        this.clientMutationId = clientMutationId;
        this.email = email;
        this.password = password;
        this.distributionChannelId = distributionChannelId;
        this.linkToDistributionChannel = linkToDistributionChannel;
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
    public void serializeVariables(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters)
            throws IOException {
        // Writing is delegated to the variables adapter, which receives this whole instance and so
        // reads all five public fields; any IOException from the writer reaches the caller.
        LoginMutation_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
    }

    @Override
    public Adapter<Data> adapter() {
        // A new ObjectAdapter is made on every call, wrapping the shared Data response adapter, so
        // decoding yields a Data whose login may be null.
        return new ObjectAdapter<>(LoginMutation_ResponseAdapter.Data.INSTANCE, false);
    }

    @Override
    public CompiledField rootField() {
        // The root field is named data and typed as the schema's Mutation type, with its child
        // selections taken from LoginMutationSelections.__root rather than parsed from
        // OPERATION_DOCUMENT.
        return new CompiledField.Builder("data", com.talmelin.core.apis.graphql.type.Mutation.type)
                .selections(LoginMutationSelections.__root)
                .build();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Filled on the first toString call; transient keeps it out of Java serialization and volatile
     * makes a written value visible to other threads.
     */
    private transient volatile String $toString;

    @Override
    public @NotNull String toString() {
        if ($toString == null) {
            // Every field is printed as stored, with the Optional fields shown through their own
            // toString.
            $toString = "LoginMutation{clientMutationId=" + clientMutationId + ", email=" + email + ", password=" + password + ", distributionChannelId=" + distributionChannelId + ", linkToDistributionChannel=" + linkToDistributionChannel + "}";
        }
        return $toString;
    }

    /**
     * A separate flag is needed because a computed hash of 0 could not otherwise be told apart
     * from one not yet computed.
     */
    private transient volatile boolean $hashCodeMemoized;

    private transient volatile int $hashCode;

    @Override
    public int hashCode() {
        if (!$hashCodeMemoized) {
            // Each field is folded in by multiplying by 1000003 and then XORing its hash, with
            // null counting as 0, so field order changes the result.
            int h = 1;
            h *= 1000003;
            h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
            h *= 1000003;
            h ^= (email == null) ? 0 : email.hashCode();
            h *= 1000003;
            h ^= (password == null) ? 0 : password.hashCode();
            h *= 1000003;
            h ^= (distributionChannelId == null) ? 0 : distributionChannelId.hashCode();
            h *= 1000003;
            h ^= (linkToDistributionChannel == null) ? 0 : linkToDistributionChannel.hashCode();
            // The hash is written before the flag, both volatile, so a thread that reads the flag
            // as true also sees the stored hash.
            $hashCode = h;
            $hashCodeMemoized = true;
        }
        return $hashCode;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LoginMutation) {
            LoginMutation that = (LoginMutation) o;
            // Fields are compared in declaration order with a null-safe equals, stopping at the
            // first mismatch; the Optional fields compare through their own equals.
            return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
                    && ((this.email == null) ? (that.email == null) : this.email.equals(that.email))
                    && ((this.password == null) ? (that.password == null) : this.password.equals(that.password))
                    && ((this.distributionChannelId == null) ? (that.distributionChannelId == null) : this.distributionChannelId.equals(that.distributionChannelId))
                    && ((this.linkToDistributionChannel == null) ? (that.linkToDistributionChannel == null) : this.linkToDistributionChannel.equals(that.linkToDistributionChannel));
        }
        return false;
    }

    public static final class Builder {
        /**
         * Starting absent means a builder whose setter for this input is never called yields an
         * absent Optional, which differs from calling the setter with null.
         */
        private @NotNull Optional<String> clientMutationId = Optional.absent();

        /**
         * Required inputs are nullable here only because they stay null until their setters run;
         * build() passes them on as they are.
         */
        private @Nullable String email;

        private @Nullable String password;

        private @Nullable String distributionChannelId;

        private @NotNull Optional<Boolean> linkToDistributionChannel = Optional.absent();

        Builder() {
        }

        public Builder clientMutationId(@Nullable String clientMutationId) {
            // Even a null argument is wrapped as present, which is how an explicit null is told
            // apart from leaving the variable unset.
            this.clientMutationId = Optional.present(clientMutationId);
            return this;
        }

        public Builder email(@NotNull String email) {
            this.email = email;
            return this;
        }

        public Builder password(@NotNull String password) {
            this.password = password;
            return this;
        }

        public Builder distributionChannelId(@NotNull String distributionChannelId) {
            this.distributionChannelId = distributionChannelId;
            return this;
        }

        public Builder linkToDistributionChannel(@Nullable Boolean linkToDistributionChannel) {
            this.linkToDistributionChannel = Optional.present(linkToDistributionChannel);
            return this;
        }

        public LoginMutation build() {
            // The builder's current values go straight to the constructor; later setter calls
            // reassign builder fields and leave an already built instance unchanged.
            return new LoginMutation(clientMutationId, email, password, distributionChannelId, linkToDistributionChannel);
        }
    }

    public static class Data implements Mutation.Data {
        /**
         * Null when the reply has no login object; decoding through the adapter from adapter()
         * fills it.
         */
        public @Nullable Login login;

        public Data(@Nullable Login login) {
            this.login = login;
        }

        private transient volatile String $toString;

        @Override
        public @NotNull String toString() {
            if ($toString == null) {
                $toString = "Data{login=" + login + "}";
            }
            return $toString;
        }

        private transient volatile boolean $hashCodeMemoized;

        private transient volatile int $hashCode;

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Worked case with login null: h starts at 1, becomes 1000003 after the multiply,
                // and XOR with 0 leaves 1000003.
                int h = 1;
                h *= 1000003;
                h ^= (login == null) ? 0 : login.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                return ((this.login == null) ? (that.login == null) : this.login.equals(that.login));
            }
            return false;
        }
    }

    public static class Login {
        /**
         * These fields are public and not final, while toString and hashCode are cached on first
         * call, so an assignment after that call is not reflected in the cached results.
         */
        public @NotNull String clientMutationId;

        public @NotNull String accessToken;

        public @NotNull String refreshToken;

        /**
         * Holds the userErrors selected in the document, each decoded into a UserError.
         */
        public @NotNull List<UserError> userErrors;

        public Login(@NotNull String clientMutationId, @NotNull String accessToken,
                     @NotNull String refreshToken, @NotNull List<UserError> userErrors) {
            this.clientMutationId = clientMutationId;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.userErrors = userErrors;
        }

        private transient volatile String $toString;

        @Override
        public @NotNull String toString() {
            if ($toString == null) {
                $toString = "Login{clientMutationId=" + clientMutationId + ", accessToken=" + accessToken + ", refreshToken=" + refreshToken + ", userErrors=" + userErrors + "}";
            }
            return $toString;
        }

        private transient volatile boolean $hashCodeMemoized;

        private transient volatile int $hashCode;

        @Override
        public int hashCode() {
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

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Login) {
                Login that = (Login) o;
                // Same null-safe, in-order field comparison as LoginMutation.equals; userErrors
                // compares by List.equals, so element order matters.
                return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId))
                        && ((this.accessToken == null) ? (that.accessToken == null) : this.accessToken.equals(that.accessToken))
                        && ((this.refreshToken == null) ? (that.refreshToken == null) : this.refreshToken.equals(that.refreshToken))
                        && ((this.userErrors == null) ? (that.userErrors == null) : this.userErrors.equals(that.userErrors));
            }
            return false;
        }
    }

    public static class UserError {
        /**
         * The only nullable field of UserError; a null code counts as 0 in hashCode and equals
         * only another null code.
         */
        public @Nullable LoginErrorCode code;

        public @NotNull String message;

        /**
         * The path selected in the document, kept as a list of strings; it takes part in equals
         * and hashCode by List semantics.
         */
        public @NotNull List<String> path;

        public UserError(@Nullable LoginErrorCode code, @NotNull String message,
                         @NotNull List<String> path) {
            this.code = code;
            this.message = message;
            this.path = path;
        }

        private transient volatile String $toString;

        @Override
        public @NotNull String toString() {
            if ($toString == null) {
                $toString = "UserError{code=" + code + ", message=" + message + ", path=" + path + "}";
            }
            return $toString;
        }

        private transient volatile boolean $hashCodeMemoized;

        private transient volatile int $hashCode;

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
    }
}
