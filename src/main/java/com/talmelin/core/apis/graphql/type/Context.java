/*
 * Immutable value made of one plain distribution channel string and four Apollo Optional fields:
 * three strings and a page index. Context.builder() returns a Builder whose optional fields start
 * absent and whose channel id starts null. The setters fill fields and return the builder, and
 * build() passes all five fields to the constructor. equals, hashCode and toString all read the
 * same five fields, and the last two cache their first result in transient volatile fields.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

public class Context {
  /**
   * Plain String, not Optional, so it has no absent state; build() passes whatever the builder
   * holds, which is null if its setter was never called.
   */
  public final String distributionChannelId;

  public final Optional<String> projectId;

  public final Optional<String> pageId;

  public final Optional<String> externalProjectId;

  public final Optional<Integer> pageIndex;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public Context(String distributionChannelId, Optional<String> projectId, Optional<String> pageId,
      Optional<String> externalProjectId, Optional<Integer> pageIndex) {
    this.distributionChannelId = distributionChannelId;
    this.projectId = projectId;
    this.pageId = pageId;
    this.externalProjectId = externalProjectId;
    this.pageIndex = pageIndex;
  }

  public static Builder builder() {
    return new Builder();
  }

  public boolean equals(Object o) {
    if (o == this) return true; 
    if (o instanceof Context) {
      Context that = (Context) o;
      // A null channel id on both sides counts as equal, so objects from two builders that never
      // set it are equal when their Optionals also match.
      return ((this.distributionChannelId == null) ? (that.distributionChannelId == null) : this.distributionChannelId.equals(that.distributionChannelId)) && ((this.projectId == null) ? (that.projectId == null) : this.projectId.equals(that.projectId)) && ((this.pageId == null) ? (that.pageId == null) : this.pageId.equals(that.pageId)) && ((this.externalProjectId == null) ? (that.externalProjectId == null) : this.externalProjectId.equals(that.externalProjectId)) && ((this.pageIndex == null) ? (that.pageIndex == null) : this.pageIndex.equals(that.pageIndex));
    } 
    return false;
  }

  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // The channel id's hash enters first, so it is multiplied by 1000003 four more times before
      // the result is stored; null contributes 0.
      h ^= ((this.distributionChannelId == null) ? 0 : this.distributionChannelId.hashCode());
      h *= 1000003;
      h ^= ((this.projectId == null) ? 0 : this.projectId.hashCode());
      h *= 1000003;
      h ^= ((this.pageId == null) ? 0 : this.pageId.hashCode());
      h *= 1000003;
      h ^= ((this.externalProjectId == null) ? 0 : this.externalProjectId.hashCode());
      h *= 1000003;
      h ^= ((this.pageIndex == null) ? 0 : this.pageIndex.hashCode());
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    } 
    return this.$hashCode;
  }

  public String toString() {
    if (this.$toString == null) {
      this.$toString = "Context{distributionChannelId=" + this.distributionChannelId + ", projectId=" + this.projectId + ", pageId=" + this.pageId + ", externalProjectId=" + this.externalProjectId + ", pageIndex=" + this.pageIndex + "}";
    }
    return this.$toString;
  }
  
  public static final class Builder {
    /**
     * Starts null, unlike the Optional fields below, which start absent.
     */
    private String distributionChannelId;

    private Optional<String> projectId = Optional.absent();

    private Optional<String> pageId = Optional.absent();

    private Optional<String> externalProjectId = Optional.absent();

    private Optional<Integer> pageIndex = Optional.absent();

    Builder() {
    }

    public Builder distributionChannelId(String distributionChannelId) {
      this.distributionChannelId = distributionChannelId;
      return this;
    }

    public Builder projectId(String projectId) {
      this.projectId = Optional.present(projectId);
      return this;
    }

    public Builder pageId(String pageId) {
      this.pageId = Optional.present(pageId);
      return this;
    }

    public Builder externalProjectId(String externalProjectId) {
      this.externalProjectId = Optional.present(externalProjectId);
      return this;
    }

    /**
     * Takes a boxed Integer, so passing null stores a present Optional holding null rather than
     * leaving the field absent.
     */
    public Builder pageIndex(Integer pageIndex) {
      this.pageIndex = Optional.present(pageIndex);
      return this;
    }

    public Context build() {
      return new Context(this.distributionChannelId, this.projectId, this.pageId, this.externalProjectId, this.pageIndex);
    }
  }
}
