/*
 * Value for a request to remove a user's data. Only clientMutationId is optional, while userId,
 * distributionChannelId and ids are plain values. It is built directly or through Builder. equals,
 * hashCode and toString all cover the four fields, and the last two are cached after their first
 * call.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

import java.util.List;

public class RemoveUserDataInput {
    public RemoveUserDataInput(Optional<String> clientMutationId, String userId, String distributionChannelId,
            List<String> ids) {
      this.clientMutationId = clientMutationId;
      this.userId = userId;
      this.distributionChannelId = distributionChannelId;
      this.ids = ids;
    }

    public final Optional<String> clientMutationId;

    public final String userId;

    public final String distributionChannelId;

    public final List<String> ids;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RemoveUserDataInput) {
        RemoveUserDataInput that = (RemoveUserDataInput) o;
        // Compares the fields one by one and handles null. ids uses List.equals, so both element
        // order and count matter.
        return (this.clientMutationId == null ? that.clientMutationId == null : this.clientMutationId.equals(that.clientMutationId))
         && (this.userId == null ? that.userId == null : this.userId.equals(that.userId))
         && (this.distributionChannelId == null ? that.distributionChannelId == null : this.distributionChannelId.equals(that.distributionChannelId))
         && (this.ids == null ? that.ids == null : this.ids.equals(that.ids));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Runs the same multiply-by-1000003-then-XOR chain over the four fields in declaration
      // order, with null hashing to 0. The result is stored on the first call. Later changes to
      // the list held in ids therefore show up neither in hashCode nor in the cached toString.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (this.clientMutationId == null) ? 0 : this.clientMutationId.hashCode();
        h *= 1000003;
        h ^= (this.userId == null) ? 0 : this.userId.hashCode();
        h *= 1000003;
        h ^= (this.distributionChannelId == null) ? 0 : this.distributionChannelId.hashCode();
        h *= 1000003;
        h ^= (this.ids == null) ? 0 : this.ids.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "RemoveUserDataInput{"
          + "clientMutationId=" + this.clientMutationId + ", "
          + "userId=" + this.userId + ", "
          + "distributionChannelId=" + this.distributionChannelId + ", "
          + "ids=" + this.ids
          + "}";
      }
      return $toString;
    }
    public static Builder builder() {
        return new Builder();
      }

      public static final class Builder {
        private Optional<String> clientMutationId = Optional.absent();

        /**
         * Unlike clientMutationId, the three required fields start as null, and build does not
         * check them. A builder used without setting them produces an input holding nulls.
         */
        private String userId;

        private String distributionChannelId;

        private List<String> ids;

        Builder() {
        }

        public Builder clientMutationId(String clientMutationId) {
          this.clientMutationId = Optional.present(clientMutationId);
          return this;
        }

        public Builder userId(String userId) {
          this.userId = userId;
          return this;
        }

        public Builder distributionChannelId(String distributionChannelId) {
          this.distributionChannelId = distributionChannelId;
          return this;
        }

        /**
         * The list is stored as given, not copied. The caller and the built input share the same
         * list.
         */
        public Builder ids(List<String> ids) {
          this.ids = ids;
          return this;
        }

        public RemoveUserDataInput build() {
          return new RemoveUserDataInput(clientMutationId, userId, distributionChannelId, ids);
        }
      }
}
