/*
 * Holds one tracked activity event as an immutable value with ten final fields: timestamp, actor,
 * context and verb are plain references, and the other six are wrapped in Apollo's Optional. The
 * nested Builder gathers values through chained setters and hands them to the constructor in
 * build(). equals compares all ten fields. hashCode and toString are computed on first call and
 * cached in transient volatile fields, which works because no field can be reassigned after
 * construction.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

/**
 * StandardTrackedEvent 
 */
public class TrackedEvent {
  /**
   * Cached hash, meaningful only after $hashCodeMemoized becomes true; transient so it is not
   * serialized with the event.
   */
  private transient volatile int $hashCode;

  /**
   * Kept apart from $hashCode because a computed hash of 0 is a valid result and could not serve
   * as a "not yet computed" marker.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Cached text of toString; null means it has not been built yet.
   */
  private transient volatile String $toString;

  /**
   * Main time of the event
   */
  public final Object timestamp;

  /**
   * Absent when the builder never set it.
   */
  public final Optional<Object> localTimestamp;

  /**
   * The person generating the activity
   */
  public final Actor actor;

  /**
   * Information about the native app
   */
  public final Optional<Authority> authority;

  /**
   * Instance of book/video/doc/group/exercises reading position…
   */
  public final Context context;

  /**
   * The “room” where the activity happens. There’s one entity per type of tracking. Entity.type and Entity.action are the main data, Entity.id and Entity.lessonId are optional.
   */
  public final Optional<Entity> entity;

  /**
   * The “thing” that happens
   */
  public final Verb verb;

  /**
   * Affected content, note, answer or similar.
   */
  public final Optional<Result> result;

  /**
   * This object holds parameters specific to the lecture/localization of a media (book, resource, etc.).  
   */
  public final Optional<MediaParams> mediaParams;

  /**
   * Person the activity acts onto, no the one generating the activity (see **actor**).
   */
  public final Optional<EventObject> object;

  /**
   * Stores every argument as given, with no null checks or defaults; the Builder supplies absent
   * values for optional fields that were not set.
   */
  public TrackedEvent(Object timestamp, Optional<Object> localTimestamp, Actor actor,
      Optional<Authority> authority, Context context, Optional<Entity> entity, Verb verb,
      Optional<Result> result, Optional<MediaParams> mediaParams, Optional<EventObject> object) {
    this.timestamp = timestamp;
    this.localTimestamp = localTimestamp;
    this.actor = actor;
    this.authority = authority;
    this.context = context;
    this.entity = entity;
    this.verb = verb;
    this.result = result;
    this.mediaParams = mediaParams;
    this.object = object;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Two nulls in the same field count as equal. A subclass instance also passes this instanceof
    // test.
    if (o instanceof TrackedEvent) {
      TrackedEvent that = (TrackedEvent) o;
      return ((this.timestamp == null) ? (that.timestamp == null) : this.timestamp.equals(that.timestamp))
       && ((this.localTimestamp == null) ? (that.localTimestamp == null) : this.localTimestamp.equals(that.localTimestamp))
       && ((this.actor == null) ? (that.actor == null) : this.actor.equals(that.actor))
       && ((this.authority == null) ? (that.authority == null) : this.authority.equals(that.authority))
       && ((this.context == null) ? (that.context == null) : this.context.equals(that.context))
       && ((this.entity == null) ? (that.entity == null) : this.entity.equals(that.entity))
       && ((this.verb == null) ? (that.verb == null) : this.verb.equals(that.verb))
       && ((this.result == null) ? (that.result == null) : this.result.equals(that.result))
       && ((this.mediaParams == null) ? (that.mediaParams == null) : this.mediaParams.equals(that.mediaParams))
       && ((this.object == null) ? (that.object == null) : this.object.equals(that.object));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Two threads may both compute the hash at once, but the fields are final, so both produce the
    // same value.
    if (!$hashCodeMemoized) {
      int h = 1;
      // Each step multiplies by 1000003 and then XORs in one field's hash, so field order changes
      // the result. Overflow wraps silently, and a null field contributes 0.
      h *= 1000003;
      h ^= (timestamp == null) ? 0 : timestamp.hashCode();
      h *= 1000003;
      h ^= (localTimestamp == null) ? 0 : localTimestamp.hashCode();
      h *= 1000003;
      h ^= (actor == null) ? 0 : actor.hashCode();
      h *= 1000003;
      h ^= (authority == null) ? 0 : authority.hashCode();
      h *= 1000003;
      h ^= (context == null) ? 0 : context.hashCode();
      h *= 1000003;
      h ^= (entity == null) ? 0 : entity.hashCode();
      h *= 1000003;
      h ^= (verb == null) ? 0 : verb.hashCode();
      h *= 1000003;
      h ^= (result == null) ? 0 : result.hashCode();
      h *= 1000003;
      h ^= (mediaParams == null) ? 0 : mediaParams.hashCode();
      h *= 1000003;
      h ^= (object == null) ? 0 : object.hashCode();
      // The value is written before the volatile flag, so a thread that sees the flag as true also
      // sees the finished hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public String toString() {
    // Built once, from the fields' string forms at the first call.
    if ($toString == null) {
      $toString = "TrackedEvent{"
        + "timestamp=" + timestamp + ", "
        + "localTimestamp=" + localTimestamp + ", "
        + "actor=" + actor + ", "
        + "authority=" + authority + ", "
        + "context=" + context + ", "
        + "entity=" + entity + ", "
        + "verb=" + verb + ", "
        + "result=" + result + ", "
        + "mediaParams=" + mediaParams + ", "
        + "object=" + object
        + "}";
    }
    return $toString;
  }

  /**
   * Collects field values for a TrackedEvent; each setter returns the builder itself so calls can
   * be chained.
   */
  public static final class Builder {
    private Object timestamp;

    /**
     * Optional fields start absent, so a field that is never set reaches the event as absent
     * rather than null.
     */
    private Optional<Object> localTimestamp = Optional.absent();

    private Actor actor;

    private Optional<Authority> authority = Optional.absent();

    private Context context;

    private Optional<Entity> entity = Optional.absent();

    private Verb verb;

    private Optional<Result> result = Optional.absent();

    private Optional<MediaParams> mediaParams = Optional.absent();

    private Optional<EventObject> object = Optional.absent();

    Builder() {
    }

    public Builder timestamp(Object timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    /**
     * Wraps the value as present. The builder offers no call that turns an optional field back to
     * absent once it has been set.
     */
    public Builder localTimestamp(Object localTimestamp) {
      this.localTimestamp = Optional.present(localTimestamp);
      return this;
    }

    public Builder actor(Actor actor) {
      this.actor = actor;
      return this;
    }

    public Builder authority(Authority authority) {
      this.authority = Optional.present(authority);
      return this;
    }

    public Builder context(Context context) {
      this.context = context;
      return this;
    }

    public Builder entity(Entity entity) {
      this.entity = Optional.present(entity);
      return this;
    }

    public Builder verb(Verb verb) {
      this.verb = verb;
      return this;
    }

    public Builder result(Result result) {
      this.result = Optional.present(result);
      return this;
    }

    public Builder mediaParams(MediaParams mediaParams) {
      this.mediaParams = Optional.present(mediaParams);
      return this;
    }

    public Builder object(EventObject object) {
      this.object = Optional.present(object);
      return this;
    }

    /**
     * Performs no validation, so timestamp, actor, context or verb is null in the event if its
     * setter was never called.
     */
    public TrackedEvent build() {
      return new TrackedEvent(timestamp,
          localTimestamp,
          actor,
          authority,
          context,
          entity,
          verb,
          result,
          mediaParams,
          object);
    }
  }
}
