/*
 * Immutable value for five optional properties, four strings and one AuthorityReader value, each
 * held in Apollo's Optional. The nested Builder begins with every field absent. Each setter
 * replaces one field with Optional.present of its argument and returns the builder for chaining,
 * and build() passes the five fields to the constructor in declaration order. equals and hashCode
 * walk the same five fields, so equal objects get equal hashes, and hashCode and toString cache
 * their first result in transient volatile fields.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

public class Authority {
  public final Optional<String> appVersion;

  public final Optional<String> browser;

  public final Optional<String> device;

  public final Optional<String> osVersion;

  /**
   * Typed as AuthorityReader, so it can also carry an UNKNOWN__ instance holding a raw value
   * outside the three known constants.
   */
  public final Optional<AuthorityReader> reader;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Written only after $hashCode, so under volatile ordering a thread that reads true also sees
   * the stored hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  public Authority(Optional<String> appVersion, Optional<String> browser,
      Optional<String> device, Optional<String> osVersion, Optional<AuthorityReader> reader) {
    this.appVersion = appVersion;
    this.browser = browser;
    this.device = device;
    this.osVersion = osVersion;
    this.reader = reader;
  }

  public static Builder builder() {
    return new Builder();
  }

  public boolean equals(Object o) {
    if (o == this) return true; 
    if (o instanceof Authority) {
      Authority that = (Authority) o;
      return ((this.appVersion == null) ? (that.appVersion == null) : this.appVersion.equals(that.appVersion)) && ((this.browser == null) ? (that.browser == null) : this.browser.equals(that.browser)) && ((this.device == null) ? (that.device == null) : this.device.equals(that.device)) && ((this.osVersion == null) ? (that.osVersion == null) : this.osVersion.equals(that.osVersion)) && ((this.reader == null) ? (that.reader == null) : this.reader.equals(that.reader));
    } 
    return false;
  }

  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= ((this.appVersion == null) ? 0 : this.appVersion.hashCode());
      h *= 1000003;
      h ^= ((this.browser == null) ? 0 : this.browser.hashCode());
      h *= 1000003;
      h ^= ((this.device == null) ? 0 : this.device.hashCode());
      h *= 1000003;
      h ^= ((this.osVersion == null) ? 0 : this.osVersion.hashCode());
      h *= 1000003;
      h ^= ((this.reader == null) ? 0 : this.reader.hashCode());
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    } 
    return this.$hashCode;
  }

  public String toString() {
    if (this.$toString == null) {
      // Built on the first call and returned as-is afterwards; if two threads race, each builds
      // the same text from the same final fields.
      this.$toString = "Authority{appVersion=" + this.appVersion + ", browser=" + this.browser + ", device=" + this.device + ", osVersion=" + this.osVersion + ", reader=" + this.reader + "}";
    }
    return this.$toString;
  }
  
  public static final class Builder {
    private Optional<String> appVersion = Optional.absent();

    private Optional<String> browser = Optional.absent();

    private Optional<String> device = Optional.absent();

    private Optional<String> osVersion = Optional.absent();

    private Optional<AuthorityReader> reader = Optional.absent();

    Builder() {
    }

    public Builder appVersion(String appVersion) {
      this.appVersion = Optional.present(appVersion);
      return this;
    }

    public Builder browser(String browser) {
      this.browser = Optional.present(browser);
      return this;
    }

    public Builder device(String device) {
      this.device = Optional.present(device);
      return this;
    }

    public Builder osVersion(String osVersion) {
      this.osVersion = Optional.present(osVersion);
      return this;
    }

    public Builder reader(AuthorityReader reader) {
      this.reader = Optional.present(reader);
      return this;
    }

    /**
     * Builder fields start absent and setters only ever assign Optional.present, so no field
     * reaches the constructor as null.
     */
    public Authority build() {
      return new Authority(this.appVersion, this.browser, this.device, this.osVersion, this.reader);
    }
  }
}
