/*
 * Immutable input object for the target of a tracked activity, written by
 * EventObject_InputAdapter. All three fields are Optional, so an instance built with no setter
 * called contributes no fields when written. toString and hashCode are cached on their first call,
 * which holds only because the fields are final.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

/**
 * Person or thing the tracked activity acts onto. Every field is optional; an absent field is
 * left out of the request, while present(null) sends an explicit null.
 */
public class EventObject {
  /**
   * A Java null here is not the same as absent: the adapter's instanceof Present check skips it,
   * yet equals treats two nulls as equal and a null as unequal to absent.
   */
  public final Optional<String> type;

  public final Optional<String> id;

  public final Optional<String> value;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Set only after $hashCode is written, so a thread that reads true through this volatile sees
   * the finished hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  public EventObject(Optional<String> type, Optional<String> id, Optional<String> value) {
    this.type = type;
    this.id = id;
    this.value = value;
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "EventObject{"
        + "type=" + type + ", "
        + "id=" + id + ", "
        + "value=" + value
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EventObject) {
      EventObject that = (EventObject) o;
      return ((this.type == null) ? (that.type == null) : this.type.equals(that.type))
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.value == null) ? (that.value == null) : this.value.equals(that.value));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= (type == null) ? 0 : type.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (value == null) ? 0 : value.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every field starts absent, so a field never set is omitted rather than sent as null.
   */
  public static final class Builder {
    private Optional<String> type = Optional.absent();

    private Optional<String> id = Optional.absent();

    private Optional<String> value = Optional.absent();

    Builder() {
    }

    public Builder type(String type) {
      this.type = Optional.present(type);
      return this;
    }

    public Builder id(String id) {
      this.id = Optional.present(id);
      return this;
    }

    /**
     * Wraps even null in present, so value(null) sends "value": null. Calling a setter twice keeps
     * only the last value.
     */
    public Builder value(String value) {
      this.value = Optional.present(value);
      return this;
    }

    public EventObject build() {
      return new EventObject(type, id, value);
    }
  }
}
