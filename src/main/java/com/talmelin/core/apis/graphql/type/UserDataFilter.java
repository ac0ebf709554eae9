/*
 * Holds one filter condition on user data: a FilterField, a FilterComparisonOperator and a string
 * value, all final once constructed. Callers build one either through the constructor or through
 * the nested Builder, which collects the three parts in any order and hands them unchanged to the
 * constructor. Equality and hashing cover all three fields and treat null as a value of its own.
 * toString and hashCode are computed on first use and cached in transient volatile fields.
 */
package com.talmelin.core.apis.graphql.type;

public class UserDataFilter {
  public final FilterField field;

  public final FilterComparisonOperator comparisonOperator;

  public final String value;

  /**
   * The cached text stays accurate only because field, comparisonOperator and value are final.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * This flag is written after $hashCode. Both are volatile, so a thread that reads true here also
   * sees the stored hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  public UserDataFilter(FilterField field, FilterComparisonOperator comparisonOperator, String value) {
    this.field = field;
    this.comparisonOperator = comparisonOperator;
    this.value = value;
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "UserDataFilter{"
        + "field=" + field + ", "
        + "comparisonOperator=" + comparisonOperator + ", "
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
    // Fields are compared one by one, null-safely. Two filters whose three fields are all null are
    // equal.
    if (o instanceof UserDataFilter) {
      UserDataFilter that = (UserDataFilter) o;
      return ((this.field == null) ? (that.field == null) : this.field.equals(that.field))
       && ((this.comparisonOperator == null) ? (that.comparisonOperator == null) : this.comparisonOperator.equals(that.comparisonOperator))
       && ((this.value == null) ? (that.value == null) : this.value.equals(that.value));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash, with null
    // counting as 0. Int overflow wraps around without error. Two threads calling this for the
    // first time at once may both compute it, but they store the same number.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= (field == null) ? 0 : field.hashCode();
      h *= 1000003;
      h ^= (comparisonOperator == null) ? 0 : comparisonOperator.hashCode();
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

  public static final class Builder {
    private FilterField field;

    private FilterComparisonOperator comparisonOperator;

    private String value;

    /**
     * Package-private, so code outside this package gets a Builder only through builder().
     */
    Builder() {
    }

    public Builder field(FilterField field) {
      this.field = field;
      return this;
    }

    public Builder comparisonOperator(FilterComparisonOperator comparisonOperator) {
      this.comparisonOperator = comparisonOperator;
      return this;
    }

    public Builder value(String value) {
      this.value = value;
      return this;
    }

    /**
     * Any part that was never set is passed on as null. Nothing is checked before construction.
     */
    public UserDataFilter build() {
      return new UserDataFilter(field, comparisonOperator, value);
    }
  }
}
