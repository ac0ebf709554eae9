/*
 * Immutable input value made of three plain strings, id, distributionChannelId and projectId, plus
 * three Apollo Optional fields for a favorite flag, a last open page and accessibility data. The
 * nested Builder collects values through chained setters: the plain strings start null, and the
 * Optional fields stay absent until a setter wraps its argument with Optional.present. build()
 * hands all six fields to the constructor in declaration order. equals, hashCode and toString read
 * those same six fields, and the last two cache their first result in transient volatile fields.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

public class CreateUserContentInfoInput {
  /**
   * id, distributionChannelId and projectId have no absent state, and neither the constructor nor
   * build() checks them, so an unset one stays null.
   */
  public final String id;

  public final String distributionChannelId;

  public final String projectId;

  public final Optional<Boolean> favorite;

  /**
   * The wrapped input value's own fields are not read here; equality and hashing defer to its
   * equals and hashCode.
   */
  public final Optional<InputUserDataLastOpenPage> lastOpenPage;

  public final Optional<InputUserDataAccessibility> accessibility;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public CreateUserContentInfoInput(String id, String distributionChannelId, String projectId,
      Optional<Boolean> favorite, Optional<InputUserDataLastOpenPage> lastOpenPage,
      Optional<InputUserDataAccessibility> accessibility) {
    this.id = id;
    this.distributionChannelId = distributionChannelId;
    this.projectId = projectId;
    this.favorite = favorite;
    this.lastOpenPage = lastOpenPage;
    this.accessibility = accessibility;
  }

  public static Builder builder() {
    return new Builder();
  }

  public boolean equals(Object o) {
    if (o == this) return true; 
    if (o instanceof CreateUserContentInfoInput) {
      CreateUserContentInfoInput that = (CreateUserContentInfoInput) o;
      // The six fields are compared in declaration order with &&, so the first mismatch stops the
      // check; null on both sides counts as a match.
      return ((this.id == null) ? (that.id == null) : this.id.equals(that.id)) && ((this.distributionChannelId == null) ? (that.distributionChannelId == null) : this.distributionChannelId.equals(that.distributionChannelId)) && ((this.projectId == null) ? (that.projectId == null) : this.projectId.equals(that.projectId)) && ((this.favorite == null) ? (that.favorite == null) : this.favorite.equals(that.favorite)) && ((this.lastOpenPage == null) ? (that.lastOpenPage == null) : this.lastOpenPage.equals(that.lastOpenPage)) && ((this.accessibility == null) ? (that.accessibility == null) : this.accessibility.equals(that.accessibility));
    } 
    return false;
  }

  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      // Each of the six rounds multiplies by 1000003 and then XORs one field hash, with 0 for
      // null; e.g. the first round turns 1 into 1000003 and then into 1000003 ^ id.hashCode().
      int h = 1;
      h *= 1000003;
      h ^= ((this.id == null) ? 0 : this.id.hashCode());
      h *= 1000003;
      h ^= ((this.distributionChannelId == null) ? 0 : this.distributionChannelId.hashCode());
      h *= 1000003;
      h ^= ((this.projectId == null) ? 0 : this.projectId.hashCode());
      h *= 1000003;
      h ^= ((this.favorite == null) ? 0 : this.favorite.hashCode());
      h *= 1000003;
      h ^= ((this.lastOpenPage == null) ? 0 : this.lastOpenPage.hashCode());
      h *= 1000003;
      h ^= ((this.accessibility == null) ? 0 : this.accessibility.hashCode());
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    } 
    return this.$hashCode;
  }

  public String toString() {
    if (this.$toString == null) {
      this.$toString = "CreateUserContentInfoInput{id=" + this.id + ", distributionChannelId=" + this.distributionChannelId + ", projectId=" + this.projectId + ", favorite=" + this.favorite + ", lastOpenPage=" + this.lastOpenPage + ", accessibility=" + this.accessibility + "}";
    }
    return this.$toString;
  }
  
  public static final class Builder {
    private String id;

    private String distributionChannelId;

    private String projectId;

    /**
     * Absent by default, so build() without a favorite(...) call yields Optional.absent(), while
     * favorite(null) yields a present Optional holding null.
     */
    private Optional<Boolean> favorite = Optional.absent();

    private Optional<InputUserDataLastOpenPage> lastOpenPage = Optional.absent();

    private Optional<InputUserDataAccessibility> accessibility = Optional.absent();

    Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder distributionChannelId(String distributionChannelId) {
      this.distributionChannelId = distributionChannelId;
      return this;
    }

    public Builder projectId(String projectId) {
      this.projectId = projectId;
      return this;
    }

    public Builder favorite(Boolean favorite) {
      this.favorite = Optional.present(favorite);
      return this;
    }

    public Builder lastOpenPage(InputUserDataLastOpenPage lastOpenPage) {
      this.lastOpenPage = Optional.present(lastOpenPage);
      return this;
    }

    public Builder accessibility(InputUserDataAccessibility accessibility) {
      this.accessibility = Optional.present(accessibility);
      return this;
    }

    /**
     * Setters replace builder fields with new references rather than mutating them, so calling
     * them after build() leaves an object already built unchanged.
     */
    public CreateUserContentInfoInput build() {
      return new CreateUserContentInfoInput(this.id, this.distributionChannelId, this.projectId, this.favorite, this.lastOpenPage, this.accessibility);
    }
  }
}
