/*
 * Describes the logout mutation in the same form as the login operation. Its only input is an
 * optional clientMutationId, and the reply holds a nullable Logout whose clientMutationId is read
 * back from the server. serializeVariables passes this object to LogoutMutation_VariablesAdapter.
 * On the way back, adapter() and rootField() supply the response adapter and compiled selections
 * used to decode into Data. Builder starts the id absent, and each class caches toString and
 * hashCode on first call.
 */
package com.talmelin.core.apis.graphql;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Mutation;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.adapter.LogoutMutation_ResponseAdapter;
import com.talmelin.core.apis.graphql.adapter.LogoutMutation_VariablesAdapter;
import com.talmelin.core.apis.graphql.selections.LogoutMutationSelections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;

public class LogoutMutation implements Mutation<LogoutMutation.Data> {
    public static final String OPERATION_ID = "b3acfa526a51456743733d124728bf5a6c05ab5f5f5130e4755d024479ffe8de";
    public static final String OPERATION_DOCUMENT =
            "mutation logout($clientMutationId: String) { logout(input: { clientMutationId: $clientMutationId } ) { clientMutationId } }";
    public static final String OPERATION_NAME = "logout";

    /**
     * Absent means the variable was never set; present may still hold null when the builder setter
     * got null.
     */
    public final @NotNull Optional<String> clientMutationId;

    public LogoutMutation(@NotNull Optional<String> clientMutationId) {
        this.clientMutationId = clientMutationId;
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
        // Writing is delegated to the variables adapter with this instance; any IOException from
        // the writer reaches the caller.
        LogoutMutation_VariablesAdapter.INSTANCE.toJson(writer, customScalarAdapters, this);
    }

    @Override
    public Adapter<Data> adapter() {
        // A new ObjectAdapter is made on every call around the shared Data response adapter, so
        // decoding yields a Data whose logout may be null.
        return new ObjectAdapter<>(LogoutMutation_ResponseAdapter.Data.INSTANCE, false);
    }

    @Override
    public CompiledField rootField() {
        // Named data and typed as the schema's Mutation type, with child selections from
        // LogoutMutationSelections.__root.
        return new CompiledField.Builder("data", com.talmelin.core.apis.graphql.type.Mutation.type)
                .selections(LogoutMutationSelections.__root)
                .build();
    }

    public static Builder builder() {
        return new Builder();
    }

    private transient volatile String $toString;

    @Override
    public @NotNull String toString() {
        // The text is built once and reused; the field is final, so the cached text stays in step
        // with it.
        if ($toString == null) {
            $toString = "LogoutMutation{clientMutationId=" + clientMutationId + "}";
        }
        return $toString;
    }

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile int $hashCode;

    @Override
    public int hashCode() {
        if (!$hashCodeMemoized) {
            int h = 1;
            // With one field, the result is 1000003 XOR the Optional's hash; for example, a field
            // hashing to 0 gives 1000003.
            h *= 1000003;
            h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
            // The hash is stored before the flag so a thread that sees the flag set also sees the
            // hash.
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
        if (o instanceof LogoutMutation) {
            LogoutMutation that = (LogoutMutation) o;
            return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId));
        }
        return false;
    }

    public static final class Builder {
        /**
         * Starts absent so an unset id differs from one set to null.
         */
        private @NotNull Optional<String> clientMutationId = Optional.absent();

        Builder() {
        }

        public Builder clientMutationId(@Nullable String clientMutationId) {
            // A null argument still becomes a present Optional, marking an explicit null rather
            // than an unset variable.
            this.clientMutationId = Optional.present(clientMutationId);
            return this;
        }

        public LogoutMutation build() {
            // Passes the builder's current Optional to the constructor; later setter calls only
            // reassign the builder field and leave the built instance unchanged.
            return new LogoutMutation(clientMutationId);
        }
    }

    public static class Data implements Mutation.Data {
        /**
         * Null when the reply has no logout object; it is public and mutable, but hashCode and
         * toString keep their first cached result.
         */
        public @Nullable Logout logout;

        public Data(@Nullable Logout logout) {
            this.logout = logout;
        }

        private transient volatile String $toString;

        @Override
        public @NotNull String toString() {
            if ($toString == null) {
                $toString = "Data{logout=" + logout + "}";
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
                h ^= (logout == null) ? 0 : logout.hashCode();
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
                return ((this.logout == null) ? (that.logout == null) : this.logout.equals(that.logout));
            }
            return false;
        }
    }

    public static class Logout {
        /**
         * Public and not final, so an assignment after the first toString or hashCode call leaves
         * their cached values unchanged.
         */
        public @NotNull String clientMutationId;

        public Logout(@NotNull String clientMutationId) {
            this.clientMutationId = clientMutationId;
        }

        private transient volatile String $toString;

        @Override
        public @NotNull String toString() {
            if ($toString == null) {
                $toString = "Logout{clientMutationId=" + clientMutationId + "}";
            }
            return $toString;
        }

        private transient volatile boolean $hashCodeMemoized;

        private transient volatile int $hashCode;

        @Override
        public int hashCode() {
            // Worked case: a clientMutationId hashing to 5 gives h = 1000003 XOR 5 = 1000006.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= (clientMutationId == null) ? 0 : clientMutationId.hashCode();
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
            if (o instanceof Logout) {
                Logout that = (Logout) o;
                return ((this.clientMutationId == null) ? (that.clientMutationId == null) : this.clientMutationId.equals(that.clientMutationId));
            }
            return false;
        }
    }
}
