/*
 * Immutable input object describing where a tracked activity happens, handed to
 * Entity_InputAdapter for writing. The required type and action are plain strings, while id and
 * lessonId are Optional so the adapter can tell "leave out" apart from "send null". toString and
 * hashCode are cached on their first call in transient volatile fields, which relies on every
 * field being final.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

/**
 * The room where a tracked activity happens: type and action are the main data, id and lessonId
 * are optional.
 */
public class Entity {
  public final String type;

  public final String action;

  /**
   * Absent means the field is omitted from the request and present(null) means an explicit null is
   * sent. A plain Java null is neither: the adapter's instanceof Present check skips it.
   */
  public final Optional<String> id;

  public final Optional<String> lessonId;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public Entity(String type, String action, Optional<String> id, Optional<String> lessonId) {
    this.type = type;
    this.action = action;
    this.id = id;
    this.lessonId = lessonId;
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "Entity{"
        + "type=" + type + ", "
        + "action=" + action + ", "
        + "id=" + id + ", "
        + "lessonId=" + lessonId
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Entity) {
      Entity that = (Entity) o;
      // Optional fields compare through Optional's own equals, so absent and present(null) are
      // different values.
      return ((this.type == null) ? (that.type == null) : this.type.equals(that.type))
       && ((this.action == null) ? (that.action == null) : this.action.equals(that.action))
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.lessonId == null) ? (that.lessonId == null) : this.lessonId.equals(that.lessonId));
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
      h ^= (action == null) ? 0 : action.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (lessonId == null) ? 0 : lessonId.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * type and action have no default and build() does not check them; id and lessonId start absent.
   */
  public static final class Builder {
    private String type;

    private String action;

    private Optional<String> id = Optional.absent();

    private Optional<String> lessonId = Optional.absent();

    Builder() {
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder action(String action) {
      this.action = action;
      return this;
    }

    /**
     * Always wraps the argument in present, even null, so id(null) sends "id": null while never
     * calling id leaves the field out.
     */
    public Builder id(String id) {
      this.id = Optional.present(id);
      return this;
    }

    public Builder lessonId(String lessonId) {
      this.lessonId = Optional.present(lessonId);
      return this;
    }

    public Entity build() {
      return new Entity(type, action, id, lessonId);
    }
  }
}
