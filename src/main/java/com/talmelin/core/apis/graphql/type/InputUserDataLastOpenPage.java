/*
 * Immutable input value with three Optional fields: a date of untyped Object and a page id and
 * title as strings. Built directly or through builder(), where each field stays absent unless its
 * setter is called. equals compares the three fields in order. hashCode and toString compute once
 * and then return the cached result from the transient volatile fields.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

/**
 * Stores the date, id and title of the last opened page.
 */
public class InputUserDataLastOpenPage {
  /**
   * Typed as Object, so equality and hashing of this field rest on whatever equals and hashCode
   * the stored object has.
   */
  public final Optional<Object> date;

  public final Optional<String> pageId;

  public final Optional<String> pageTitle;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Kept apart from $hashCode because a real hash of 0 could not otherwise be told from not yet
   * computed.
   */
  private transient volatile boolean $hashCodeMemoized;

  public InputUserDataLastOpenPage(Optional<Object> date, Optional<String> pageId,
      Optional<String> pageTitle) {
    this.date = date;
    this.pageId = pageId;
    this.pageTitle = pageTitle;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof InputUserDataLastOpenPage) {
      InputUserDataLastOpenPage that = (InputUserDataLastOpenPage) o;
      return (this.date == null ? that.date == null : this.date.equals(that.date))
       && (this.pageId == null ? that.pageId == null : this.pageId.equals(that.pageId))
       && (this.pageTitle == null ? that.pageTitle == null : this.pageTitle.equals(that.pageTitle));

    }
    return false;
  }

  @Override
  public int hashCode() {
    // The result is cached, so it assumes the objects inside the Optionals do not change after the
    // first call.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= (date == null) ? 0 : date.hashCode();
      h *= 1000003;
      h ^= (pageId == null) ? 0 : pageId.hashCode();
      h *= 1000003;
      h ^= (pageTitle == null) ? 0 : pageTitle.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "InputUserDataLastOpenPage{"
        + "date=" + date + ", "
        + "pageId=" + pageId + ", "
        + "pageTitle=" + pageTitle
        + "}";
    }
    return $toString;
  }

  /**
   * Setters overwrite and return this; build() may be called more than once, each call making a
   * new instance from the current values.
   */
  public static final class Builder {
    private Optional<Object> date = Optional.absent();

    private Optional<String> pageId = Optional.absent();

    private Optional<String> pageTitle = Optional.absent();

    Builder() {
    }

    public Builder date(Object date) {
      this.date = Optional.present(date);
      return this;
    }

    public Builder pageId(String pageId) {
      this.pageId = Optional.present(pageId);
      return this;
    }

    public Builder pageTitle(String pageTitle) {
      this.pageTitle = Optional.present(pageTitle);
      return this;
    }

    /**
     * Fields left untouched are passed as absent, never null.
     */
    public InputUserDataLastOpenPage build() {
      return new InputUserDataLastOpenPage(date, pageId, pageTitle);
    }
  }
}
