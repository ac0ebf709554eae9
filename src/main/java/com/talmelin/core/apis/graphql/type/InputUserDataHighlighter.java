/*
 * Immutable input value holding two optional strings, name and version, each wrapped in Apollo's
 * Optional so an unset field can be told apart from a set one. Instances come from the constructor
 * or from builder(). hashCode and toString compute their result once and cache it.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

/**
 * Stores the name and version of a highlighter.
 */
public class InputUserDataHighlighter {
  public final Optional<String> name;

  public final Optional<String> version;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Separate flag because a computed hash may itself be 0, so the cached value alone cannot show
   * that nothing was computed yet.
   */
  private transient volatile boolean $hashCodeMemoized;

  public InputUserDataHighlighter(Optional<String> name, Optional<String> version) {
    this.name = name;
    this.version = version;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof InputUserDataHighlighter) {
      InputUserDataHighlighter that = (InputUserDataHighlighter) o;
      return (this.name == null ? that.name == null : this.name.equals(that.name))
       && (this.version == null ? that.version == null : this.version.equals(that.version));

    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // A null field adds 0; with both fields null, h ends as 1000003 squared wrapped to 32 bits,
      // which is -721379959.
      h ^= (name == null) ? 0 : name.hashCode();
      h *= 1000003;
      h ^= (version == null) ? 0 : version.hashCode();
      // The hash is written before the flag, so a thread that sees the flag set also sees the
      // stored hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "InputUserDataHighlighter{"
        + "name=" + name + ", "
        + "version=" + version
        + "}";
    }
    return $toString;
  }

  public static final class Builder {
    private Optional<String> name = Optional.absent();

    private Optional<String> version = Optional.absent();

    Builder() {
    }

    /**
     * Replaces the absent default with present(name); the last call wins and the builder is
     * returned for chaining.
     */
    public Builder name(String name) {
      this.name = Optional.present(name);
      return this;
    }

    public Builder version(String version) {
      this.version = Optional.present(version);
      return this;
    }

    public InputUserDataHighlighter build() {
      return new InputUserDataHighlighter(name, version);
    }
  }
}
