/*
 * Immutable value object carrying one plain String user id and thirteen Apollo Optional arguments
 * for a GraphQL input. Callers usually fill a Builder, where every Optional starts absent and a
 * setter makes it present, then call build, which passes all fourteen values to the constructor in
 * declaration order. Equality compares all fourteen fields. The hash code and string form are
 * computed on first use and cached in volatile fields, so later calls reuse them.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

import java.util.List;

public class PaginationInput {
  /**
   * The only field not wrapped in Optional; the builder leaves it null unless userId is called,
   * and nothing here rejects null.
   */
  public final String userId;

  /**
   * Each Optional field separates "not sent" (absent) from "sent" (present, possibly holding
   * null); the constructor still accepts a raw null here, which equals, hashCode and toString all
   * handle.
   */
  public final Optional<Object> after;

  public final Optional<List<Object>> before;

  public final Optional<Integer> first;

  public final Optional<Integer> last;

  public final Optional<UserDataSort> sort;

  public final Optional<UserDataFilter> filter;

  public final Optional<String> projectId;

  public final Optional<String> distributionChannelId;

  public final Optional<List<String>> pageIds;

  public final Optional<String> search;

  public final Optional<List<String>> mustIncludeFields;

  public final Optional<List<String>> mustNotIncludeFields;

  public final Optional<List<UserAnnotationType>> annotationType;

  /**
   * Lazily built string cache; if two threads race on the first call, each builds the same text
   * and either write is fine.
   */
  private transient volatile String $toString;

  /**
   * Cached hash, only meaningful once the flag below is true.
   */
  private transient volatile int $hashCode;

  /**
   * A separate flag is needed because a computed hash of 0 is a legal result and cannot mark "not
   * yet computed".
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Stores each reference exactly as given, with no null, range or consistency checks, so for
   * example first = -1 or both first and last present are accepted.
   */
  public PaginationInput(String userId, Optional<Object> after, Optional<List<Object>> before,
      Optional<Integer> first, Optional<Integer> last, Optional<UserDataSort> sort,
      Optional<UserDataFilter> filter, Optional<String> projectId,
      Optional<String> distributionChannelId, Optional<List<String>> pageIds,
      Optional<String> search, Optional<List<String>> mustIncludeFields,
      Optional<List<String>> mustNotIncludeFields, Optional<List<UserAnnotationType>> annotationType) {

    this.userId = userId;
    this.after = after;
    this.before = before;
    this.first = first;
    this.last = last;
    this.sort = sort;
    this.filter = filter;
    this.projectId = projectId;
    this.distributionChannelId = distributionChannelId;
    this.pageIds = pageIds;
    this.search = search;
    this.mustIncludeFields = mustIncludeFields;
    this.mustNotIncludeFields = mustNotIncludeFields;
    this.annotationType = annotationType;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Equal only to another PaginationInput, subclasses included, whose fourteen fields are all
   * pairwise equal, with null matching only null. Optional fields defer to Optional.equals, so an
   * absent field never matches a present one.
   */
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PaginationInput) {
      PaginationInput obj = (PaginationInput) o;
      return ((this.userId == null) ? (obj.userId == null) : this.userId.equals(obj.userId)) && ((this.after == null) ? (obj.after == null) : this.after.equals(obj.after)) && ((this.before == null) ? (obj.before == null) : this.before.equals(obj.before)) && ((this.first == null) ? (obj.first == null) : this.first.equals(obj.first)) && ((this.last == null) ? (obj.last == null) : this.last.equals(obj.last)) && ((this.sort == null) ? (obj.sort == null) : this.sort.equals(obj.sort)) && ((this.filter == null) ? (obj.filter == null) : this.filter.equals(obj.filter)) && ((this.projectId == null) ? (obj.projectId == null) : this.projectId.equals(obj.projectId)) && ((this.distributionChannelId == null) ? (obj.distributionChannelId == null) : this.distributionChannelId.equals(obj.distributionChannelId)) && ((this.pageIds == null) ? (obj.pageIds == null) : this.pageIds.equals(obj.pageIds)) && ((this.search == null) ? (obj.search == null) : this.search.equals(obj.search)) && ((this.mustIncludeFields == null) ? (obj.mustIncludeFields == null) : this.mustIncludeFields.equals(obj.mustIncludeFields)) && ((this.mustNotIncludeFields == null) ? (obj.mustNotIncludeFields == null) : this.mustNotIncludeFields.equals(obj.mustNotIncludeFields)) && ((this.annotationType == null) ? (obj.annotationType == null) : this.annotationType.equals(obj.annotationType));
    }
    return false;
  }

  /**
   * Starts at 1 and, for each field in declaration order, multiplies by 1000003 and XORs in that
   * field's hash (0 for null), letting int overflow wrap; reordering these steps changes every
   * hash.
   */
  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= (this.userId == null) ? 0 : this.userId.hashCode();
      h *= 1000003;
      h ^= (this.after == null) ? 0 : this.after.hashCode();
      h *= 1000003;
      h ^= (this.before == null) ? 0 : this.before.hashCode();
      h *= 1000003;
      h ^= (this.first == null) ? 0 : this.first.hashCode();
      h *= 1000003;
      h ^= (this.last == null) ? 0 : this.last.hashCode();
      h *= 1000003;
      h ^= (this.sort == null) ? 0 : this.sort.hashCode();
      h *= 1000003;
      h ^= (this.filter == null) ? 0 : this.filter.hashCode();
      h *= 1000003;
      h ^= (this.projectId == null) ? 0 : this.projectId.hashCode();
      h *= 1000003;
      h ^= (this.distributionChannelId == null) ? 0 : this.distributionChannelId.hashCode();
      h *= 1000003;
      h ^= (this.pageIds == null) ? 0 : this.pageIds.hashCode();
      h *= 1000003;
      h ^= (this.search == null) ? 0 : this.search.hashCode();
      h *= 1000003;
      h ^= (this.mustIncludeFields == null) ? 0 : this.mustIncludeFields.hashCode();
      h *= 1000003;
      h ^= (this.mustNotIncludeFields == null) ? 0 : this.mustNotIncludeFields.hashCode();
      h *= 1000003;
      h ^= (this.annotationType == null) ? 0 : this.annotationType.hashCode();
      // The hash is written before the flag; both are volatile, so a thread that sees the flag
      // true also sees the finished hash.
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    }
    return this.$hashCode;
  }

  public String toString() {
    // Computed once; because the cache is never cleared, the text keeps the contents lists had at
    // the first call even if a list held inside an Optional changes later.
    if (this.$toString == null) {
      this.$toString = "PaginationInput{userId=" + this.userId + ", after=" + this.after + ", before=" + this.before + ", first=" + this.first + ", last=" + this.last + ", sort=" + this.sort + ", filter=" + this.filter + ", projectId=" + this.projectId + ", distributionChannelId=" + this.distributionChannelId + ", pageIds=" + this.pageIds + ", search=" + this.search + ", mustIncludeFields=" + this.mustIncludeFields + ", mustNotIncludeFields=" + this.mustNotIncludeFields + ", annotationType=" + this.annotationType + "}";
    }
    return this.$toString;
  }

  /**
   * Mutable collector for the constructor's fourteen arguments; each setter returns this for
   * chaining, and build may be called again, each time making a new instance that shares the same
   * references.
   */
  public static final class Builder {
    private String userId;

    /**
     * Optional fields default to absent rather than null, so an unset argument stays
     * distinguishable from one set to null.
     */
    private Optional<Object> after = Optional.absent();

    private Optional<List<Object>> before = Optional.absent();

    private Optional<Integer> first = Optional.absent();

    private Optional<Integer> last = Optional.absent();

    private Optional<UserDataSort> sort = Optional.absent();

    private Optional<UserDataFilter> filter = Optional.absent();

    private Optional<String> projectId = Optional.absent();

    private Optional<String> distributionChannelId = Optional.absent();

    private Optional<List<String>> pageIds = Optional.absent();

    private Optional<String> search = Optional.absent();

    private Optional<List<String>> mustIncludeFields = Optional.absent();

    private Optional<List<String>> mustNotIncludeFields = Optional.absent();

    private Optional<List<UserAnnotationType>> annotationType = Optional.absent();

    Builder() {
    }

    /**
     * Stored raw, unlike the other setters, so the built object holds null if this is never
     * called.
     */
    public Builder userId(String userId) {
      this.userId = userId;
      return this;
    }

    /**
     * Wraps the argument with Optional.present even when it is null, which marks the field as
     * explicitly sent with a null value, not absent.
     */
    public Builder after(Object after) {
      this.after = Optional.present(after);
      return this;
    }

    public Builder before(List<Object> before) {
      this.before = Optional.present(before);
      return this;
    }

    /**
     * No range check here or in build, so zero or negative counts pass through unchanged.
     */
    public Builder first(Integer first) {
      this.first = Optional.present(first);
      return this;
    }

    public Builder last(Integer last) {
      this.last = Optional.present(last);
      return this;
    }

    public Builder sort(UserDataSort sort) {
      this.sort = Optional.present(sort);
      return this;
    }

    public Builder filter(UserDataFilter filter) {
      this.filter = Optional.present(filter);
      return this;
    }

    public Builder projectId(String projectId) {
      this.projectId = Optional.present(projectId);
      return this;
    }

    public Builder distributionChannelId(String distributionChannelId) {
      this.distributionChannelId = Optional.present(distributionChannelId);
      return this;
    }

    public Builder pageIds(List<String> pageIds) {
      this.pageIds = Optional.present(pageIds);
      return this;
    }

    public Builder search(String search) {
      this.search = Optional.present(search);
      return this;
    }

    public Builder mustIncludeFields(List<String> mustIncludeFields) {
      this.mustIncludeFields = Optional.present(mustIncludeFields);
      return this;
    }

    public Builder mustNotIncludeFields(List<String> mustNotIncludeFields) {
      this.mustNotIncludeFields = Optional.present(mustNotIncludeFields);
      return this;
    }

    public Builder annotationType(List<UserAnnotationType> annotationType) {
      this.annotationType = Optional.present(annotationType);
      return this;
    }

    /**
     * Passes the fields in the constructor's parameter order; the builder stays usable afterwards,
     * and later setter calls do not affect instances already built.
     */
    public PaginationInput build() {
      return new PaginationInput(this.userId, this.after, this.before, this.first, this.last, this.sort, this.filter, this.projectId, this.distributionChannelId, this.pageIds, this.search, this.mustIncludeFields, this.mustNotIncludeFields, this.annotationType);
    }
  }
}
