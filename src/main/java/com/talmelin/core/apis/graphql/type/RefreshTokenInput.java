/*
 * Immutable value holding the two optional inputs of a refresh-token request. Each input is
 * wrapped in Apollo's Optional, so an omitted field stays distinct from one given a value.
 * Instances come from the constructor or from Builder, which starts both fields as absent. equals,
 * hashCode and toString all cover both fields, and the last two cache their result in the
 * transient volatile fields.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

public class RefreshTokenInput {
    public RefreshTokenInput(Optional<String> clientMutationId, Optional<String> refreshToken) {
        this.clientMutationId = clientMutationId;
        this.refreshToken = refreshToken;
    }

    public final Optional<String> clientMutationId;

    public final Optional<String> refreshToken;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RefreshTokenInput) {
            RefreshTokenInput that = (RefreshTokenInput) o;
            return (this.clientMutationId == null ? that.clientMutationId == null : this.clientMutationId.equals(that.clientMutationId))
                    && (this.refreshToken == null ? that.refreshToken == null : this.refreshToken.equals(that.refreshToken));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is computed once and then memoized. If two threads race, both compute the same
        // value, because the fields are final and hold immutable strings. Each step multiplies by
        // 1000003 and XORs in the next field's hash, with null counting as 0, and int overflow
        // wraps silently.
        if (!$hashCodeMemoized) {
            int h = 1;
            h *= 1000003;
            h ^= (this.clientMutationId == null) ? 0 : this.clientMutationId.hashCode();
            h *= 1000003;
            h ^= (this.refreshToken == null) ? 0 : this.refreshToken.hashCode();
            $hashCode = h;
            $hashCodeMemoized = true;
        }
        return $hashCode;
    }

    @Override
    public String toString() {
        if ($toString == null) {
            $toString = "RefreshTokenInput{"
                    + "clientMutationId=" + this.clientMutationId + ", "
                    + "refreshToken=" + this.refreshToken
                    + "}";
        }
        return $toString;
    }
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * A field the caller never sets stays Optional.absent() in the built input, not null.
         */
        private Optional<String> clientMutationId = Optional.absent();

        private Optional<String> refreshToken = Optional.absent();

        Builder() {
        }

        public Builder clientMutationId(String clientMutationId) {
            this.clientMutationId = Optional.present(clientMutationId);
            return this;
        }

        public Builder refreshToken(String refreshToken) {
            this.refreshToken = Optional.present(refreshToken);
            return this;
        }

        public RefreshTokenInput build() {
            return new RefreshTokenInput(clientMutationId, refreshToken);
        }
    }
}
