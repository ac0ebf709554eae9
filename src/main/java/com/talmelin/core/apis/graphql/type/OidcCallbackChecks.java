/*
 * Carries three values for a GraphQL input: a plain String code_verifier and two optional Strings,
 * state and nonce. Instances are made through the Builder, which leaves state and nonce absent
 * until they are set. equals, hashCode and toString are based on the field values, and their
 * results are computed once and cached.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.Optional;

public class OidcCallbackChecks {
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  private transient volatile String $toString;

  /**
   * Not wrapped in Optional, so it has no absent state; a builder whose code_verifier was never
   * set passes null here.
   */
  public final String code_verifier;

  public final Optional<String> state;

  public final Optional<String> nonce;

  public OidcCallbackChecks(String code_verifier, Optional<String> state, Optional<String> nonce) {
    this.code_verifier = code_verifier;
    this.state = state;
    this.nonce = nonce;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OidcCallbackChecks) {
      OidcCallbackChecks that = (OidcCallbackChecks) o;
      // Each field is compared null-safely, so two instances that both have a null code_verifier
      // are equal when the other fields match.
      return ((this.code_verifier == null) ? (that.code_verifier == null) : this.code_verifier.equals(that.code_verifier)) &&
       ((this.state == null) ? (that.state == null) : this.state.equals(that.state)) &&
       ((this.nonce == null) ? (that.nonce == null) : this.nonce.equals(that.nonce));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1000003;
      h ^= (code_verifier == null) ? 0 : code_verifier.hashCode();
      h *= 1000003;
      h ^= (state == null) ? 0 : state.hashCode();
      h *= 1000003;
      // The last field is XORed in with no multiply after it, the same shape as the other value
      // types in this package.
      h ^= (nonce == null) ? 0 : nonce.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "OidcCallbackChecks{"
        + "code_verifier=" + code_verifier + ", "
        + "state=" + state + ", "
        + "nonce=" + nonce
      + "}";
    }
    return $toString;
  }

  public static final class Builder {
    private String code_verifier;

    private Optional<String> state = Optional.absent();

    private Optional<String> nonce = Optional.absent();

    Builder() {
    }

    public Builder code_verifier(String code_verifier) {
      this.code_verifier = code_verifier;
      return this;
    }

    public Builder state(String state) {
      this.state = Optional.present(state);
      return this;
    }

    public Builder nonce(String nonce) {
      this.nonce = Optional.present(nonce);
      return this;
    }

    /**
     * No check is made here; build succeeds with code_verifier still null if code_verifier(...)
     * was never called.
     */
    public OidcCallbackChecks build() {
      return new OidcCallbackChecks(code_verifier,
          state,
          nonce);
    }
  }
}
