/*
 * Holds four optional media values for a GraphQL input object and never changes them after
 * construction. Instances are made through a fluent Builder, which starts every field as absent
 * and wraps each value it is given as present. equals, hashCode and toString use all four fields.
 * hashCode and toString work out their result once and cache it in transient volatile fields.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

public class MediaParams {
  /**
   * Cached hash, valid only once $hashCodeMemoized is true; a separate flag is needed because 0 is
   * also a possible hash.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  private transient volatile String $toString;

  public final Optional<String> mediaCGI;

  /**
   * Typed as Object, so any value the caller supplies is stored as is, and its own equals and
   * hashCode drive this class's comparisons.
   */
  public final Optional<Object> startTimestamp;

  public final Optional<Object> endTimestamp;

  public final Optional<Double> mediaDuration;

  public MediaParams(Optional<String> mediaCGI, Optional<Object> startTimestamp,
      Optional<Object> endTimestamp, Optional<Double> mediaDuration) {
    this.mediaCGI = mediaCGI;
    this.startTimestamp = startTimestamp;
    this.endTimestamp = endTimestamp;
    this.mediaDuration = mediaDuration;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MediaParams) {
      MediaParams that = (MediaParams) o;
      return ((this.mediaCGI == null) ? (that.mediaCGI == null) : this.mediaCGI.equals(that.mediaCGI)) &&
       ((this.startTimestamp == null) ? (that.startTimestamp == null) : this.startTimestamp.equals(that.startTimestamp)) &&
       ((this.endTimestamp == null) ? (that.endTimestamp == null) : this.endTimestamp.equals(that.endTimestamp)) &&
       ((this.mediaDuration == null) ? (that.mediaDuration == null) : this.mediaDuration.equals(that.mediaDuration));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The cache assumes the wrapped values never change after construction; threads racing on the
    // first call may each compute, but they store the same result.
    if (!$hashCodeMemoized) {
      int h = 1000003;
      h ^= (mediaCGI == null) ? 0 : mediaCGI.hashCode();
      h *= 1000003;
      h ^= (startTimestamp == null) ? 0 : startTimestamp.hashCode();
      h *= 1000003;
      h ^= (endTimestamp == null) ? 0 : endTimestamp.hashCode();
      h *= 1000003;
      h ^= (mediaDuration == null) ? 0 : mediaDuration.hashCode();
      // The hash is stored before the flag, so a thread that reads the flag as true through the
      // volatile read also sees the finished hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "MediaParams{"
        + "mediaCGI=" + mediaCGI + ", "
        + "startTimestamp=" + startTimestamp + ", "
        + "endTimestamp=" + endTimestamp + ", "
        + "mediaDuration=" + mediaDuration
      + "}";
    }
    return $toString;
  }

  public static final class Builder {
    /**
     * Unset fields stay absent rather than present-with-null, so the built object can tell a value
     * that was left out from an explicit null.
     */
    private Optional<String> mediaCGI = Optional.absent();

    private Optional<Object> startTimestamp = Optional.absent();

    private Optional<Object> endTimestamp = Optional.absent();

    private Optional<Double> mediaDuration = Optional.absent();

    Builder() {
    }

    public Builder mediaCGI(String mediaCGI) {
      this.mediaCGI = Optional.present(mediaCGI);
      return this;
    }

    public Builder startTimestamp(Object startTimestamp) {
      this.startTimestamp = Optional.present(startTimestamp);
      return this;
    }

    public Builder endTimestamp(Object endTimestamp) {
      this.endTimestamp = Optional.present(endTimestamp);
      return this;
    }

    public Builder mediaDuration(Double mediaDuration) {
      this.mediaDuration = Optional.present(mediaDuration);
      return this;
    }

    public MediaParams build() {
      return new MediaParams(mediaCGI,
          startTimestamp,
          endTimestamp,
          mediaDuration);
    }
  }
}
