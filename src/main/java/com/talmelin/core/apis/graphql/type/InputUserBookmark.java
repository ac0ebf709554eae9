/*
 * Immutable GraphQL input value with ten fields; updatedByUserAt and brokenStatus are wrapped in
 * Apollo's Optional so they can be left absent. Instances come from the constructor directly or
 * from builder(), whose setters may be called in any order before build() forwards everything to
 * the constructor. toString and hashCode are computed lazily and cached, and equals compares all
 * ten fields.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

@SuppressWarnings({"deprecation"})
public class InputUserBookmark {

    public final String id;

    public final String userId;

    public final String distributionChannelId;

    // Typed Object, so any value may be stored here; equals and hashCode then depend on that
    // object's own equals and hashCode.
    public final Optional<Object> updatedByUserAt;

    public final String projectId;

    public final Integer bookVersion;

    public final String pageId;

    public final String pageTitle;

    public final Integer pageNumber;

    public final Optional<BrokenStatus> brokenStatus;

    // Assigns arguments as given, with no checks. build() relies on this parameter order, and
    // several adjacent String parameters mean a swapped argument still compiles.
    public InputUserBookmark(String id, String userId, String distributionChannelId, Optional<Object> updatedByUserAt, String projectId, Integer bookVersion, String pageId, String pageTitle, Integer pageNumber, Optional<BrokenStatus> brokenStatus) {
        this.id = id;
        this.userId = userId;
        this.distributionChannelId = distributionChannelId;
        this.updatedByUserAt = updatedByUserAt;
        this.projectId = projectId;
        this.bookVersion = bookVersion;
        this.pageId = pageId;
        this.pageTitle = pageTitle;
        this.pageNumber = pageNumber;
        this.brokenStatus = brokenStatus;
    }

    public static Builder builder() {
        return new Builder();
    }

    // Lazy caches. A separate memo flag is needed because 0 is a legitimate hash result.
    private transient volatile String $toString;
    private transient volatile int $hashCode;
    private transient volatile boolean $hashCodeMemoized;

    @Override
    public String toString() {
        // Cached on the first call, so later calls return the same text even if an object
        // referenced by a field has changed since.
        if ($toString == null) {
            $toString = "InputUserBookmark{"
                    + "id=" + id + ", "
                    + "userId=" + userId + ", "
                    + "distributionChannelId=" + distributionChannelId + ", "
                    + "updatedByUserAt=" + updatedByUserAt + ", "
                    + "projectId=" + projectId + ", "
                    + "bookVersion=" + bookVersion + ", "
                    + "pageId=" + pageId + ", "
                    + "pageTitle=" + pageTitle + ", "
                    + "pageNumber=" + pageNumber + ", "
                    + "brokenStatus=" + brokenStatus
                    + "}";
        }
        return $toString;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof InputUserBookmark) {
            InputUserBookmark that = (InputUserBookmark) o;
            // Null-safe field-by-field comparison in constructor order. Two instances given the
            // same values through the builder compare equal.
            return ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
                    && ((this.userId == null) ? (that.userId == null) : this.userId.equals(that.userId))
                    && ((this.distributionChannelId == null) ? (that.distributionChannelId == null) : this.distributionChannelId.equals(that.distributionChannelId))
                    && ((this.updatedByUserAt == null) ? (that.updatedByUserAt == null) : this.updatedByUserAt.equals(that.updatedByUserAt))
                    && ((this.projectId == null) ? (that.projectId == null) : this.projectId.equals(that.projectId))
                    && ((this.bookVersion == null) ? (that.bookVersion == null) : this.bookVersion.equals(that.bookVersion))
                    && ((this.pageId == null) ? (that.pageId == null) : this.pageId.equals(that.pageId))
                    && ((this.pageTitle == null) ? (that.pageTitle == null) : this.pageTitle.equals(that.pageTitle))
                    && ((this.pageNumber == null) ? (that.pageNumber == null) : this.pageNumber.equals(that.pageNumber))
                    && ((this.brokenStatus == null) ? (that.brokenStatus == null) : this.brokenStatus.equals(that.brokenStatus));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same mixing as the other input types: multiply by 1000003, XOR in the field's hash, and
        // count null as 0. Example: if all ten fields are null, no XOR changes anything, and the
        // result is 1000003 raised to the tenth power, wrapped to 32 bits.
        if (!$hashCodeMemoized) {
            int h = 1;
            h *= 1000003;
            h ^= (id == null) ? 0 : id.hashCode();
            h *= 1000003;
            h ^= (userId == null) ? 0 : userId.hashCode();
            h *= 1000003;
            h ^= (distributionChannelId == null) ? 0 : distributionChannelId.hashCode();
            h *= 1000003;
            h ^= (updatedByUserAt == null) ? 0 : updatedByUserAt.hashCode();
            h *= 1000003;
            h ^= (projectId == null) ? 0 : projectId.hashCode();
            h *= 1000003;
            h ^= (bookVersion == null) ? 0 : bookVersion.hashCode();
            h *= 1000003;
            h ^= (pageId == null) ? 0 : pageId.hashCode();
            h *= 1000003;
            h ^= (pageTitle == null) ? 0 : pageTitle.hashCode();
            h *= 1000003;
            h ^= (pageNumber == null) ? 0 : pageNumber.hashCode();
            h *= 1000003;
            h ^= (brokenStatus == null) ? 0 : brokenStatus.hashCode();
            // The hash is written before the flag, so a reader that observes the flag also
            // observes the value.
            $hashCode = h;
            $hashCodeMemoized = true;
        }
        return $hashCode;
    }

    public static final class Builder {
        private String id;

        private String userId;

        private String distributionChannelId;

        /**
         * Starts absent, so an untouched field stays distinguishable from one that was explicitly
         * set.
         */
        private Optional<Object> updatedByUserAt = Optional.absent();

        private String projectId;

        private Integer bookVersion;

        private String pageId;

        private String pageTitle;

        private Integer pageNumber;

        private Optional<BrokenStatus> brokenStatus = Optional.absent();

        /**
         * Package-private, so code outside this package must obtain a Builder through
         * InputUserBookmark.builder().
         */
        Builder() {
        }

        public Builder id(String id) {
            this.id = id;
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
         * Wraps the argument in Optional.present. After this call the builder cannot reset the
         * field to absent.
         */
        public Builder updatedByUserAt(Object updatedByUserAt) {
            this.updatedByUserAt = Optional.present(updatedByUserAt);
            return this;
        }

        public Builder projectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public Builder bookVersion(Integer bookVersion) {
            this.bookVersion = bookVersion;
            return this;
        }

        public Builder pageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        public Builder pageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
            return this;
        }

        public Builder pageNumber(Integer pageNumber) {
            this.pageNumber = pageNumber;
            return this;
        }


        public Builder brokenStatus(BrokenStatus brokenStatus) {
            this.brokenStatus = Optional.present(brokenStatus);
            return this;
        }

        public InputUserBookmark build() {

            // Plain fields that were never set reach the instance as null, and nothing is checked
            // here.
            return new InputUserBookmark(id, userId, distributionChannelId, updatedByUserAt, projectId, bookVersion, pageId, pageTitle, pageNumber, brokenStatus);
        }
    }
}
