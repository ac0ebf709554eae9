/*
 * Immutable pair of a sort field and a direction, built directly or through Builder. Equality
 * compares both members null-safely. The hash and string form are cached in volatile fields on
 * first use.
 */
package com.talmelin.core.apis.graphql.type;

public class ProjectSort {
  public final ProjectSortField field;

  public final ProjectSortDirection direction;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Stores both references as given; either may be null, and equals and hashCode treat null as a
   * normal value.
   */
  public ProjectSort(ProjectSortField field, ProjectSortDirection direction) {

    this.field = field;
    this.direction = direction;
  }

  public static Builder builder() {
    return new Builder();
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ProjectSort) {
      ProjectSort obj = (ProjectSort) o;
      return ((this.field == null) ? (obj.field == null) : this.field.equals(obj.field)) && ((this.direction == null) ? (obj.direction == null) : this.direction.equals(obj.direction));
    }
    return false;
  }

  /**
   * Uses the same multiply-by-1000003-then-XOR scheme as the other value types; with both fields
   * null the result is 1000003 squared, which is 1000006000009 and wraps in int to -721379959.
   */
  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= (this.field == null) ? 0 : this.field.hashCode();
      h *= 1000003;
      h ^= (this.direction == null) ? 0 : this.direction.hashCode();
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    }
    return this.$hashCode;
  }

  public String toString() {
    if (this.$toString == null) {
      this.$toString = "ProjectSort{field=" + this.field + ", direction=" + this.direction + "}";
    }
    return this.$toString;
  }

  /**
   * Unset members stay null, since neither the builder nor the constructor checks them.
   */
  public static final class Builder {
    private ProjectSortField field;

    private ProjectSortDirection direction;

    Builder() {
    }

    public Builder field(ProjectSortField field) {
      this.field = field;
      return this;
    }

    public Builder direction(ProjectSortDirection direction) {
      this.direction = direction;
      return this;
    }

    public ProjectSort build() {
      return new ProjectSort(this.field, this.direction);
    }
  }
}
