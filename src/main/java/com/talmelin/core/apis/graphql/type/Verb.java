/*
 * Immutable value pairing a VerbName with an optional VerbAction, built through the nested
 * Builder, where action stays absent until its setter runs. equals, hashCode and toString work on
 * the same two fields, and the last two cache their result after the first call.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

public class Verb {
  public final VerbName name;

  public final com.apollographql.apollo3.api.Optional<VerbAction> action;

  public Verb(VerbName name, com.apollographql.apollo3.api.Optional<VerbAction> action) {
    this.name = name;
    this.action = action;
  }

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public static Builder builder() {
    return new Builder();
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Verb) {
      Verb that = (Verb) o;
      return ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
          && ((this.action == null) ? (that.action == null) : this.action.equals(that.action));
    }
    return false;
  }

  public int hashCode() {
    if (!$hashCodeMemoized) {
      // With both fields null: 1 × 1000003 = 1000003, XOR 0, then × 1000003 = 1000006000009, which
      // wraps in int arithmetic to -721379959.
      int h = 1;
      h *= 1000003;
      h ^= ((this.name == null) ? 0 : this.name.hashCode());
      h *= 1000003;
      h ^= ((this.action == null) ? 0 : this.action.hashCode());
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public String toString() {
    if ($toString == null) {
      $toString = "Verb{"
        + "name=" + name + ", "
        + "action=" + action
        + "}";
    }
    return $toString;
  }

  public static final class Builder {
    private VerbName name;

    private com.apollographql.apollo3.api.Optional<VerbAction> action = Optional.absent();

    Builder() {
    }

    public Builder name(VerbName name) {
      this.name = name;
      return this;
    }

    public Builder action(VerbAction action) {
      this.action = Optional.present(action);
      return this;
    }

    /**
     * Builds even if name was never set, leaving it null.
     */
    public Verb build() {
      return new Verb(name, action);
    }
  }
}
