/*
 * Immutable input value for a paged, sorted and status-filtered query of a user's projects, put
 * together through the nested Builder and compared by value. The after, before, last and sort
 * fields are Apollo Optional wrappers, so a field left out can be told apart from one that was
 * set. distributionChannelId, first and status are plain references that stay null unless set.
 * equals, hashCode and toString read the seven fields in the same order, and the last two compute
 * their result once and cache it.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

import java.util.List;

public class UserProjectsInput {
  public final com.apollographql.apollo3.api.Optional<String> after;

  public final com.apollographql.apollo3.api.Optional<String> before;

  public final String distributionChannelId;

  public final Integer first;

  public final com.apollographql.apollo3.api.Optional<Integer> last;

  public final com.apollographql.apollo3.api.Optional<List<ProjectSort>> sort;

  public final ProjectStatusFilter status;

  /**
   * Stores each argument as given, with no null or range checks; the builder passes absent rather
   * than null for the four Optional fields.
   */
  public UserProjectsInput(com.apollographql.apollo3.api.Optional<String> after,
      com.apollographql.apollo3.api.Optional<String> before, String distributionChannelId,
      Integer first, com.apollographql.apollo3.api.Optional<Integer> last,
      com.apollographql.apollo3.api.Optional<List<ProjectSort>> sort, ProjectStatusFilter status) {
    this.after = after;
    this.before = before;
    this.distributionChannelId = distributionChannelId;
    this.first = first;
    this.last = last;
    this.sort = sort;
    this.status = status;
  }

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Raised only after $hashCode is written; both are volatile, so a thread that reads true also
   * sees the finished hash. Two threads may both compute it, and they get the same number from the
   * same fields.
   */
  private transient volatile boolean $hashCodeMemoized;

  public static Builder builder() {
    return new Builder();
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserProjectsInput) {
      UserProjectsInput that = (UserProjectsInput) o;
      // A field matches when both sides are null or when that field's own equals agrees, so an
      // absent Optional never matches a present one.
      return ((this.after == null) ? (that.after == null) : this.after.equals(that.after))
          && ((this.before == null) ? (that.before == null) : this.before.equals(that.before))
          && ((this.distributionChannelId == null) ? (that.distributionChannelId == null) : this.distributionChannelId.equals(that.distributionChannelId))
          && ((this.first == null) ? (that.first == null) : this.first.equals(that.first))
          && ((this.last == null) ? (that.last == null) : this.last.equals(that.last))
          && ((this.sort == null) ? (that.sort == null) : this.sort.equals(that.sort))
          && ((this.status == null) ? (that.status == null) : this.status.equals(that.status));
    }
    return false;
  }

  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Each step multiplies by 1000003 and XORs in one field's hash, with null counted as 0, so
      // field order changes the result; fields here must stay the same as those compared in
      // equals.
      int h = 1;
      h *= 1000003;
      h ^= ((this.after == null) ? 0 : this.after.hashCode());
      h *= 1000003;
      h ^= ((this.before == null) ? 0 : this.before.hashCode());
      h *= 1000003;
      h ^= ((this.distributionChannelId == null) ? 0 : this.distributionChannelId.hashCode());
      h *= 1000003;
      h ^= ((this.first == null) ? 0 : this.first.hashCode());
      h *= 1000003;
      h ^= ((this.last == null) ? 0 : this.last.hashCode());
      h *= 1000003;
      h ^= ((this.sort == null) ? 0 : this.sort.hashCode());
      h *= 1000003;
      h ^= ((this.status == null) ? 0 : this.status.hashCode());
      // The hash is written before the flag is set; in the other order another thread could return
      // the default 0.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public String toString() {
    // Built on the first call and reused, so the text shows the field contents as they were then.
    if ($toString == null) {
      $toString = "UserProjectsInput{"
        + "after=" + after + ", "
        + "before=" + before + ", "
        + "distributionChannelId=" + distributionChannelId + ", "
        + "first=" + first + ", "
        + "last=" + last + ", "
        + "sort=" + sort + ", "
        + "status=" + status
        + "}";
    }
    return $toString;
  }

  public static final class Builder {
    /**
     * Optional fields start absent, so a setter that is never called leaves that field out, unlike
     * the plain fields, which stay null.
     */
    private com.apollographql.apollo3.api.Optional<String> after = Optional.absent();

    private com.apollographql.apollo3.api.Optional<String> before = Optional.absent();

    private String distributionChannelId;

    private Integer first;

    private com.apollographql.apollo3.api.Optional<Integer> last = Optional.absent();

    private com.apollographql.apollo3.api.Optional<List<ProjectSort>> sort = Optional.absent();

    private ProjectStatusFilter status;

    Builder() {
    }

    public Builder after(String after) {
      this.after = Optional.present(after);
      return this;
    }

    public Builder before(String before) {
      this.before = Optional.present(before);
      return this;
    }

    public Builder distributionChannelId(String distributionChannelId) {
      this.distributionChannelId = distributionChannelId;
      return this;
    }

    public Builder first(Integer first) {
      this.first = first;
      return this;
    }

    public Builder last(Integer last) {
      this.last = Optional.present(last);
      return this;
    }

    public Builder sort(List<ProjectSort> sort) {
      this.sort = Optional.present(sort);
      return this;
    }

    public Builder status(ProjectStatusFilter status) {
      this.status = status;
      return this;
    }

    /**
     * Nothing is required here; a plain field that was never set reaches the constructor as null.
     */
    public UserProjectsInput build() {
      return new UserProjectsInput(after, before, distributionChannelId, first, last, sort, status);
    }
  }
}
