/*
 * Value holding an optional duration. Builder starts the duration as absent. equals, hashCode and
 * toString cover that one field, and the last two are cached after first use.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

public class Result {
    public Result(Optional<Integer> duration) {
        this.duration = duration;
    }

    public final Optional<Integer> duration;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Result) {
            Result that = (Result) o;
            return (this.duration == null ? that.duration == null : this.duration.equals(that.duration));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With a null duration, the chain gives 1 * 1000003 = 1000003, then XOR 0 leaves 1000003.
        // Otherwise the Optional's own hash is XORed in.
        if (!$hashCodeMemoized) {
            int h = 1;
            h *= 1000003;
            h ^= (this.duration == null) ? 0 : this.duration.hashCode();
            $hashCode = h;
            $hashCodeMemoized = true;
        }
        return $hashCode;
    }

    @Override
    public String toString() {
        if ($toString == null) {
            $toString = "Result{"
                    + "duration=" + this.duration
                    + "}";
        }
        return $toString;
    }
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Optional<Integer> duration = Optional.absent();

        Builder() {
        }

        /**
         * Wraps the given boxed value with Optional.present, so calling this marks the field as
         * supplied.
         */
        public Builder duration(Integer duration) {
            this.duration = Optional.present(duration);
            return this;
        }

        public Result build() {
            return new Result(duration);
        }
    }
}
