/*
 * Holds a sort instruction for user data: a field name as a plain string plus a
 * UserDataSortDirection. It is created directly or through the nested Builder. Equality, hashing
 * and the cached toString follow the same field-by-field, null-tolerant pattern as UserDataFilter.
 * Because both fields are final, the cached hash and text remain valid for the object's lifetime.
 */
package com.talmelin.core.apis.graphql.type;

public class UserDataSort {
  public final String field;

  public final UserDataSortDirection direction;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public UserDataSort(String field, UserDataSortDirection direction) {
    this.field = field;
    this.direction = direction;
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "UserDataSort{"
        + "field=" + field + ", "
        + "direction=" + direction
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // A field that is null on both sides counts as a match, and so does a direction that is null
    // on both sides.
    if (o instanceof UserDataSort) {
      UserDataSort that = (UserDataSort) o;
      return ((this.field == null) ? (that.field == null) : this.field.equals(that.field))
       && ((this.direction == null) ? (that.direction == null) : this.direction.equals(that.direction));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Worked case with both fields null: h starts at 1 and becomes 1000003 after the first
    // multiply. XOR with 0 leaves it at 1000003. The second multiply gives 1000003 × 1000003,
    // which overflows int to -721379959. The final XOR with 0 keeps that value, and it is cached.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= (field == null) ? 0 : field.hashCode();
      h *= 1000003;
      h ^= (direction == null) ? 0 : direction.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private String field;

    private UserDataSortDirection direction;

    Builder() {
    }

    public Builder field(String field) {
      this.field = field;
      return this;
    }

    public Builder direction(UserDataSortDirection direction) {
      this.direction = direction;
      return this;
    }

    /**
     * A field or direction that was never set reaches the constructor as null.
     */
    public UserDataSort build() {
      return new UserDataSort(field, direction);
    }
  }
}
