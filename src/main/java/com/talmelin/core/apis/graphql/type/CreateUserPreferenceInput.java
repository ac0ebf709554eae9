/*
 * Immutable input value for creating a user preference, built through Builder or the constructor
 * and compared by all four fields. toString and hashCode are worked out on their first call and
 * cached in the transient volatile fields, which holds up only because every field is final. Two
 * threads racing on the first call each compute the same result, and the cache is not serialised.
 */
package com.talmelin.core.apis.graphql.type;

/**
 * One user preference to create or replace. All four fields are required; value is sent as
 * whatever JSON the object holds.
 */
public class CreateUserPreferenceInput {
  public final String id;

  public final String distributionChannelId;

  public final UserPreferenceKey key;

  /**
   * Typed as Object so any JSON-shaped value fits; equals and hashCode rely on the held object's
   * own equals and hashCode, and the cached hash keeps whatever that object returned on the first
   * call.
   */
  public final Object value;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Set only after $hashCode is written, so a thread that reads true through this volatile also
   * sees the finished hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  public CreateUserPreferenceInput(String id, String distributionChannelId, UserPreferenceKey key, Object value) {
    this.id = id;
    this.distributionChannelId = distributionChannelId;
    this.key = key;
    this.value = value;
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "CreateUserPreferenceInput{"
        + "id=" + id + ", "
        + "distributionChannelId=" + distributionChannelId + ", "
        + "key=" + key + ", "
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
    if (o instanceof CreateUserPreferenceInput) {
      CreateUserPreferenceInput that = (CreateUserPreferenceInput) o;
      // Each field is compared null-safely: two nulls match, and a null never matches a non-null.
      return ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.distributionChannelId == null) ? (that.distributionChannelId == null) : this.distributionChannelId.equals(that.distributionChannelId))
       && ((this.key == null) ? (that.key == null) : this.key.equals(that.key))
       && ((this.value == null) ? (that.value == null) : this.value.equals(that.value));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // Each field is folded in by a multiply and then an XOR, in declaration order. For example,
      // h goes from 1 to 1000003 before id's hash is XORed in, so swapping two field values
      // usually changes the result.
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (distributionChannelId == null) ? 0 : distributionChannelId.hashCode();
      h *= 1000003;
      h ^= (key == null) ? 0 : key.hashCode();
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
   * build() applies no checks, so unset fields stay null.
   */
  public static final class Builder {
    private String id;

    private String distributionChannelId;

    private UserPreferenceKey key;

    private Object value;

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

    public Builder key(UserPreferenceKey key) {
      this.key = key;
      return this;
    }

    public Builder value(Object value) {
      this.value = value;
      return this;
    }

    public CreateUserPreferenceInput build() {
      return new CreateUserPreferenceInput(id, distributionChannelId, key, value);
    }
  }
}
