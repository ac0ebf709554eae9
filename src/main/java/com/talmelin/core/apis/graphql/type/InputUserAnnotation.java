/*
 * Immutable GraphQL input value with sixteen fields. Five of them (cfi, highlighter, noteText,
 * updatedByUserAt and brokenStatus) are wrapped in Apollo's Optional so they can be left absent;
 * the rest are plain nullable references. Callers usually get a Builder from builder(), call its
 * setters in any order, then call build(), which hands every collected value to the constructor
 * unchanged. toString and hashCode compute their results on first use and keep them in transient
 * volatile fields. equals compares all sixteen fields one by one.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

@SuppressWarnings({"deprecation"})
public class InputUserAnnotation {

    // Optional-typed fields tell a never-set value (absent) apart from a supplied one; for the
    // plain fields an unset value is simply null.
    public final Optional<String> cfi;

    public final String color;

    public final String distributionChannelId;

    public final Optional<InputUserDataHighlighter> highlighter;

    public final String id;

    public final Integer bookVersion;

    public final Optional<String> noteText;

    public final Integer pageNumber;

    public final String pageId;

    public final String pageTitle;

    public final String projectId;

    public final String selectedText;

    public final String serializedData;

    public final String userId;

    public final Optional<Object> updatedByUserAt;

    public final Optional<BrokenStatus> brokenStatus;

    // Parameter order differs from the field declaration order above, and build() passes arguments
    // in exactly this order. Many adjacent parameters are String, so swapping two of them still
    // compiles, and a reorder here must be mirrored in build().
    public InputUserAnnotation(String id, String userId, String distributionChannelId, Optional<Object> updatedByUserAt, String projectId, Integer bookVersion, String pageId, String pageTitle, Integer pageNumber, Optional<BrokenStatus> brokenStatus, String color, String selectedText, Optional<String> noteText, String serializedData, Optional<InputUserDataHighlighter> highlighter, Optional<String> cfi) {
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
        this.color = color;
        this.selectedText = selectedText;
        this.noteText = noteText;
        this.serializedData = serializedData;
        this.highlighter = highlighter;
        this.cfi = cfi;
    }

    // Returns a new Builder on each call, and builders share no state with each other.
    public static Builder builder() {
        return new Builder();
    }

    // Caches for toString and hashCode. Being transient, Java serialization skips them; being
    // volatile, a value written by one thread is seen by others. The separate boolean flag lets a
    // computed hash of 0 count as cached, which testing $hashCode against 0 could not do.
    private transient volatile String $toString;
    private transient volatile int $hashCode;
    private transient volatile boolean $hashCodeMemoized;

    @Override
    public String toString() {
        // Concurrent first calls may each build the string, but the fields are final, so they
        // produce the same text. The cached text reflects each field's toString at the first call.
        if ($toString == null) {
            $toString = "InputUserAnnotation{"
                    + "id=" + id + ", "
                    + "userId=" + userId + ", "
                    + "distributionChannelId=" + distributionChannelId + ", "
                    + "updatedByUserAt=" + updatedByUserAt + ", "
                    + "projectId=" + projectId + ", "
                    + "bookVersion=" + bookVersion + ", "
                    + "pageId=" + pageId + ", "
                    + "pageTitle=" + pageTitle + ", "
                    + "pageNumber=" + pageNumber + ", "
                    + "brokenStatus=" + brokenStatus + ", "
                    + "color=" + color + ", "
                    + "selectedText=" + selectedText + ", "
                    + "noteText=" + noteText + ", "
                    + "serializedData=" + serializedData + ", "
                    + "highlighter=" + highlighter + ", "
                    + "cfi=" + cfi
                    + "}";
        }
        return $toString;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof InputUserAnnotation) {
            InputUserAnnotation that = (InputUserAnnotation) o;
            // Null-safe check of every field in constructor order, stopping at the first mismatch.
            // Optional fields rely on Optional's own equals, so an absent field never matches a
            // present one.
            return ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
                    && ((this.userId == null) ? (that.userId == null) : this.userId.equals(that.userId))
                    && ((this.distributionChannelId == null) ? (that.distributionChannelId == null) : this.distributionChannelId.equals(that.distributionChannelId))
                    && ((this.updatedByUserAt == null) ? (that.updatedByUserAt == null) : this.updatedByUserAt.equals(that.updatedByUserAt))
                    && ((this.projectId == null) ? (that.projectId == null) : this.projectId.equals(that.projectId))
                    && ((this.bookVersion == null) ? (that.bookVersion == null) : this.bookVersion.equals(that.bookVersion))
                    && ((this.pageId == null) ? (that.pageId == null) : this.pageId.equals(that.pageId))
                    && ((this.pageTitle == null) ? (that.pageTitle == null) : this.pageTitle.equals(that.pageTitle))
                    && ((this.pageNumber == null) ? (that.pageNumber == null) : this.pageNumber.equals(that.pageNumber))
                    && ((this.brokenStatus == null) ? (that.brokenStatus == null) : this.brokenStatus.equals(that.brokenStatus))
                    && ((this.color == null) ? (that.color == null) : this.color.equals(that.color))
                    && ((this.selectedText == null) ? (that.selectedText == null) : this.selectedText.equals(that.selectedText))
                    && ((this.noteText == null) ? (that.noteText == null) : this.noteText.equals(that.noteText))
                    && ((this.serializedData == null) ? (that.serializedData == null) : this.serializedData.equals(that.serializedData))
                    && ((this.highlighter == null) ? (that.highlighter == null) : this.highlighter.equals(that.highlighter))
                    && ((this.cfi == null) ? (that.cfi == null) : this.cfi.equals(that.cfi));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the fields in the same order as equals: start at 1, then for each field multiply
        // by 1000003 and XOR its hash, with null adding 0; int overflow simply wraps. Example for
        // the first field: a null id leaves h at 1000003, while an id whose hashCode is 1 gives
        // 1000002, because XOR flips the low bit of the odd multiplier.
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
            h *= 1000003;
            h ^= (color == null) ? 0 : color.hashCode();
            h *= 1000003;
            h ^= (selectedText == null) ? 0 : selectedText.hashCode();
            h *= 1000003;
            h ^= (noteText == null) ? 0 : noteText.hashCode();
            h *= 1000003;
            h ^= (serializedData == null) ? 0 : serializedData.hashCode();
            h *= 1000003;
            h ^= (highlighter == null) ? 0 : highlighter.hashCode();
            h *= 1000003;
            h ^= (cfi == null) ? 0 : cfi.hashCode();
            // The hash is stored before the flag is set. Because both are volatile, a thread that
            // sees the flag as true also sees the stored hash.
            $hashCode = h;
            $hashCodeMemoized = true;
        }
        return $hashCode;
    }

    public static final class Builder {

        /**
         * Optional builder fields start absent, so a field whose setter is never called reaches
         * the instance as Optional.absent() rather than null.
         */
        private Optional<String> cfi = Optional.absent();

        /**
         * Plain builder fields have no default and stay null unless their setter is called.
         */
        private String color;

        private String distributionChannelId;

        private Optional<InputUserDataHighlighter> highlighter = Optional.absent();

        private String id;

        private Integer bookVersion;

        private Optional<String> noteText = Optional.absent();

        private Integer pageNumber;

        private String pageId;

        private String pageTitle;

        private String projectId;

        private String selectedText;

        private String serializedData;

        private String userId;

        private Optional<Object> updatedByUserAt = Optional.absent();

        private Optional<BrokenStatus> brokenStatus = Optional.absent();

        Builder() {
        }

        /**
         * Setters for Optional fields wrap the argument with Optional.present, so once called the
         * field stays present; the builder offers no way back to absent. Every setter returns this
         * so calls can be chained.
         */
        public Builder cfi(String cfi) {
            this.cfi = Optional.present(cfi);
            return this;
        }

        public Builder color(String color) {
            this.color = color;
            return this;
        }

        public Builder distributionChannelId(String distributionChannelId) {
            this.distributionChannelId = distributionChannelId;
            return this;
        }

        public Builder highlighter(InputUserDataHighlighter highlighter) {
            this.highlighter = Optional.present(highlighter);
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder bookVersion(Integer bookVersion) {
            this.bookVersion = bookVersion;
            return this;
        }

        public Builder noteText(String noteText) {
            this.noteText = Optional.present(noteText);
            return this;
        }

        public Builder pageNumber(Integer pageNumber) {
            this.pageNumber = pageNumber;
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

        public Builder projectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public Builder selectedText(String selectedText) {
            this.selectedText = selectedText;
            return this;
        }

        public Builder serializedData(String serializedData) {
            this.serializedData = serializedData;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder updatedByUserAt(Object updatedByUserAt) {
            this.updatedByUserAt = Optional.present(updatedByUserAt);
            return this;
        }


        public Builder brokenStatus(BrokenStatus brokenStatus) {
            this.brokenStatus = Optional.present(brokenStatus);
            return this;
        }

        /**
         * Performs no validation, so unset plain fields arrive as null. The builder can be changed
         * after this call without affecting instances already built, since each instance holds its
         * own references.
         */
        public InputUserAnnotation build() {
            return new InputUserAnnotation(id, userId, distributionChannelId, updatedByUserAt, projectId, bookVersion, pageId, pageTitle, pageNumber, brokenStatus, color, selectedText, noteText, serializedData, highlighter, cfi);
        }

    }
}
