/*
 * Immutable value holding three optional string fields, each wrapped in Apollo's Optional so that
 * an unset field can be told apart from one set to a value. Instances are made directly or through
 * the nested Builder, which starts every field absent and marks a field present only when its
 * setter is called. equals compares the fields pairwise. hashCode and toString compute their
 * result once from the final fields and cache it in transient fields for later calls.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

public class Actor {
  public final Optional<String> userId;

  public final Optional<String> email;

  public final Optional<String> externalUserId;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public Actor(Optional<String> userId, Optional<String> email, Optional<String> externalUserId) {
    this.userId = userId;
    this.email = email;
    this.externalUserId = externalUserId;
  }

  public static Builder builder() {
    return new Builder();
  }

  public boolean equals(Object o) {
    if (o == this) return true; 
    if (o instanceof Actor) {
      Actor that = (Actor) o;
      // Each pair of fields matches only if both are null or equals agrees, so an absent Optional
      // never matches a present one.
      return ((this.userId == null) ? (that.userId == null) : this.userId.equals(that.userId)) && ((this.email == null) ? (that.email == null) : this.email.equals(that.email)) && ((this.externalUserId == null) ? (that.externalUserId == null) : this.externalUserId.equals(that.externalUserId));
    } 
    return false;
  }

  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      // Each field is mixed in by multiplying and then XOR-ing, so field order matters. For
      // example, with a first field hash of 5, h becomes 1000003 ^ 5 = 1000006 before the next
      // multiply, so swapping two field values usually changes the result.
      h *= 1000003;
      h ^= ((this.userId == null) ? 0 : this.userId.hashCode());
      h *= 1000003;
      h ^= ((this.email == null) ? 0 : this.email.hashCode());
      h *= 1000003;
      h ^= ((this.externalUserId == null) ? 0 : this.externalUserId.hashCode());
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    } 
    return this.$hashCode;
  }

  public String toString() {
    if (this.$toString == null) {
      this.$toString = "Actor{userId=" + this.userId + ", email=" + this.email + ", externalUserId=" + this.externalUserId + "}";
    }
    return this.$toString;
  }
  
  public static final class Builder {
    private Optional<String> userId = Optional.absent();

    private Optional<String> email = Optional.absent();

    private Optional<String> externalUserId = Optional.absent();

    Builder() {
    }

    public Builder userId(String userId) {
      this.userId = Optional.present(userId);
      return this;
    }

    public Builder email(String email) {
      this.email = Optional.present(email);
      return this;
    }

    public Builder externalUserId(String externalUserId) {
      this.externalUserId = Optional.present(externalUserId);
      return this;
    }

    public Actor build() {
      return new Actor(this.userId, this.email, this.externalUserId);
    }
  }
}
